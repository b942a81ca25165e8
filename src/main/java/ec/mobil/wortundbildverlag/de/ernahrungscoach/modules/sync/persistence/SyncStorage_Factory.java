/*
 * Supplies SyncStorage instances to Dagger. get makes a fresh object with the no-argument
 * constructor and then runs the members injector on it, which sets the database helper. The assert
 * only runs when Java assertions are enabled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SyncStorage_Factory implements Factory<SyncStorage> {
  private final MembersInjector<SyncStorage> membersInjector;

  public SyncStorage_Factory(MembersInjector<SyncStorage> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SyncStorage get() {
    SyncStorage instance = new SyncStorage();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SyncStorage> create(MembersInjector<SyncStorage> membersInjector) {
    return new SyncStorage_Factory(membersInjector);
  }
}
