/*
 * Fills the injectable fields of a BeveragesManager from seven providers. The static create method
 * wraps the providers in an injector. injectMembers then asks each provider for a value and
 * assigns it straight to the matching field of the instance, so those fields must be reachable
 * from this package. Providers are queried at injection time, not when the injector is built, so
 * whether two managers share a dependency depends on how each provider is bound.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.persistence.FoodStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;

import javax.inject.Provider;

public final class BeveragesManager_MembersInjector implements MembersInjector<BeveragesManager> {
/**
 * Holds one provider per injected field; none is asked for a value until injectMembers runs.
 */
private final Provider<SyncPersistence> syncStorageProvider;
private final Provider<Persistence<Beverage>> storageProvider;
private final Provider<BeveragesNetwork> networkProvider;
private final Provider<EventQueuesManager<Beverage>> eventQueuesManagerProvider;
private final Provider<FoodStorage> mFoodStorageProvider;
private final Provider<RequestsSubject> mRequestsSubjectProvider;
private final Provider<NetworkErrorHelper> mNetworkErrorHelperProvider;
  
  public BeveragesManager_MembersInjector(Provider<SyncPersistence> syncStorageProvider, Provider<Persistence<Beverage>> storageProvider, Provider<BeveragesNetwork> networkProvider, Provider<EventQueuesManager<Beverage>> eventQueuesManagerProvider, Provider<FoodStorage> mFoodStorageProvider, Provider<RequestsSubject> mRequestsSubjectProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {  
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is
    // accepted here and fails later with a NullPointerException on get() inside injectMembers.
    assert syncStorageProvider != null;
    this.syncStorageProvider = syncStorageProvider;  
    assert storageProvider != null;
    this.storageProvider = storageProvider;  
    assert networkProvider != null;
    this.networkProvider = networkProvider;  
    assert eventQueuesManagerProvider != null;
    this.eventQueuesManagerProvider = eventQueuesManagerProvider;  
    assert mFoodStorageProvider != null;
    this.mFoodStorageProvider = mFoodStorageProvider;  
    assert mRequestsSubjectProvider != null;
    this.mRequestsSubjectProvider = mRequestsSubjectProvider;  
    assert mNetworkErrorHelperProvider != null;
    this.mNetworkErrorHelperProvider = mNetworkErrorHelperProvider;  
  }

  @Override
  public void injectMembers(BeveragesManager instance) {  
    // Rejects a null target before any provider is queried, so no provider is asked for a value on
    // this path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // Assigns the fields in declaration order; if a provider throws, the fields assigned before it
    // stay set and the later ones keep their old values.
    instance.syncStorage = syncStorageProvider.get();
    instance.storage = storageProvider.get();
    instance.network = networkProvider.get();
    instance.eventQueuesManager = eventQueuesManagerProvider.get();
    instance.mFoodStorage = mFoodStorageProvider.get();
    instance.mRequestsSubject = mRequestsSubjectProvider.get();
    instance.mNetworkErrorHelper = mNetworkErrorHelperProvider.get();
  }

  /**
   * Static entry point that takes the same seven providers as the constructor and returns the
   * injector as the MembersInjector interface.
   */
  public static MembersInjector<BeveragesManager> create(Provider<SyncPersistence> syncStorageProvider, Provider<Persistence<Beverage>> storageProvider, Provider<BeveragesNetwork> networkProvider, Provider<EventQueuesManager<Beverage>> eventQueuesManagerProvider, Provider<FoodStorage> mFoodStorageProvider, Provider<RequestsSubject> mRequestsSubjectProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {  
      return new BeveragesManager_MembersInjector(syncStorageProvider, storageProvider, networkProvider, eventQueuesManagerProvider, mFoodStorageProvider, mRequestsSubjectProvider, mNetworkErrorHelperProvider);
  }
}
