/*
 * Dagger members injector that fills the seven dependency fields of a CustomMealsManagerImpl, each
 * from its own Provider. The providers are checked and kept at construction. injectMembers then
 * asks each provider for a value on every call, so whether instances are shared depends on each
 * provider's scope. The factory runs this right after the empty constructor, so the manager's
 * fields hold nothing before then.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.FoodPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence.CustomMealPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;

import javax.inject.Provider;

public final class CustomMealsManagerImpl_MembersInjector implements MembersInjector<CustomMealsManagerImpl> {
  /**
   * The fields are written directly on the manager, so the matching fields there must be visible
   * within this package.
   */
  private final Provider<SyncPersistence> syncStorageProvider;
  private final Provider<CustomMealPersistence> storageProvider;
  private final Provider<CustomMealsNetwork> networkProvider;
  private final Provider<FoodPersistence> mFoodStorageProvider;
  private final Provider<EventQueuesManager<CustomMeal>> eventQueuesManagerProvider;
  private final Provider<RequestsSubject> mRequestsSubjectProvider;
  private final Provider<NetworkErrorHelper> mNetworkErrorHelperProvider;

  public CustomMealsManagerImpl_MembersInjector(Provider<SyncPersistence> syncStorageProvider, Provider<CustomMealPersistence> storageProvider, Provider<CustomMealsNetwork> networkProvider, Provider<FoodPersistence> mFoodStorageProvider, Provider<EventQueuesManager<CustomMeal>> eventQueuesManagerProvider, Provider<RequestsSubject> mRequestsSubjectProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {  
    // These asserts run only when assertions are enabled. Without them, a null provider surfaces
    // as a NullPointerException in injectMembers.
    assert syncStorageProvider != null;
    this.syncStorageProvider = syncStorageProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert mFoodStorageProvider != null;
    this.mFoodStorageProvider = mFoodStorageProvider;
    assert eventQueuesManagerProvider != null;
    this.eventQueuesManagerProvider = eventQueuesManagerProvider;
    assert mRequestsSubjectProvider != null;
    this.mRequestsSubjectProvider = mRequestsSubjectProvider;
    assert mNetworkErrorHelperProvider != null;
    this.mNetworkErrorHelperProvider = mNetworkErrorHelperProvider;
  }

  @Override
  public void injectMembers(CustomMealsManagerImpl instance) {
    // A null instance fails at once with a clear message, instead of at the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, with one provider call each. If a provider throws,
    // the fields before it stay assigned and the later ones stay unset.
    instance.syncStorage = syncStorageProvider.get();
    instance.storage = storageProvider.get();
    instance.network = networkProvider.get();
    instance.mFoodStorage = mFoodStorageProvider.get();
    instance.eventQueuesManager = eventQueuesManagerProvider.get();
    instance.mRequestsSubject = mRequestsSubjectProvider.get();
    instance.mNetworkErrorHelper = mNetworkErrorHelperProvider.get();
  }

  /**
   * Static helper that takes the same seven providers in the same order as the constructor and
   * adds no checks beyond those made there.
   */
  public static MembersInjector<CustomMealsManagerImpl> create(Provider<SyncPersistence> syncStorageProvider, Provider<CustomMealPersistence> storageProvider, Provider<CustomMealsNetwork> networkProvider, Provider<FoodPersistence> mFoodStorageProvider, Provider<EventQueuesManager<CustomMeal>> eventQueuesManagerProvider, Provider<RequestsSubject> mRequestsSubjectProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {  
    return new CustomMealsManagerImpl_MembersInjector(syncStorageProvider, storageProvider, networkProvider, mFoodStorageProvider, eventQueuesManagerProvider, mRequestsSubjectProvider, mNetworkErrorHelperProvider);
  }
}
