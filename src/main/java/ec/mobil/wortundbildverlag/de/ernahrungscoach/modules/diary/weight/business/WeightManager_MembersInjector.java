/*
 * Fills WeightManager's six package-visible injected fields from Dagger providers. The constructor
 * keeps one Provider per field, and injectMembers asks each provider for a value on every call and
 * assigns it, so whether instances are shared depends on each provider's scope.
 * WeightManager_Factory calls it right after construction, before any manager method can use the
 * fields.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;

import javax.inject.Provider;

public final class WeightManager_MembersInjector implements MembersInjector<WeightManager> {
  private final Provider<SyncPersistence> syncStorageProvider;
  private final Provider<Persistence<Weight>> storageProvider;
  private final Provider<WeightNetwork> networkProvider;
  private final Provider<EventQueuesManager<Weight>> eventQueuesManagerProvider;
  private final Provider<RequestsSubject> mRequestsSubjectProvider;
  private final Provider<NetworkErrorHelper> mNetworkErrorHelperProvider;

  /**
   * The null checks are assert statements, which run only when JVM assertions are enabled. With
   * assertions off, a null provider fails later inside injectMembers with a NullPointerException.
   */
  public WeightManager_MembersInjector(Provider<SyncPersistence> syncStorageProvider, Provider<Persistence<Weight>> storageProvider, Provider<WeightNetwork> networkProvider, Provider<EventQueuesManager<Weight>> eventQueuesManagerProvider, Provider<RequestsSubject> mRequestsSubjectProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {  
    assert syncStorageProvider != null;
    this.syncStorageProvider = syncStorageProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert eventQueuesManagerProvider != null;
    this.eventQueuesManagerProvider = eventQueuesManagerProvider;
    assert mRequestsSubjectProvider != null;
    this.mRequestsSubjectProvider = mRequestsSubjectProvider;
    assert mNetworkErrorHelperProvider != null;
    this.mNetworkErrorHelperProvider = mNetworkErrorHelperProvider;
  }

  @Override
  public void injectMembers(WeightManager instance) {  
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried in this order. If one throws, the fields assigned before it stay set
    // and the later ones stay null.
    instance.syncStorage = syncStorageProvider.get();
    instance.storage = storageProvider.get();
    instance.network = networkProvider.get();
    instance.eventQueuesManager = eventQueuesManagerProvider.get();
    instance.mRequestsSubject = mRequestsSubjectProvider.get();
    instance.mNetworkErrorHelper = mNetworkErrorHelperProvider.get();
  }

  public static MembersInjector<WeightManager> create(Provider<SyncPersistence> syncStorageProvider, Provider<Persistence<Weight>> storageProvider, Provider<WeightNetwork> networkProvider, Provider<EventQueuesManager<Weight>> eventQueuesManagerProvider, Provider<RequestsSubject> mRequestsSubjectProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {  
    return new WeightManager_MembersInjector(syncStorageProvider, storageProvider, networkProvider, eventQueuesManagerProvider, mRequestsSubjectProvider, mNetworkErrorHelperProvider);
  }
}
