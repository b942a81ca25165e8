/*
 * Fills the injected fields of NewFoodFragment. The BaseDialogFragment injector runs first, then
 * mManager, mFoodGroupQueue and mQueue are each taken from their own provider. Each injectMembers
 * call asks every provider again. Whether the fragment shares instances with other classes, such
 * as the UiEventsQueue the activity listens on, therefore depends on how those providers are
 * scoped.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseDialogFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;

import javax.inject.Provider;

public final class NewFoodFragment_MembersInjector implements MembersInjector<NewFoodFragment> {
  private final MembersInjector<BaseDialogFragment> supertypeInjector;
  private final Provider<FoodManager> mManagerProvider;
  private final Provider<EventQueuesManager<FoodGroup>> mFoodGroupQueueProvider;
  private final Provider<UiEventsQueue> mQueueProvider;

  public NewFoodFragment_MembersInjector(
      MembersInjector<BaseDialogFragment> supertypeInjector,
      Provider<FoodManager> mManagerProvider,
      Provider<EventQueuesManager<FoodGroup>> mFoodGroupQueueProvider,
      Provider<UiEventsQueue> mQueueProvider) {  
    // The asserts run only with Java assertions enabled; without them, a null provider surfaces
    // later as a failure inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
    assert mFoodGroupQueueProvider != null;
    this.mFoodGroupQueueProvider = mFoodGroupQueueProvider;
    assert mQueueProvider != null;
    this.mQueueProvider = mQueueProvider;
  }

  @Override
  public void injectMembers(NewFoodFragment instance) {  
    // Rejects a null target before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields come first, then this class's own three fields.
    supertypeInjector.injectMembers(instance);
    instance.mManager = mManagerProvider.get();
    instance.mFoodGroupQueue = mFoodGroupQueueProvider.get();
    instance.mQueue = mQueueProvider.get();  
  }

  public static MembersInjector<NewFoodFragment> create(
      MembersInjector<BaseDialogFragment> supertypeInjector,
      Provider<FoodManager> mManagerProvider,
      Provider<EventQueuesManager<FoodGroup>> mFoodGroupQueueProvider,
      Provider<UiEventsQueue> mQueueProvider) {  
    return new NewFoodFragment_MembersInjector(supertypeInjector, mManagerProvider, mFoodGroupQueueProvider, mQueueProvider);
  }
}
