/*
 * Fills the @Inject fields of a PushSyncManagerImpl from eleven providers. The providers are
 * passed once through create or the constructor and kept. Each injectMembers call asks every
 * provider for a value and writes it straight into the matching package-private field, which only
 * works because this class is in the same package. Values are not cached here, so whether two
 * injections share an instance depends only on what each provider's get returns.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import android.content.Context;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class PushSyncManagerImpl_MembersInjector
    implements MembersInjector<PushSyncManagerImpl> {
  private final Provider<SyncPersistence> syncStorageProvider;
  private final Provider<MealsManager> mealsManagerProvider;
  private final Provider<CustomMealsManager> customMealsManagerProvider;
  private final Provider<BeveragesManager> beveragesManagerProvider;
  private final Provider<MealEntriesManager> mealEntriesManagerProvider;
  private final Provider<WeightManager> weightManagerProvider;
  private final Provider<FoodManager> foodManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<PullSyncManager> pullSyncManagerProvider;
  private final Provider<RequestsSubject> mRequestsSubjectProvider;
  private final Provider<Context> contextProvider;

  public PushSyncManagerImpl_MembersInjector(
      Provider<SyncPersistence> syncStorageProvider,
      Provider<MealsManager> mealsManagerProvider,
      Provider<CustomMealsManager> customMealsManagerProvider,
      Provider<BeveragesManager> beveragesManagerProvider,
      Provider<MealEntriesManager> mealEntriesManagerProvider,
      Provider<WeightManager> weightManagerProvider,
      Provider<FoodManager> foodManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PullSyncManager> pullSyncManagerProvider,
      Provider<RequestsSubject> mRequestsSubjectProvider,
      Provider<Context> contextProvider) {  
    // A null provider is rejected here only with assertions enabled; otherwise it is stored and
    // fails with a NullPointerException on the first injectMembers call.
    assert syncStorageProvider != null;
    this.syncStorageProvider = syncStorageProvider;
    assert mealsManagerProvider != null;
    this.mealsManagerProvider = mealsManagerProvider;
    assert customMealsManagerProvider != null;
    this.customMealsManagerProvider = customMealsManagerProvider;
    assert beveragesManagerProvider != null;
    this.beveragesManagerProvider = beveragesManagerProvider;
    assert mealEntriesManagerProvider != null;
    this.mealEntriesManagerProvider = mealEntriesManagerProvider;
    assert weightManagerProvider != null;
    this.weightManagerProvider = weightManagerProvider;
    assert foodManagerProvider != null;
    this.foodManagerProvider = foodManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert pullSyncManagerProvider != null;
    this.pullSyncManagerProvider = pullSyncManagerProvider;
    assert mRequestsSubjectProvider != null;
    this.mRequestsSubjectProvider = mRequestsSubjectProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(PushSyncManagerImpl instance) {
    // The explicit check fails with a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called once per injection. The order does not matter to
    // PushSyncManagerImpl, which reads none of these fields until init is called.
    instance.syncStorage = syncStorageProvider.get();
    instance.mealsManager = mealsManagerProvider.get();
    instance.customMealsManager = customMealsManagerProvider.get();
    instance.beveragesManager = beveragesManagerProvider.get();
    instance.mealEntriesManager = mealEntriesManagerProvider.get();
    instance.weightManager = weightManagerProvider.get();
    instance.foodManager = foodManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.pullSyncManager = pullSyncManagerProvider.get();
    instance.mRequestsSubject = mRequestsSubjectProvider.get();
    instance.context = contextProvider.get();
  }

  /**
   * Same as calling the constructor with the providers in the same positional order; it returns
   * the injector as the MembersInjector interface.
   */
  public static MembersInjector<PushSyncManagerImpl> create(
      Provider<SyncPersistence> syncStorageProvider,
      Provider<MealsManager> mealsManagerProvider,
      Provider<CustomMealsManager> customMealsManagerProvider,
      Provider<BeveragesManager> beveragesManagerProvider,
      Provider<MealEntriesManager> mealEntriesManagerProvider,
      Provider<WeightManager> weightManagerProvider,
      Provider<FoodManager> foodManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PullSyncManager> pullSyncManagerProvider,
      Provider<RequestsSubject> mRequestsSubjectProvider,
      Provider<Context> contextProvider) {
    return new PushSyncManagerImpl_MembersInjector(
        syncStorageProvider, mealsManagerProvider, customMealsManagerProvider, beveragesManagerProvider, mealEntriesManagerProvider, weightManagerProvider, foodManagerProvider, userManagerProvider, pullSyncManagerProvider, mRequestsSubjectProvider, contextProvider);
  }
}
