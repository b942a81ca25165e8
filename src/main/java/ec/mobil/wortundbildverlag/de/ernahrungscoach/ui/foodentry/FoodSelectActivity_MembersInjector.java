/*
 * Fills the two injectable fields of a FoodSelectActivity. Each injection runs the BaseActivity
 * injector first and then sets the food manager and the food event queue from their providers.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

import javax.inject.Provider;

public final class FoodSelectActivity_MembersInjector implements MembersInjector<FoodSelectActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<FoodManager> mFoodManagerProvider;
  private final Provider<EventQueuesManager<Food>> mFoodQueueProvider;

  public FoodSelectActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<FoodManager> mFoodManagerProvider,
      Provider<EventQueuesManager<Food>> mFoodQueueProvider) {
    // The asserts only check anything when Java assertions are enabled. Without them a null
    // provider fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFoodManagerProvider != null;
    this.mFoodManagerProvider = mFoodManagerProvider;
    assert mFoodQueueProvider != null;
    this.mFoodQueueProvider = mFoodQueueProvider;
  }

  @Override
  public void injectMembers(FoodSelectActivity instance) {
    // A null activity is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields come first. Each provider's get is then called once for this activity.
    supertypeInjector.injectMembers(instance);
    instance.mFoodManager = mFoodManagerProvider.get();
    instance.mFoodQueue = mFoodQueueProvider.get();
  }

  /**
   * A static factory equivalent to calling the constructor.
   */
  public static MembersInjector<FoodSelectActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<FoodManager> mFoodManagerProvider,
      Provider<EventQueuesManager<Food>> mFoodQueueProvider) {
    return new FoodSelectActivity_MembersInjector(supertypeInjector, mFoodManagerProvider, mFoodQueueProvider);
  }
}
