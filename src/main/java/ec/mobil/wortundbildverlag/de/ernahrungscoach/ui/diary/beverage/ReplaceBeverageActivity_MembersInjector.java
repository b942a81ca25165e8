/*
 * Fills the three @Inject fields of ReplaceBeverageActivity from providers after the BaseActivity
 * members are injected. create builds the injector from a base injector and three providers.
 * injectMembers then asks each provider once per call and assigns the result to the matching
 * field.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

import javax.inject.Provider;

public final class ReplaceBeverageActivity_MembersInjector implements MembersInjector<ReplaceBeverageActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BeveragesManager> mManagerProvider;
  private final Provider<FoodManager> mFoodManagerProvider;
  private final Provider<EventQueuesManager<Beverage>> mBeveragesQueueProvider;

  public ReplaceBeverageActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BeveragesManager> mManagerProvider,
      Provider<FoodManager> mFoodManagerProvider,
      Provider<EventQueuesManager<Beverage>> mBeveragesQueueProvider) {
    // The null checks are Java asserts, so they only run when the JVM has assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
    assert mFoodManagerProvider != null;
    this.mFoodManagerProvider = mFoodManagerProvider;
    assert mBeveragesQueueProvider != null;
    this.mBeveragesQueueProvider = mBeveragesQueueProvider;
  }

  @Override
  public void injectMembers(ReplaceBeverageActivity instance) {
    // A null instance fails with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected first, then the three fields declared by
    // ReplaceBeverageActivity.
    supertypeInjector.injectMembers(instance);
    instance.mManager = mManagerProvider.get();
    instance.mFoodManager = mFoodManagerProvider.get();
    instance.mBeveragesQueue = mBeveragesQueueProvider.get();
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static MembersInjector<ReplaceBeverageActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BeveragesManager> mManagerProvider,
      Provider<FoodManager> mFoodManagerProvider,
      Provider<EventQueuesManager<Beverage>> mBeveragesQueueProvider) {  
      return new ReplaceBeverageActivity_MembersInjector(supertypeInjector, mManagerProvider, mFoodManagerProvider, mBeveragesQueueProvider);
  }
}
