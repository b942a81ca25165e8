/*
 * Builds ApsManager instances for the dependency graph: get() calls the no-argument constructor,
 * then hands the object to the MembersInjector, which sets mNetwork.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ApsManager_Factory implements Factory<ApsManager> {
  private final MembersInjector<ApsManager> membersInjector;

  public ApsManager_Factory(MembersInjector<ApsManager> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ApsManager get() {
    // Construction and injection are separate steps; without injectMembers the returned ApsManager
    // would keep a null mNetwork.
    ApsManager instance = new ApsManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ApsManager> create(MembersInjector<ApsManager> membersInjector) {
    return new ApsManager_Factory(membersInjector);
  }
}
