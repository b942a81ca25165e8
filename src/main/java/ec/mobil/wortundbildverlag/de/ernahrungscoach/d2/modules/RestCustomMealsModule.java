/*
 * Declares how the custom-meals collaborators are built for injection. The REST service is created
 * from the shared RestAdapter, the manager, network and persistence interfaces are bound to their
 * concrete implementations, and a new sync queue manager is created for CustomMeal. Every binding
 * is marked @ApplicationScope, so a component of that scope creates each one once and shares it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence.CustomMealPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence.CustomMealsStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import retrofit.RestAdapter;

@dagger.Module
public class RestCustomMealsModule {

    public RestCustomMealsModule() {
    }

    /**
     * The adapter comes from RestAdapterProvider rather than being built here, so this service
     * uses whatever endpoint and settings that provider configures, and Retrofit implements the
     * interface at runtime.
     */
    @Provides
    @ApplicationScope
    CustomMealsService provideCustomMealsService(RestAdapterProvider provider) {
        RestAdapter adapter = provider.getAdapter();
        return adapter.create(CustomMealsService.class);
    }

    /**
     * Binds the interface to CustomMealsManagerImpl, which the graph must be able to construct on
     * its own; changing the implementation only means changing this parameter type.
     */
    @Provides
    @ApplicationScope
    CustomMealsManager provideCustomMealsManager(CustomMealsManagerImpl impl) {
        return impl;
    }

    @Provides
    @ApplicationScope
    CustomMealsNetwork provideCustomMealsNetwork(CustomMealsEndpoint impl) {
        return impl;
    }

    @Provides
    @ApplicationScope
    CustomMealPersistence provideCustomMealsPersistence(CustomMealsStorage impl) {
        return impl;
    }

    /**
     * Builds a new EventQueuesManagerImpl with no arguments; combined with the scope, the
     * CustomMeal queues stay one shared instance apart from the managers other modules create for
     * their own item types.
     */
    @Provides
    @ApplicationScope
    EventQueuesManager<CustomMeal> provideSyncManager() {
        EventQueuesManagerImpl<CustomMeal> manager = new EventQueuesManagerImpl<>();
        return manager;
    }
}
