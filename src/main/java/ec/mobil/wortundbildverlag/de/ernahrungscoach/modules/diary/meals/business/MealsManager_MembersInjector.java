/*
 * Fills the seven dependency fields of a MealsManager from Dagger providers. The constructor or
 * create stores one provider per field, and injectMembers then asks each provider for a value and
 * writes it straight into the matching field. Because the fields are assigned directly rather than
 * through setters, they must stay visible to this package. The factory calls injectMembers right
 * after constructing a manager.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;

import javax.inject.Provider;

public final class MealsManager_MembersInjector implements MembersInjector<MealsManager> {
  private final Provider<SyncPersistence> syncStorageProvider;
  private final Provider<Persistence<Meal>> storageProvider;
  private final Provider<MealsNetwork> networkProvider;
  private final Provider<EventQueuesManager<Meal>> eventQueuesManagerProvider;
  private final Provider<MealEntriesManager> mMealEntriesManagerProvider;
  private final Provider<RequestsSubject> mRequestsSubjectProvider;
  private final Provider<NetworkErrorHelper> mNetworkErrorHelperProvider;

  /**
   * The asserts reject null providers only when the JVM runs with assertions enabled; otherwise a
   * null provider shows up later as a NullPointerException inside injectMembers.
   */
  public MealsManager_MembersInjector(Provider<SyncPersistence> syncStorageProvider, Provider<Persistence<Meal>> storageProvider, Provider<MealsNetwork> networkProvider, Provider<EventQueuesManager<Meal>> eventQueuesManagerProvider, Provider<MealEntriesManager> mMealEntriesManagerProvider, Provider<RequestsSubject> mRequestsSubjectProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {  
    assert syncStorageProvider != null;
    this.syncStorageProvider = syncStorageProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert eventQueuesManagerProvider != null;
    this.eventQueuesManagerProvider = eventQueuesManagerProvider;
    assert mMealEntriesManagerProvider != null;
    this.mMealEntriesManagerProvider = mMealEntriesManagerProvider;
    assert mRequestsSubjectProvider != null;
    this.mRequestsSubjectProvider = mRequestsSubjectProvider;
    assert mNetworkErrorHelperProvider != null;
    this.mNetworkErrorHelperProvider = mNetworkErrorHelperProvider;
  }

  @Override
  public void injectMembers(MealsManager instance) {  
    // A null target fails fast with a NullPointerException before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment follows the constructor's parameter order; if a provider throws, the fields
    // before it are set and the ones after it stay unset.
    instance.syncStorage = syncStorageProvider.get();
    instance.storage = storageProvider.get();
    instance.network = networkProvider.get();
    instance.eventQueuesManager = eventQueuesManagerProvider.get();
    instance.mMealEntriesManager = mMealEntriesManagerProvider.get();
    instance.mRequestsSubject = mRequestsSubjectProvider.get();
    instance.mNetworkErrorHelper = mNetworkErrorHelperProvider.get();
  }

  /**
   * Static entry point equivalent to the constructor; arguments must come in the same order as the
   * fields they fill.
   */
  public static MembersInjector<MealsManager> create(Provider<SyncPersistence> syncStorageProvider, Provider<Persistence<Meal>> storageProvider, Provider<MealsNetwork> networkProvider, Provider<EventQueuesManager<Meal>> eventQueuesManagerProvider, Provider<MealEntriesManager> mMealEntriesManagerProvider, Provider<RequestsSubject> mRequestsSubjectProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {  
    return new MealsManager_MembersInjector(syncStorageProvider, storageProvider, networkProvider, eventQueuesManagerProvider, mMealEntriesManagerProvider, mRequestsSubjectProvider, mNetworkErrorHelperProvider);
  }
}
