/*
 * Declares the application-wide Dagger graph built from the listed modules, scoped with
 * ApplicationScope so scoped bindings exist once per component. Initializer.init builds it with an
 * AppModule wrapping the App instance, the only module passed explicitly, and the generated
 * builder creates the others itself. inject fills App's members, and plusActivity creates
 * ActivityComponent children that inherit all these bindings.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common;

import dagger.Component;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.App;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.ActivityModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.AppModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.ApsModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.DatabaseModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.EvaluationModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.FoodModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.InfoModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.LoginModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestBeveragesModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestCustomMealsModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestMealsModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RetrofitModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.SyncModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.UserModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.WeightModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;

@ApplicationScope
@Component(
        modules = {
                AppModule.class, ApsModule.class, DatabaseModule.class, EvaluationModule.class, FoodModule.class, InfoModule.class,
                LoginModule.class, RestBeveragesModule.class, RestCustomMealsModule.class, RestMealsModule.class, RetrofitModule.class,
                SyncModule.class, UserModule.class, WeightModule.class
        }
)
public interface AppComponent {
    final class Initializer {
        public static AppComponent init(App app) {
            // Dagger instantiates every module not passed to the builder itself, so such modules
            // must have a no-argument constructor, and build throws when one needing arguments is
            // missing.
            return DaggerAppComponent.builder()
                    .appModule(new AppModule(app))
                    .build();
        }

        private Initializer() {
        }
    }

    void inject(App app);

    // Each call returns a new child with its own set of activity-scoped objects.
    ActivityComponent plusActivity(ActivityModule activityModule);
}
