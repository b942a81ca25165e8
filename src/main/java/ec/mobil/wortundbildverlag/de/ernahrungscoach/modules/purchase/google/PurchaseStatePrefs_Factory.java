/*
 * Creates a new PurchaseStatePrefs on each get() and passes it to the members injector before
 * returning it, because the class receives its preferences through a field rather than its
 * constructor.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PurchaseStatePrefs_Factory implements Factory<PurchaseStatePrefs> {
  private final MembersInjector<PurchaseStatePrefs> membersInjector;

  public PurchaseStatePrefs_Factory(MembersInjector<PurchaseStatePrefs> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PurchaseStatePrefs get() {
    PurchaseStatePrefs instance = new PurchaseStatePrefs();
    // Without this call mPreferences stays null and every getter or setter would throw.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PurchaseStatePrefs> create(MembersInjector<PurchaseStatePrefs> membersInjector) {
    return new PurchaseStatePrefs_Factory(membersInjector);
  }
}
