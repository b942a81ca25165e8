/*
 * Creates PurchaseErrorsObserver instances for Dagger by calling the no-argument constructor and
 * then injecting the state manager, dialog helper and dialog bus. Each get() builds a new object,
 * and its fields are set before the caller receives it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PurchaseErrorsObserver_Factory implements Factory<PurchaseErrorsObserver> {
  private final MembersInjector<PurchaseErrorsObserver> membersInjector;

  public PurchaseErrorsObserver_Factory(MembersInjector<PurchaseErrorsObserver> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PurchaseErrorsObserver get() {
    PurchaseErrorsObserver instance = new PurchaseErrorsObserver();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PurchaseErrorsObserver> create(
      MembersInjector<PurchaseErrorsObserver> membersInjector) {
    return new PurchaseErrorsObserver_Factory(membersInjector);
  }
}
