/*
 * Builds a PushSyncManagerImpl with its no-argument constructor, then has the members injector
 * fill its @Inject fields before returning it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PushSyncManagerImpl_Factory implements Factory<PushSyncManagerImpl> {
  private final MembersInjector<PushSyncManagerImpl> membersInjector;

  public PushSyncManagerImpl_Factory(MembersInjector<PushSyncManagerImpl> membersInjector) {
    // This check runs only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PushSyncManagerImpl get() {
    PushSyncManagerImpl instance = new PushSyncManagerImpl();
    // Fields stay null until this returns, so init must not run earlier.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PushSyncManagerImpl> create(
      MembersInjector<PushSyncManagerImpl> membersInjector) {
    return new PushSyncManagerImpl_Factory(membersInjector);
  }
}
