/*
 * Fills the injected fields of NewFoodActivity. The BaseActivity injector runs first, then mQueue
 * is set from its provider, which is asked again on each injectMembers call.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;

import javax.inject.Provider;

public final class NewFoodActivity_MembersInjector implements MembersInjector<NewFoodActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UiEventsQueue> mQueueProvider;

  public NewFoodActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<UiEventsQueue> mQueueProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mQueueProvider != null;
    this.mQueueProvider = mQueueProvider;
  }

  @Override
  public void injectMembers(NewFoodActivity instance) {  
    // A null target fails right away instead of inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mQueue = mQueueProvider.get();  
  }

  public static MembersInjector<NewFoodActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<UiEventsQueue> mQueueProvider) {  
    return new NewFoodActivity_MembersInjector(supertypeInjector, mQueueProvider);
  }
}
