/*
 * Declares the beverage-diary bindings. The Retrofit BeveragesService is built from the provider's
 * default adapter, while BeveragesManager, BeveragesEndpoint and BeveragesStorage are exposed
 * under their generic or network interfaces, and a new EventQueuesManagerImpl backs
 * EventQueuesManager<Beverage>. All five bindings carry @ApplicationScope, so each is created once
 * per scoped component.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.persistence.BeveragesStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import retrofit.RestAdapter;

@dagger.Module
public class RestBeveragesModule {

    @Provides
    @ApplicationScope
    BeveragesService provideBeveragesService(final RestAdapterProvider provider) {
        final RestAdapter restAdapter = provider.getAdapter();
        return restAdapter.create(BeveragesService.class);
    }

    @Provides
    @ApplicationScope
    DiaryItemManager<Beverage> provideBeveragesManager(final BeveragesManager impl) {
        return impl;
    }

    @Provides
    @ApplicationScope
    BeveragesNetwork provideBeveragesNetwork(final BeveragesEndpoint impl) {
        return impl;
    }

    @Provides
    @ApplicationScope
    Persistence<Beverage> provideMealsPersistence(final BeveragesStorage impl) {
        return impl;
    }

    @Provides
    @ApplicationScope
    EventQueuesManager<Beverage> provideSyncManager() {
        // The diamond infers Beverage from the return type. This is the only binding here that
        // calls a constructor directly, so the instance is shared only because of the scope
        // annotation.
        return new EventQueuesManagerImpl<>();
    }

}
