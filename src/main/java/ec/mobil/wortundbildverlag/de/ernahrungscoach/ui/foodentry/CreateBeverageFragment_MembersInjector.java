/*
 * Fills the injectable fields of a CreateBeverageFragment. The constructor stores one injector for
 * the inherited BaseDialogFragment fields and four providers. Each injectMembers call runs the
 * supertype injector first, then asks every provider again for a value for the beverage manager,
 * food manager, food event queue and UI event queue. Whether instances are shared between
 * fragments therefore depends only on how those providers are scoped.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseDialogFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;

import javax.inject.Provider;

public final class CreateBeverageFragment_MembersInjector
    implements MembersInjector<CreateBeverageFragment> {
  private final MembersInjector<BaseDialogFragment> supertypeInjector;
  private final Provider<DiaryItemManager<Beverage>> mBeverageManagerProvider;
  private final Provider<FoodManager> mFoodManagerProvider;
  private final Provider<EventQueuesManager<Food>> mFoodQueueProvider;
  private final Provider<UiEventsQueue> mQueueProvider;

  public CreateBeverageFragment_MembersInjector(
      MembersInjector<BaseDialogFragment> supertypeInjector,
      Provider<DiaryItemManager<Beverage>> mBeverageManagerProvider,
      Provider<FoodManager> mFoodManagerProvider,
      Provider<EventQueuesManager<Food>> mFoodQueueProvider,
      Provider<UiEventsQueue> mQueueProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBeverageManagerProvider != null;
    this.mBeverageManagerProvider = mBeverageManagerProvider;
    assert mFoodManagerProvider != null;
    this.mFoodManagerProvider = mFoodManagerProvider;
    assert mFoodQueueProvider != null;
    this.mFoodQueueProvider = mFoodQueueProvider;
    assert mQueueProvider != null;
    this.mQueueProvider = mQueueProvider;
  }

  @Override
  public void injectMembers(CreateBeverageFragment instance) {
    // A null target fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before this class's own fields, so the base part of the fragment
    // is injected first.
    supertypeInjector.injectMembers(instance);
    instance.mBeverageManager = mBeverageManagerProvider.get();
    instance.mFoodManager = mFoodManagerProvider.get();
    instance.mFoodQueue = mFoodQueueProvider.get();
    instance.mQueue = mQueueProvider.get();
  }

  /**
   * Static factory that builds the same injector the constructor does, from the same five
   * dependencies.
   */
  public static MembersInjector<CreateBeverageFragment> create(
      MembersInjector<BaseDialogFragment> supertypeInjector,
      Provider<DiaryItemManager<Beverage>> mBeverageManagerProvider,
      Provider<FoodManager> mFoodManagerProvider,
      Provider<EventQueuesManager<Food>> mFoodQueueProvider,
      Provider<UiEventsQueue> mQueueProvider) {  
      return new CreateBeverageFragment_MembersInjector(supertypeInjector, mBeverageManagerProvider, mFoodManagerProvider, mFoodQueueProvider, mQueueProvider);
  }
}
