/*
 * Supplies SyncEndpoint instances to Dagger. get makes a fresh object with the no-argument
 * constructor and then runs the members injector on it to fill its @Inject fields. The assert only
 * runs when Java assertions are enabled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SyncEndpoint_Factory implements Factory<SyncEndpoint> {
  private final MembersInjector<SyncEndpoint> membersInjector;

  public SyncEndpoint_Factory(MembersInjector<SyncEndpoint> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SyncEndpoint get() {
    SyncEndpoint instance = new SyncEndpoint();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SyncEndpoint> create(MembersInjector<SyncEndpoint> membersInjector) {
    return new SyncEndpoint_Factory(membersInjector);
  }
}
