/*
 * Dagger members injector for the editing activity. It holds the BaseActivity injector and
 * providers for the beverage manager and the beverage event queue. On each injectMembers call it
 * first runs the supertype injection and then assigns a value taken from each provider to the
 * matching field.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

import javax.inject.Provider;

public final class EditBeveragesActivity_MembersInjector
    implements MembersInjector<EditBeveragesActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BeveragesManager> mBeveragesManagerProvider;
  private final Provider<EventQueuesManager<Beverage>> mEventQueueProvider;

  /**
   * The asserts reject null dependencies only when assertions are enabled; otherwise a null is
   * stored and fails at injection time.
   */
  public EditBeveragesActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BeveragesManager> mBeveragesManagerProvider,
      Provider<EventQueuesManager<Beverage>> mEventQueueProvider) {    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBeveragesManagerProvider != null;
    this.mBeveragesManagerProvider = mBeveragesManagerProvider;
    assert mEventQueueProvider != null;
    this.mEventQueueProvider = mEventQueueProvider;
  }

  @Override
  public void injectMembers(EditBeveragesActivity instance) {
    // A null target is rejected before any injection runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseActivity members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each call asks the providers again, so whether the activity gets a shared or a fresh
    // instance depends on how the providers are bound.
    instance.mBeveragesManager = mBeveragesManagerProvider.get();
    instance.mEventQueue = mEventQueueProvider.get();
  }

  /**
   * Static factory that builds the injector from the same three arguments as the constructor.
   */
  public static MembersInjector<EditBeveragesActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BeveragesManager> mBeveragesManagerProvider,
      Provider<EventQueuesManager<Beverage>> mEventQueueProvider) {    return new EditBeveragesActivity_MembersInjector(
        supertypeInjector, mBeveragesManagerProvider, mEventQueueProvider);
  }
}
