/*
 * Builds an IabHelper on each get() call by taking a Context and a key string from two providers,
 * so a Dagger component supplies those values when the helper is created rather than when the
 * factory is built.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IabHelper_Factory implements Factory<IabHelper> {
  private final Provider<Context> ctxProvider;

  private final Provider<String> base64PublicKeyProvider;

  public IabHelper_Factory(
      Provider<Context> ctxProvider, Provider<String> base64PublicKeyProvider) {
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert base64PublicKeyProvider != null;
    this.base64PublicKeyProvider = base64PublicKeyProvider;
  }

  @Override
  public IabHelper get() {
    // Both providers are asked again on every call, so whether the same Context or key is reused
    // depends on how those providers are scoped.
    return new IabHelper(ctxProvider.get(), base64PublicKeyProvider.get());
  }

  public static Factory<IabHelper> create(
      Provider<Context> ctxProvider, Provider<String> base64PublicKeyProvider) {
    return new IabHelper_Factory(ctxProvider, base64PublicKeyProvider);
  }
}
