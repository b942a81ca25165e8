/*
 * Dagger members injector for AuthenticationEndpoint: injectMembers writes one value from the
 * AuthenticationService provider into the endpoint's service field, so an endpoint needs this call
 * before it uses service.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationEndpoint_MembersInjector implements MembersInjector<AuthenticationEndpoint> {
  private final Provider<AuthenticationService> serviceProvider;

  public AuthenticationEndpoint_MembersInjector(Provider<AuthenticationService> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(AuthenticationEndpoint instance) {
    // A null target is rejected with a clear message before the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<AuthenticationEndpoint> create(Provider<AuthenticationService> serviceProvider) {
    return new AuthenticationEndpoint_MembersInjector(serviceProvider);
  }
}
