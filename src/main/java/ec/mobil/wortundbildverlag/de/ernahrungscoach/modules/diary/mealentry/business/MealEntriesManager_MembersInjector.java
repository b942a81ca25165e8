/*
 * Fills the dependency fields of an existing MealEntriesManager from eight javax.inject Providers.
 * The providers are passed in once, through the constructor or the static create method, and kept
 * for the injector's lifetime. Each injectMembers call asks every provider for a value and writes
 * it straight into the matching field of the target. Whether those values are shared or fresh on
 * each call depends on how each Provider was bound, not on this class. The MealEntriesManager
 * factory calls injectMembers right after construction, so the manager's fields are set only once
 * that call returns.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.persistence.MealsStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.persistence.FoodStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;

import javax.inject.Provider;

public final class MealEntriesManager_MembersInjector
    implements MembersInjector<MealEntriesManager> {
  private final Provider<SyncPersistence> syncStorageProvider;

  private final Provider<Persistence<MealEntry>> storageProvider;

  private final Provider<MealsStorage> mMealStorageProvider;

  private final Provider<MealEntriesNetwork> networkProvider;

  private final Provider<FoodStorage> mFoodStorageProvider;

  private final Provider<EventQueuesManager<MealEntry>> eventQueuesManagerProvider;

  private final Provider<RequestsSubject> mRequestsSubjectProvider;

  private final Provider<NetworkErrorHelper> mNetworkErrorHelperProvider;

  /**
   * The null checks are assertions. With assertions disabled, a null provider is accepted here and
   * only fails with a NullPointerException when injectMembers calls get on it.
   */
  public MealEntriesManager_MembersInjector(
      Provider<SyncPersistence> syncStorageProvider,
      Provider<Persistence<MealEntry>> storageProvider,
      Provider<MealsStorage> mMealStorageProvider,
      Provider<MealEntriesNetwork> networkProvider,
      Provider<FoodStorage> mFoodStorageProvider,
      Provider<EventQueuesManager<MealEntry>> eventQueuesManagerProvider,
      Provider<RequestsSubject> mRequestsSubjectProvider,
      Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {
    assert syncStorageProvider != null;
    this.syncStorageProvider = syncStorageProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert mMealStorageProvider != null;
    this.mMealStorageProvider = mMealStorageProvider;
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
  public void injectMembers(MealEntriesManager instance) {
    // A null target is rejected with a NullPointerException before any provider is called, so no
    // provider side effects happen for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one by one in this order. If a provider throws, the fields before it are
    // already set and the rest keep their previous values.
    instance.syncStorage = syncStorageProvider.get();
    instance.storage = storageProvider.get();
    instance.mMealStorage = mMealStorageProvider.get();
    instance.network = networkProvider.get();
    instance.mFoodStorage = mFoodStorageProvider.get();
    instance.eventQueuesManager = eventQueuesManagerProvider.get();
    instance.mRequestsSubject = mRequestsSubjectProvider.get();
    instance.mNetworkErrorHelper = mNetworkErrorHelperProvider.get();
  }

  /**
   * Static entry point that only forwards to the constructor, with the same parameter order.
   */
  public static MembersInjector<MealEntriesManager> create(
      Provider<SyncPersistence> syncStorageProvider,
      Provider<Persistence<MealEntry>> storageProvider,
      Provider<MealsStorage> mMealStorageProvider,
      Provider<MealEntriesNetwork> networkProvider,
      Provider<FoodStorage> mFoodStorageProvider,
      Provider<EventQueuesManager<MealEntry>> eventQueuesManagerProvider,
      Provider<RequestsSubject> mRequestsSubjectProvider,
      Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {
    return new MealEntriesManager_MembersInjector(
        syncStorageProvider,
        storageProvider,
        mMealStorageProvider,
        networkProvider,
        mFoodStorageProvider,
        eventQueuesManagerProvider,
        mRequestsSubjectProvider,
        mNetworkErrorHelperProvider);
  }
}
