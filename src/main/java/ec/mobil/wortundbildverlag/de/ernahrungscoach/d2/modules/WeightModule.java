/*
 * Dagger module for the weight diary: it builds the remote WeightService from the shared Retrofit
 * adapter and binds WeightManager, WeightEndpoint and WeightStorage to the manager, network and
 * persistence interfaces used elsewhere. It also creates a Weight event-queue manager. Every
 * binding is @ApplicationScope, so a component bound to that scope reuses one instance of each.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.persistence.WeightStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import retrofit.RestAdapter;

@dagger.Module
public class WeightModule {


  @Provides @ApplicationScope
  WeightService provideWeightService(final RestAdapterProvider provider) {
    // The adapter comes from RestAdapterProvider, so weight requests use the same endpoint and
    // settings as the other services built from that provider.
    final RestAdapter restAdapter = provider.getAdapter();
    return restAdapter.create(WeightService.class);
  }

  @Provides @ApplicationScope
  DiaryItemManager<Weight> provideWeightManager(final WeightManager impl) {
    // The instance is returned unchanged; binding it as DiaryItemManager<Weight> lets code depend
    // on the generic manager type instead of WeightManager.
    return impl;
  }

  @Provides @ApplicationScope
  WeightNetwork provideWeightNetwork(final WeightEndpoint impl) {
    // Binds WeightNetwork to WeightEndpoint with no wrapping.
    return impl;
  }

  @Provides @ApplicationScope
  Persistence<Weight> provideWeightPersistence(final WeightStorage impl) {
    // Binds Persistence<Weight> to WeightStorage, so generic persistence code receives the weight
    // storage.
    return impl;
  }

  @Provides @ApplicationScope
  EventQueuesManager<Weight> provideSyncManager() {
    // Builds a new manager on each call; one shared instance comes only from the scope annotation.
    return new EventQueuesManagerImpl<Weight>();
  }

}
