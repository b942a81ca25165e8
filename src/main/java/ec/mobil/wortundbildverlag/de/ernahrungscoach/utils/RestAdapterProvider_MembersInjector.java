/*
 * Fills the two injected fields of a RestAdapterProvider from Dagger providers kept since
 * construction. Each injectMembers call queries both providers again, so whether instances are
 * shared depends on how those providers are bound.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import com.squareup.okhttp.Authenticator;

import dagger.MembersInjector;

import java.net.CookieHandler;

import javax.inject.Provider;

public final class RestAdapterProvider_MembersInjector implements MembersInjector<RestAdapterProvider> {
  private final Provider<Authenticator> mAuthenticatorProvider;
  private final Provider<CookieHandler> mCookieHandlerProvider;
  
  public RestAdapterProvider_MembersInjector(Provider<Authenticator> mAuthenticatorProvider, Provider<CookieHandler> mCookieHandlerProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted
    // and fails later on get().
    assert mAuthenticatorProvider != null;
    this.mAuthenticatorProvider = mAuthenticatorProvider;
    assert mCookieHandlerProvider != null;
    this.mCookieHandlerProvider = mCookieHandlerProvider;
  }

  @Override
  public void injectMembers(RestAdapterProvider instance) {  
    // A null target fails before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAuthenticator = mAuthenticatorProvider.get();
    instance.mCookieHandler = mCookieHandlerProvider.get();
  }

  public static MembersInjector<RestAdapterProvider> create(Provider<Authenticator> mAuthenticatorProvider, Provider<CookieHandler> mCookieHandlerProvider) {
    return new RestAdapterProvider_MembersInjector(mAuthenticatorProvider, mCookieHandlerProvider);
  }
}
