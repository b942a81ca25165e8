/*
 * Fills the injected fields of a BeveragesActivity. The constructor stores a supertype injector
 * and two providers, each checked by an assertion. injectMembers rejects a null instance, then
 * runs the BaseActivity injector before setting the manager and the event queue from their
 * providers. create is a static factory taking the same three arguments.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

import javax.inject.Provider;

public final class BeveragesActivity_MembersInjector implements MembersInjector<BeveragesActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BeveragesManager> mManagerProvider;
  private final Provider<EventQueuesManager<Beverage>> beveragesQueueProvider;

  public BeveragesActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector, Provider<BeveragesManager> mManagerProvider, Provider<EventQueuesManager<Beverage>> beveragesQueueProvider) {  
    // Java assertions run only when enabled, so with them off a null argument is stored without
    // complaint.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
    assert beveragesQueueProvider != null;
    this.beveragesQueueProvider = beveragesQueueProvider;
  }

  @Override
  public void injectMembers(BeveragesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, so BaseActivity's dependencies are set before this
    // class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each call takes a fresh get() from the provider; whether that returns a shared instance
    // depends on the provider's binding.
    instance.mManager = mManagerProvider.get();
    instance.beveragesQueue = beveragesQueueProvider.get();
  }

  public static MembersInjector<BeveragesActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<BeveragesManager> mManagerProvider, Provider<EventQueuesManager<Beverage>> beveragesQueueProvider) {  
      return new BeveragesActivity_MembersInjector(supertypeInjector, mManagerProvider, beveragesQueueProvider);
  }
}
