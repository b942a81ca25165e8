/*
 * Binds the two interfaces by returning the injected implementations unchanged, so anything asking
 * for Authenticator or CookieHandler gets EcAuthenticator or EcCookieHandler.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import com.squareup.okhttp.Authenticator;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.EcAuthenticator;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.EcCookieHandler;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;

import java.net.CookieHandler;

/**
 * Dagger's module of the http client's authenticator and cookie handler.
 */
@dagger.Module
public class RetrofitModule {

    /**
     * EcAuthenticator returns null for every challenge, so 401 responses are not retried.
     */
    @Provides @ApplicationScope Authenticator provideAuthenticator(EcAuthenticator impl) { return impl; }

    @Provides @ApplicationScope CookieHandler provideCookieHandler(EcCookieHandler impl) { return impl; }

}
