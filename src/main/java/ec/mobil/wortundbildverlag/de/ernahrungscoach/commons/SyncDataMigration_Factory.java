/*
 * Builds SyncDataMigration objects for Dagger. Each get call makes a new instance with the
 * no-argument constructor and passes it to the stored members injector, so its injected fields are
 * filled before it is returned.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SyncDataMigration_Factory implements Factory<SyncDataMigration> {
  private final MembersInjector<SyncDataMigration> membersInjector;

  public SyncDataMigration_Factory(MembersInjector<SyncDataMigration> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SyncDataMigration get() {
    SyncDataMigration instance = new SyncDataMigration();
    // Injection has to happen before the return; otherwise callers would receive an object whose
    // injected fields, such as helper, are still unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SyncDataMigration> create(
      MembersInjector<SyncDataMigration> membersInjector) {
    return new SyncDataMigration_Factory(membersInjector);
  }
}
