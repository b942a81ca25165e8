/*
 * Collects the food feature's bindings. These are the REST service built from
 * RestAdapterProvider's default adapter, the manager, network and persistence interfaces bound to
 * their implementations, and two separate event queue managers, one for Food and one for
 * FoodGroup. Every binding is application scoped, so the component reuses one instance of each.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.FoodPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.persistence.FoodStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import retrofit.RestAdapter;

@dagger.Module
public class FoodModule {

    @Provides @ApplicationScope FoodService provideFoodService(RestAdapterProvider provider) {
        // This is the same default adapter that EvaluationModule uses; InfoModule uses the XML
        // adapter instead.
        RestAdapter adapter = provider.getAdapter();
        return adapter.create(FoodService.class);
    }

    @Provides @ApplicationScope FoodManager provideFoodManager(FoodManagerImpl impl) { return impl; }

    @Provides @ApplicationScope FoodNetwork provideFoodNetwork(FoodEndpoint impl) { return impl; }

    @Provides @ApplicationScope FoodPersistence provideFoodPersistence(FoodStorage impl) { return impl; }

    /**
     * The type argument makes the Food and FoodGroup queues distinct keys, so each gets its own
     * EventQueuesManagerImpl; injecting with the other type argument reaches a different queue.
     */
    @Provides @ApplicationScope EventQueuesManager<Food> provideFoodEventQueue() { return new EventQueuesManagerImpl<>(); }

    @Provides @ApplicationScope EventQueuesManager<FoodGroup> provideFoodGroupEventQueue() { return new EventQueuesManagerImpl<>(); }

}
