/*
 * Fills the injectable fields of a FoodSearchActivity. Each injection first runs the injector for
 * the BaseActivity fields and then sets five fields of the activity, each from its own Provider.
 * The providers are handed in once, through the constructor or create, and are reused for every
 * activity this injector fills.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

import javax.inject.Provider;

public final class FoodSearchActivity_MembersInjector implements MembersInjector<FoodSearchActivity> {
  /**
   * Fills the fields declared in BaseActivity. It runs before the subclass fields are set.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<FoodManager> mFoodManagerProvider;
  private final Provider<CustomMealsManager> mCustomMealsManagerProvider;
  private final Provider<MealEntriesManager> mMealEntriesManagerProvider;
  private final Provider<EventQueuesManager<Food>> mFoodQueueProvider;
  private final Provider<EventQueuesManager<CustomMeal>> mCustomMealsQueueProvider;

  public FoodSearchActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<FoodManager> mFoodManagerProvider,
      Provider<CustomMealsManager> mCustomMealsManagerProvider,
      Provider<MealEntriesManager> mMealEntriesManagerProvider,
      Provider<EventQueuesManager<Food>> mFoodQueueProvider,
      Provider<EventQueuesManager<CustomMeal>> mCustomMealsQueueProvider) {
    // The asserts only check anything when Java assertions are enabled. Without them a null
    // provider is stored as it is, and the failure shows up later as a NullPointerException inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFoodManagerProvider != null;
    this.mFoodManagerProvider = mFoodManagerProvider;
    assert mCustomMealsManagerProvider != null;
    this.mCustomMealsManagerProvider = mCustomMealsManagerProvider;
    assert mMealEntriesManagerProvider != null;
    this.mMealEntriesManagerProvider = mMealEntriesManagerProvider;
    assert mFoodQueueProvider != null;
    this.mFoodQueueProvider = mFoodQueueProvider;
    assert mCustomMealsQueueProvider != null;
    this.mCustomMealsQueueProvider = mCustomMealsQueueProvider;
  }

  @Override
  public void injectMembers(FoodSearchActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields come first, then the activity's own fields. Each provider's get is
    // called once per injection, so every injected activity receives whatever its provider hands
    // out at that moment.
    supertypeInjector.injectMembers(instance);
    instance.mFoodManager = mFoodManagerProvider.get();
    instance.mCustomMealsManager = mCustomMealsManagerProvider.get();
    instance.mMealEntriesManager = mMealEntriesManagerProvider.get();
    instance.mFoodQueue = mFoodQueueProvider.get();
    instance.mCustomMealsQueue = mCustomMealsQueueProvider.get();
  }

  /**
   * A static factory that takes the same arguments as the constructor and does the same thing.
   */
  public static MembersInjector<FoodSearchActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<FoodManager> mFoodManagerProvider,
      Provider<CustomMealsManager> mCustomMealsManagerProvider,
      Provider<MealEntriesManager> mMealEntriesManagerProvider,
      Provider<EventQueuesManager<Food>> mFoodQueueProvider,
      Provider<EventQueuesManager<CustomMeal>> mCustomMealsQueueProvider) {
    return new FoodSearchActivity_MembersInjector(
        supertypeInjector,
        mFoodManagerProvider,
        mCustomMealsManagerProvider,
        mMealEntriesManagerProvider,
        mFoodQueueProvider,
        mCustomMealsQueueProvider);
  }
}
