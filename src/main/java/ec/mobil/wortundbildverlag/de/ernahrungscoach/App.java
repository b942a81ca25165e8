/*
 * Starts the app in a fixed order: Config is initialised, the object graph is built, this instance
 * receives its injected managers, and only then are both managers started. Activities and
 * fragments reach the graph through activityComponent, which returns a fresh activity-level
 * component on each call.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.AppComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.ActivityModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PostPurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;

import javax.inject.Inject;

/**
 * The application: holds the app's object graph and sets going the in-app billing and the push
 * sync of local changes.
 */
public class App extends Application {

    @Inject
    PostPurchaseManager mPostPurchaseManager;

    @Inject
    PushSyncManager mPushSyncManager;

    private AppComponent mComponent;

    /**
     * Casts the application context, so it throws ClassCastException if the process's Application
     * is not an App.
     */
    public static App get(Context context) {
        return (App) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Config.init(this);
        mComponent = AppComponent.Initializer.init(this);
        mComponent.inject(this);
        // The injected fields stay null until inject(this) above has run, so these init calls must
        // come after it.
        mPostPurchaseManager.init();
        mPushSyncManager.init();
    }

    public ActivityComponent activityComponent(Activity activity) {
        return mComponent.plusActivity(new ActivityModule(activity));
    }
}
