package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import android.app.Activity;

import dagger.Provides;

/**
 * Dagger's module of an activity's component: the activity itself.
 */
@dagger.Module
public class ActivityModule {

    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each activity component gets its own module, so this is the activity that component was
     * built for.
     */
    @Provides Activity provideActivity() {
        return mActivity;
    }

}
