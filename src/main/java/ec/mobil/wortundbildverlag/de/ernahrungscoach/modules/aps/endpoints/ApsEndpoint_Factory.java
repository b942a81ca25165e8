/*
 * Supplies ApsEndpoint to the dependency graph by constructing it and then running its
 * MembersInjector, so mApsService is set before get() returns.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ApsEndpoint_Factory implements Factory<ApsEndpoint> {
  private final MembersInjector<ApsEndpoint> membersInjector;

  public ApsEndpoint_Factory(MembersInjector<ApsEndpoint> membersInjector) {
    // Checked only when Java assertions are enabled; otherwise a null injector shows up later, in
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ApsEndpoint get() {
    ApsEndpoint instance = new ApsEndpoint();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ApsEndpoint> create(MembersInjector<ApsEndpoint> membersInjector) {
    return new ApsEndpoint_Factory(membersInjector);
  }
}
