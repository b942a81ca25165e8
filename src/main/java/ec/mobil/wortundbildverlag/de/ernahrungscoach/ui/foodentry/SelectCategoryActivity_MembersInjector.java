/*
 * Fills the injected fields of a SelectCategoryActivity from four sources given at construction:
 * an injector for the BaseActivity part, and providers for the food manager, the custom meals
 * manager and the food group event queue. Each injectMembers call runs the base injector first. It
 * then assigns one get() result from each provider to the activity's package-visible fields, so
 * the activity must pass through this code before it reads them.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

import javax.inject.Provider;

public final class SelectCategoryActivity_MembersInjector implements MembersInjector<SelectCategoryActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<FoodManager> mFoodManagerProvider;
  private final Provider<CustomMealsManager> mCustomMealsManagerProvider;
  private final Provider<EventQueuesManager<FoodGroup>> mFoodGroupQueueProvider;

  public SelectCategoryActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<FoodManager> mFoodManagerProvider,
      Provider<CustomMealsManager> mCustomMealsManagerProvider,
      Provider<EventQueuesManager<FoodGroup>> mFoodGroupQueueProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later with a NullPointerException when injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFoodManagerProvider != null;
    this.mFoodManagerProvider = mFoodManagerProvider;
    assert mCustomMealsManagerProvider != null;
    this.mCustomMealsManagerProvider = mCustomMealsManagerProvider;
    assert mFoodGroupQueueProvider != null;
    this.mFoodGroupQueueProvider = mFoodGroupQueueProvider;
  }

  @Override
  public void injectMembers(SelectCategoryActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the subclass assignments, so the inherited BaseActivity fields are filled first.
    supertypeInjector.injectMembers(instance);
    instance.mFoodManager = mFoodManagerProvider.get();
    instance.mCustomMealsManager = mCustomMealsManagerProvider.get();
    instance.mFoodGroupQueue = mFoodGroupQueueProvider.get();
  }

  /**
   * Static factory taking the same four arguments as the constructor and returning the instance as
   * the interface type.
   */
  public static MembersInjector<SelectCategoryActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<FoodManager> mFoodManagerProvider,
      Provider<CustomMealsManager> mCustomMealsManagerProvider,
      Provider<EventQueuesManager<FoodGroup>> mFoodGroupQueueProvider) {
    return new SelectCategoryActivity_MembersInjector(
        supertypeInjector,
        mFoodManagerProvider,
        mCustomMealsManagerProvider,
        mFoodGroupQueueProvider);
  }
}
