/*
 * Fills the fragment's injected fields. injectMembers first runs the BaseDialogFragment injector,
 * then assigns the food manager, meal entry manager, food queue and UI event queue from their
 * providers. An instance is built through create and keeps its injector and providers for every
 * later injection.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseDialogFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;

import javax.inject.Provider;

public final class CreateMealEntryFragment_MembersInjector implements MembersInjector<CreateMealEntryFragment> {
  private final MembersInjector<BaseDialogFragment> supertypeInjector;
  private final Provider<FoodManager> mFoodManagerProvider;
  private final Provider<DiaryItemManager<MealEntry>> mMealEntryManagerProvider;
  private final Provider<EventQueuesManager<Food>> mFoodQueueProvider;
  private final Provider<UiEventsQueue> mQueueProvider;

  public CreateMealEntryFragment_MembersInjector(MembersInjector<BaseDialogFragment> supertypeInjector, Provider<FoodManager> mFoodManagerProvider, Provider<DiaryItemManager<MealEntry>> mMealEntryManagerProvider, Provider<EventQueuesManager<Food>> mFoodQueueProvider, Provider<UiEventsQueue> mQueueProvider) {
    // These null checks run only when Java assertions are enabled; otherwise the arguments are
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFoodManagerProvider != null;
    this.mFoodManagerProvider = mFoodManagerProvider;
    assert mMealEntryManagerProvider != null;
    this.mMealEntryManagerProvider = mMealEntryManagerProvider;
    assert mFoodQueueProvider != null;
    this.mFoodQueueProvider = mFoodQueueProvider;
    assert mQueueProvider != null;
    this.mQueueProvider = mQueueProvider;
  }

  @Override
  public void injectMembers(CreateMealEntryFragment instance) {
    // A null fragment is rejected with an explicit NullPointerException before any injection
    // happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each provider is queried on every call, so whether instances are shared depends on the
    // provider.
    instance.mFoodManager = mFoodManagerProvider.get();
    instance.mMealEntryManager = mMealEntryManagerProvider.get();
    instance.mFoodQueue = mFoodQueueProvider.get();
    instance.mQueue = mQueueProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor directly.
   */
  public static MembersInjector<CreateMealEntryFragment> create(MembersInjector<BaseDialogFragment> supertypeInjector, Provider<FoodManager> mFoodManagerProvider, Provider<DiaryItemManager<MealEntry>> mMealEntryManagerProvider, Provider<EventQueuesManager<Food>> mFoodQueueProvider, Provider<UiEventsQueue> mQueueProvider) {  
      return new CreateMealEntryFragment_MembersInjector(supertypeInjector, mFoodManagerProvider, mMealEntryManagerProvider, mFoodQueueProvider, mQueueProvider);
  }
}
