/*
 * Fills a MealActivity with four dependencies: a MealsManager, a MealEntriesManager and two event
 * queues, one for Meal and one for MealEntry. It runs the BaseActivity injector first so that
 * inherited fields are set. create and the constructor only keep the providers, and injectMembers
 * draws one value from each of them every time it runs.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

import javax.inject.Provider;

/**
 * Holds no per-instance state beyond the providers, so one injector can serve any number of
 * MealActivity instances.
 */
public final class MealActivity_MembersInjector implements MembersInjector<MealActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<MealsManager> mManagerProvider;

  private final Provider<MealEntriesManager> mMealEntriesManagerProvider;

  /**
   * The two queue providers differ only in their type argument, which the compiler checks where
   * this class is built.
   */
  private final Provider<EventQueuesManager<Meal>> mMealsQueueProvider;

  private final Provider<EventQueuesManager<MealEntry>> mMealEntriesQueueProvider;

  public MealActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<MealsManager> mManagerProvider,
      Provider<MealEntriesManager> mMealEntriesManagerProvider,
      Provider<EventQueuesManager<Meal>> mMealsQueueProvider,
      Provider<EventQueuesManager<MealEntry>> mMealEntriesQueueProvider) {
    // Checked only when assertions are enabled; with them off, a null provider shows up only as a
    // failure at get() during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
    assert mMealEntriesManagerProvider != null;
    this.mMealEntriesManagerProvider = mMealEntriesManagerProvider;
    assert mMealsQueueProvider != null;
    this.mMealsQueueProvider = mMealsQueueProvider;
    assert mMealEntriesQueueProvider != null;
    this.mMealEntriesQueueProvider = mMealEntriesQueueProvider;
  }

  @Override
  public void injectMembers(MealActivity instance) {
    // Rejects a null target before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass goes first, so BaseActivity's fields are already set when the subclass fields
    // are assigned.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so sharing between activities depends on each provider's
    // scope.
    instance.mManager = mManagerProvider.get();
    instance.mMealEntriesManager = mMealEntriesManagerProvider.get();
    instance.mMealsQueue = mMealsQueueProvider.get();
    // Assigns the MealEntry queue to mMealEntriesQueue, keeping it apart from the Meal queue
    // assigned just above.
    instance.mMealEntriesQueue = mMealEntriesQueueProvider.get();
  }

  public static MembersInjector<MealActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MealsManager> mManagerProvider,
      Provider<MealEntriesManager> mMealEntriesManagerProvider,
      Provider<EventQueuesManager<Meal>> mMealsQueueProvider,
      Provider<EventQueuesManager<MealEntry>> mMealEntriesQueueProvider) {
    // The arguments pass straight through in the constructor's order, with the two queue providers
    // last.
    return new MealActivity_MembersInjector(
        supertypeInjector,
        mManagerProvider,
        mMealEntriesManagerProvider,
        mMealsQueueProvider,
        mMealEntriesQueueProvider);
  }
}
