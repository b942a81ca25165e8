/*
 * Wires the sync layer: SyncService is built from the shared RestAdapter, SyncPersistence and the
 * pull and push managers are bound to their implementation classes, and Diary and Block each get
 * their own event queue manager. Every binding here is marked @ApplicationScope.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PullSyncManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PullSyncManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Block;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Diary;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints.SyncService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import retrofit.RestAdapter;

@dagger.Module
public class SyncModule {

    @Provides @ApplicationScope SyncService provideSyncService(RestAdapterProvider provider) {
        // getAdapter() is asked on each call of this method; create builds Retrofit's proxy for
        // the SyncService interface from that adapter's settings.
        RestAdapter adapter = provider.getAdapter();
        return adapter.create(SyncService.class);
    }

    @Provides @ApplicationScope SyncPersistence provideSyncPersistence(SyncStorage impl) { return impl; }

    /**
     * Each call builds a new EventQueuesManagerImpl, and the Diary and Block methods build
     * separate ones, so Diary and Block events never share a queue manager.
     */
    @Provides @ApplicationScope EventQueuesManager<Diary> provideEventQueue() { return new EventQueuesManagerImpl<>(); }

    @Provides @ApplicationScope EventQueuesManager<Block> provideBlockEventQueue() { return new EventQueuesManagerImpl<>(); }

    @Provides @ApplicationScope PullSyncManager providePullSyncManager(PullSyncManagerImpl impl) { return impl; }

    /**
     * This is the PushSyncManager that App.onCreate injects and starts with init().
     */
    @Provides @ApplicationScope PushSyncManager providePushSyncManager(PushSyncManagerImpl impl) { return impl; }

}
