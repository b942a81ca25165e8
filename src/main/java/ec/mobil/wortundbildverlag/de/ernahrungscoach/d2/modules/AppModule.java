/*
 * Gives the graph two values from the App passed in: the App itself as the @ForApplication
 * Context, and the google_api_key string resource as the @GoogleApiKey String.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import android.content.Context;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.App;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier.ForApplication;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier.GoogleApiKey;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;

/**
 * Dagger's application module: the application context and the key of the in-app billing.
 */
@dagger.Module
public class AppModule {

    private final App mApp;

    public AppModule(App app) {
        mApp = app;
    }

    @Provides @ApplicationScope @ForApplication Context provideApplicationContext() {
        // The App is returned as is, so this context lives as long as the process and is not tied
        // to any activity.
        return mApp;
    }

    @Provides @ApplicationScope @GoogleApiKey String provideGoogleApiKey() {
        return mApp.getString(R.string.google_api_key);
    }

}
