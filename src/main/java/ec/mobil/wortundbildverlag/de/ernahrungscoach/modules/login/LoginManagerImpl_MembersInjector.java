/*
 * Sets LoginManagerImpl's three injected fields from their providers, reading each provider anew
 * on every injectMembers call. The providers are checked for null only by assert statements at
 * construction, and those run only when assertions are enabled. Otherwise a null provider shows up
 * later as a NullPointerException during injection.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login;

import android.content.Context;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.LoginNetwork;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link LoginManagerImpl}s.
 */
public final class LoginManagerImpl_MembersInjector implements MembersInjector<LoginManagerImpl> {
  private final Provider<LoginNetwork> mNetworkProvider;
  private final Provider<AuthenticationNetwork> mAuthNetworkProvider;
  /**
   * Supplies the Context that goes into the target field carrying the ForApplication qualifier.
   */
  private final Provider<Context> contextProvider;

  public LoginManagerImpl_MembersInjector(
      Provider<LoginNetwork> mNetworkProvider,
      Provider<AuthenticationNetwork> mAuthNetworkProvider,
      Provider<Context> contextProvider) {
    assert mNetworkProvider != null;
    this.mNetworkProvider = mNetworkProvider;
    assert mAuthNetworkProvider != null;
    this.mAuthNetworkProvider = mAuthNetworkProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(LoginManagerImpl instance) {
    // A null target is rejected up front with a message instead of failing at the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mNetwork = mNetworkProvider.get();
    instance.mAuthNetwork = mAuthNetworkProvider.get();
    instance.context = contextProvider.get();
  }

  public static MembersInjector<LoginManagerImpl> create(
      Provider<LoginNetwork> mNetworkProvider,
      Provider<AuthenticationNetwork> mAuthNetworkProvider,
      Provider<Context> contextProvider) {
    return new LoginManagerImpl_MembersInjector(mNetworkProvider, mAuthNetworkProvider, contextProvider);
  }
}
