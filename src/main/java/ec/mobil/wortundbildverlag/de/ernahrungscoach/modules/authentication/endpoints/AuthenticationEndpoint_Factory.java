/*
 * Dagger factory that builds an AuthenticationEndpoint by calling its empty constructor and then
 * handing the new instance to the supplied members injector, which fills its injected fields.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AuthenticationEndpoint_Factory
    implements Factory<AuthenticationEndpoint> {
  private final MembersInjector<AuthenticationEndpoint>
      authenticationEndpointMembersInjector;

  public AuthenticationEndpoint_Factory(
      MembersInjector<AuthenticationEndpoint>
          authenticationEndpointMembersInjector) {
    // This check runs only when assertions are enabled. Without it, a null injector fails later,
    // inside get.
    assert authenticationEndpointMembersInjector != null;
    this.authenticationEndpointMembersInjector =
        authenticationEndpointMembersInjector;
  }

  @Override
  public AuthenticationEndpoint get() {
    AuthenticationEndpoint instance = new AuthenticationEndpoint();
    // The constructor sets nothing, so the service field is filled only here.
    authenticationEndpointMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AuthenticationEndpoint> create(
      MembersInjector<AuthenticationEndpoint>
          authenticationEndpointMembersInjector) {
    return new AuthenticationEndpoint_Factory(
        authenticationEndpointMembersInjector);
  }
}
