/*
 * Builds a `PullSyncManagerImpl` with its empty constructor, then has the members injector fill
 * its fields before handing it out.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PullSyncManagerImpl_Factory implements Factory<PullSyncManagerImpl> {
  private final MembersInjector<PullSyncManagerImpl> membersInjector;

  public PullSyncManagerImpl_Factory(MembersInjector<PullSyncManagerImpl> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PullSyncManagerImpl get() {  
    PullSyncManagerImpl instance = new PullSyncManagerImpl();
    // Without this step every injected field stays null, and `sync` would throw on its first
    // preferences read.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PullSyncManagerImpl> create(
      MembersInjector<PullSyncManagerImpl> membersInjector) {  
    return new PullSyncManagerImpl_Factory(membersInjector);
  }
}
