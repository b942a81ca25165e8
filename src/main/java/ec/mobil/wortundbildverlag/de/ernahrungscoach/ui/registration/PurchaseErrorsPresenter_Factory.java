/*
 * Builds a PurchaseErrorsPresenter by calling its no-argument constructor and then passing the
 * instance to the members injector, so mStateManager is set before the presenter is returned.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PurchaseErrorsPresenter_Factory implements Factory<PurchaseErrorsPresenter> {
  private final MembersInjector<PurchaseErrorsPresenter> membersInjector;
  public PurchaseErrorsPresenter_Factory(MembersInjector<PurchaseErrorsPresenter> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PurchaseErrorsPresenter get() {  
    // A new presenter is created on each call, and none is cached.
    PurchaseErrorsPresenter instance = new PurchaseErrorsPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PurchaseErrorsPresenter> create(MembersInjector<PurchaseErrorsPresenter> membersInjector) {
    return new PurchaseErrorsPresenter_Factory(membersInjector);
  }
}
