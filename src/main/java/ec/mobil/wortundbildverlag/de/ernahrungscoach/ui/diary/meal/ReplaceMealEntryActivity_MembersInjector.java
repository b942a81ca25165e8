/*
 * Fills the injected fields of a ReplaceMealEntryActivity. The constructor, or the static create
 * factory, stores the supertype injector and one provider per field. injectMembers runs the
 * BaseActivity injection first and then assigns the three fields from their providers.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

import javax.inject.Provider;

public final class ReplaceMealEntryActivity_MembersInjector implements MembersInjector<ReplaceMealEntryActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MealEntriesManager> mManagerProvider;
  private final Provider<FoodManager> mFoodManagerProvider;
  private final Provider<EventQueuesManager<MealEntry>> mealEntriesQueueProvider;

  public ReplaceMealEntryActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<MealEntriesManager> mManagerProvider, Provider<FoodManager> mFoodManagerProvider, Provider<EventQueuesManager<MealEntry>> mealEntriesQueueProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, when it is used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
    assert mFoodManagerProvider != null;
    this.mFoodManagerProvider = mFoodManagerProvider;
    assert mealEntriesQueueProvider != null;
    this.mealEntriesQueueProvider = mealEntriesQueueProvider;
  }

  @Override
  public void injectMembers(ReplaceMealEntryActivity instance) {  
    // A null target is rejected before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each call asks every provider again, so whether the activity gets a shared or a new instance
    // depends on how that provider is bound.
    instance.mManager = mManagerProvider.get();
    instance.mFoodManager = mFoodManagerProvider.get();
    instance.mealEntriesQueue = mealEntriesQueueProvider.get();
  }

  public static MembersInjector<ReplaceMealEntryActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<MealEntriesManager> mManagerProvider, Provider<FoodManager> mFoodManagerProvider, Provider<EventQueuesManager<MealEntry>> mealEntriesQueueProvider) {  
      return new ReplaceMealEntryActivity_MembersInjector(supertypeInjector, mManagerProvider, mFoodManagerProvider, mealEntriesQueueProvider);
  }
}
