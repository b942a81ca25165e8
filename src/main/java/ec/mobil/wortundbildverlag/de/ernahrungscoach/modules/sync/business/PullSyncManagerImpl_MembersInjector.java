/*
 * Wires a `PullSyncManagerImpl` by assigning each of its eleven injected fields from a matching
 * provider. The providers are supplied once, through the constructor or `create`, and kept for the
 * injector's lifetime. `injectMembers` can then be called for any number of instances. Each call
 * asks every provider again, so whether instances share a dependency depends on what each provider
 * returns.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints.SyncEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;

import javax.inject.Provider;

public final class PullSyncManagerImpl_MembersInjector implements MembersInjector<PullSyncManagerImpl> {
  /**
   * There is one provider per injected field, declared in the same order that `injectMembers`
   * assigns them.
   */
  private final Provider<SyncEndpoint> syncEndpointProvider;
  private final Provider<FoodNetwork> foodNetworkProvider;
  private final Provider<MealsManager> mealsManagerProvider;
  private final Provider<CustomMealsManager> customMealsManagerProvider;
  private final Provider<BeveragesManager> beveragesManagerProvider;
  private final Provider<WeightManager> weightManagerProvider;
  private final Provider<FoodManager> foodManagerProvider;
  private final Provider<DiaryManager> diaryManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<AppPreferences> mPreferencesProvider;
  private final Provider<NetworkErrorHelper> mNetworkErrorHelperProvider;

  /**
   * Stores each provider. The null checks use `assert`, so they only run when the JVM has
   * assertions enabled; otherwise a null provider shows up later as a `NullPointerException` in
   * `injectMembers`.
   */
  public PullSyncManagerImpl_MembersInjector(Provider<SyncEndpoint> syncEndpointProvider, Provider<FoodNetwork> foodNetworkProvider, Provider<MealsManager> mealsManagerProvider, Provider<CustomMealsManager> customMealsManagerProvider, Provider<BeveragesManager> beveragesManagerProvider, Provider<WeightManager> weightManagerProvider, Provider<FoodManager> foodManagerProvider, Provider<DiaryManager> diaryManagerProvider, Provider<UserManager> userManagerProvider, Provider<AppPreferences> mPreferencesProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {  
    assert syncEndpointProvider != null;
    this.syncEndpointProvider = syncEndpointProvider;
    assert foodNetworkProvider != null;
    this.foodNetworkProvider = foodNetworkProvider;
    assert mealsManagerProvider != null;
    this.mealsManagerProvider = mealsManagerProvider;
    assert customMealsManagerProvider != null;
    this.customMealsManagerProvider = customMealsManagerProvider;
    assert beveragesManagerProvider != null;
    this.beveragesManagerProvider = beveragesManagerProvider;
    assert weightManagerProvider != null;
    this.weightManagerProvider = weightManagerProvider;
    assert foodManagerProvider != null;
    this.foodManagerProvider = foodManagerProvider;
    assert diaryManagerProvider != null;
    this.diaryManagerProvider = diaryManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
    assert mNetworkErrorHelperProvider != null;
    this.mNetworkErrorHelperProvider = mNetworkErrorHelperProvider;
  }

  @Override
  public void injectMembers(PullSyncManagerImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom. If a provider's `get` throws, the fields above it are already
    // set and those below remain null. Note that `sync` treats a null `foodManager` as its -1
    // sentinel case.
    instance.syncEndpoint = syncEndpointProvider.get();
    instance.foodNetwork = foodNetworkProvider.get();
    instance.mealsManager = mealsManagerProvider.get();
    instance.customMealsManager = customMealsManagerProvider.get();
    instance.beveragesManager = beveragesManagerProvider.get();
    instance.weightManager = weightManagerProvider.get();
    instance.foodManager = foodManagerProvider.get();
    instance.diaryManager = diaryManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.mPreferences = mPreferencesProvider.get();
    instance.mNetworkErrorHelper = mNetworkErrorHelperProvider.get();
  }

  /**
   * A static entry point equivalent to calling the constructor with the same eleven providers in
   * the same order.
   */
  public static MembersInjector<PullSyncManagerImpl> create(Provider<SyncEndpoint> syncEndpointProvider, Provider<FoodNetwork> foodNetworkProvider, Provider<MealsManager> mealsManagerProvider, Provider<CustomMealsManager> customMealsManagerProvider, Provider<BeveragesManager> beveragesManagerProvider, Provider<WeightManager> weightManagerProvider, Provider<FoodManager> foodManagerProvider, Provider<DiaryManager> diaryManagerProvider, Provider<UserManager> userManagerProvider, Provider<AppPreferences> mPreferencesProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {  
    return new PullSyncManagerImpl_MembersInjector(syncEndpointProvider, foodNetworkProvider, mealsManagerProvider, customMealsManagerProvider, beveragesManagerProvider, weightManagerProvider, foodManagerProvider, diaryManagerProvider, userManagerProvider, mPreferencesProvider, mNetworkErrorHelperProvider);
  }
}
