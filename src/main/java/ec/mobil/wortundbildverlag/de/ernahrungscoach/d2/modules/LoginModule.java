/*
 * Declares the Dagger bindings for login, authentication and registration. Four methods build
 * Retrofit service proxies from a RestAdapterProvider's adapters, and five others expose an
 * already-built concrete class under its interface type. Every binding carries @ApplicationScope,
 * so the container keeps one instance of each per component of that scope instead of building it
 * on every request.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.LoginManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.LoginManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.JSessionService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.LoginEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.LoginNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.TicketGrantingService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business.RegistrationManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business.RegistrationManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.endpoints.RegistrationService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import retrofit.RestAdapter;

@dagger.Module
public class LoginModule {

    @Provides
    @ApplicationScope
    AuthenticationService provideAuthenticationService(final RestAdapterProvider provider) {
        // RestAdapter.create builds a runtime proxy that implements the annotated service
        // interface; this binding and the registration service both use the default adapter from
        // getAdapter().
        final RestAdapter adapter = provider.getAdapter();
        return adapter.create(AuthenticationService.class);
    }

    @Provides
    @ApplicationScope
    AuthenticationNetwork provideAuthenticationNetwork(final AuthenticationEndpoint impl) {
        // Dagger hands in the instance already built. Returning it unchanged lets callers depend
        // on AuthenticationNetwork while AuthenticationEndpoint stays the one implementation
        // behind it.
        return impl;
    }

    @Provides
    @ApplicationScope
    AuthenticationPersistence provideAuthenticationPersistence(final AuthenticationPreferences impl) {
        return impl;
    }

    @Provides
    @ApplicationScope
    RegistrationService provideRegistrationService(final RestAdapterProvider provider) {
        final RestAdapter adapter = provider.getAdapter();
        return adapter.create(RegistrationService.class);
    }

    @Provides
    @ApplicationScope
    TicketGrantingService provideTicketGrantingService(final RestAdapterProvider provider) {
        // Unlike the other services here, the ticket-granting proxy is built on the adapter from
        // getLoginAdapter(), so its calls follow that adapter's configuration rather than the
        // default one.
        final RestAdapter adapter = provider.getLoginAdapter();
        return adapter.create(TicketGrantingService.class);
    }

    @Provides
    @ApplicationScope
    JSessionService provideJSessionService(final RestAdapterProvider provider) {
        // JSessionService is the only binding that uses the getAdapter(false) variant; replacing
        // it with getAdapter() would change which adapter configuration the session calls go
        // through.
        final RestAdapter adapter = provider.getAdapter(false);
        return adapter.create(JSessionService.class);
    }

    @Provides
    @ApplicationScope
    RegistrationManager provideRegistrationManager(final RegistrationManagerImpl impl) {
        return impl;
    }

    @Provides
    @ApplicationScope
    LoginNetwork provideLoginNetwork(final LoginEndpoint impl) {
        return impl;
    }

    @Provides
    @ApplicationScope
    LoginManager provideLoginManager(final LoginManagerImpl impl) {
        return impl;
    }
}
