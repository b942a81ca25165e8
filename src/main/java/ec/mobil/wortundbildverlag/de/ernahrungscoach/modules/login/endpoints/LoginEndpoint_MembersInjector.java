/*
 * Fills the three injected fields of a LoginEndpoint from Dagger providers. LoginEndpoint_Factory
 * calls injectMembers right after construction, and the endpoint's login methods depend on those
 * fields being set first.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class LoginEndpoint_MembersInjector implements MembersInjector<LoginEndpoint> {
  private final Provider<TicketGrantingService> mTicketGrantingServiceProvider;
  private final Provider<JSessionService> mJSessionServiceProvider;
  private final Provider<RestAdapterProvider> mAdapterProvider;

  public LoginEndpoint_MembersInjector(
      Provider<TicketGrantingService> mTicketGrantingServiceProvider,
      Provider<JSessionService> mJSessionServiceProvider,
      Provider<RestAdapterProvider> mAdapterProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and only fails later, inside injectMembers.
    assert mTicketGrantingServiceProvider != null;
    this.mTicketGrantingServiceProvider = mTicketGrantingServiceProvider;
    assert mJSessionServiceProvider != null;
    this.mJSessionServiceProvider = mJSessionServiceProvider;
    assert mAdapterProvider != null;
    this.mAdapterProvider = mAdapterProvider;
  }

  @Override
  public void injectMembers(LoginEndpoint instance) {
    // A null target is rejected explicitly rather than failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injected instance, so whether endpoints share a service
    // object depends on the provider's scope.
    instance.mTicketGrantingService = mTicketGrantingServiceProvider.get();
    instance.mJSessionService = mJSessionServiceProvider.get();
    instance.mAdapterProvider = mAdapterProvider.get();
  }

  public static MembersInjector<LoginEndpoint> create(
      Provider<TicketGrantingService> mTicketGrantingServiceProvider,
      Provider<JSessionService> mJSessionServiceProvider,
      Provider<RestAdapterProvider> mAdapterProvider) {
    return new LoginEndpoint_MembersInjector(
        mTicketGrantingServiceProvider, mJSessionServiceProvider, mAdapterProvider);
  }
}
