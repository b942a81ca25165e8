/*
 * Supplies the OkHttp Authenticator by taking an EcAuthenticator from implProvider and passing it
 * through RetrofitModule.provideAuthenticator on each get(). The provider is read only at get(),
 * not at construction; the module returns its argument, so a null from the provider would surface
 * here as NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import com.squareup.okhttp.Authenticator;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.EcAuthenticator;

import javax.inject.Provider;

public final class RetrofitModule_ProvideAuthenticatorFactory implements Factory<Authenticator> {
  private final RetrofitModule module;

  private final Provider<EcAuthenticator> implProvider;

  public RetrofitModule_ProvideAuthenticatorFactory(RetrofitModule module,
      Provider<EcAuthenticator> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public Authenticator get() {
    Authenticator provided = module.provideAuthenticator(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Authenticator> create(RetrofitModule module,
      Provider<EcAuthenticator> implProvider) {
    return new RetrofitModule_ProvideAuthenticatorFactory(module, implProvider);
  }
}
