/*
 * Builds LoginEndpoint instances for Dagger. Each get() creates a new object with the no-argument
 * constructor and fills its injected fields before returning it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LoginEndpoint_Factory implements Factory<LoginEndpoint> {
  private final MembersInjector<LoginEndpoint> membersInjector;

  public LoginEndpoint_Factory(MembersInjector<LoginEndpoint> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public LoginEndpoint get() {
    LoginEndpoint instance = new LoginEndpoint();
    // Injection must run here; without it the three service fields of the endpoint stay null and
    // every login call would fail.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginEndpoint> create(MembersInjector<LoginEndpoint> membersInjector) {
    return new LoginEndpoint_Factory(membersInjector);
  }
}
