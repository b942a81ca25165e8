/*
 * Fills the injected fields of CustomMealSelectActivity from providers. The constructor keeps a
 * supertype injector and three providers, and create is a static factory that takes the same
 * arguments. injectMembers first lets the BaseActivity injector fill the inherited fields, then
 * sets the custom meals manager, the meal entries manager and the custom meal event queue, calling
 * get on each provider for every injection.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

import javax.inject.Provider;

public final class CustomMealSelectActivity_MembersInjector implements MembersInjector<CustomMealSelectActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<CustomMealsManager> mCustomMealsManagerProvider;
  private final Provider<MealEntriesManager> mMealEntriesManagerProvider;
  private final Provider<EventQueuesManager<CustomMeal>> mCustomMealsQueueProvider;

  public CustomMealSelectActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<CustomMealsManager> mCustomMealsManagerProvider,
      Provider<MealEntriesManager> mMealEntriesManagerProvider,
      Provider<EventQueuesManager<CustomMeal>> mCustomMealsQueueProvider) {
    // The null checks only run when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCustomMealsManagerProvider != null;
    this.mCustomMealsManagerProvider = mCustomMealsManagerProvider;
    assert mMealEntriesManagerProvider != null;
    this.mMealEntriesManagerProvider = mMealEntriesManagerProvider;
    assert mCustomMealsQueueProvider != null;
    this.mCustomMealsQueueProvider = mCustomMealsQueueProvider;
  }

  @Override
  public void injectMembers(CustomMealSelectActivity instance) {
    // A null instance fails at once with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are filled before this class's own fields, so BaseActivity is fully
    // injected first.
    supertypeInjector.injectMembers(instance);
    // Each injection calls the provider again, so whether two activities share a manager depends
    // on the provider's scope.
    instance.mCustomMealsManager = mCustomMealsManagerProvider.get();
    instance.mMealEntriesManager = mMealEntriesManagerProvider.get();
    instance.mCustomMealsQueue = mCustomMealsQueueProvider.get();
  }

  /**
   * Returns a new injector on every call; nothing is cached here.
   */
  public static MembersInjector<CustomMealSelectActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<CustomMealsManager> mCustomMealsManagerProvider,
      Provider<MealEntriesManager> mMealEntriesManagerProvider,
      Provider<EventQueuesManager<CustomMeal>> mCustomMealsQueueProvider) {
    return new CustomMealSelectActivity_MembersInjector(
        supertypeInjector,
        mCustomMealsManagerProvider,
        mMealEntriesManagerProvider,
        mCustomMealsQueueProvider);
  }
}
