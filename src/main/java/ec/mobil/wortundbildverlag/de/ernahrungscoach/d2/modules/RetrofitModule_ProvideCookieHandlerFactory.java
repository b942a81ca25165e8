/*
 * Supplies the java.net.CookieHandler by passing the EcCookieHandler from implProvider through
 * RetrofitModule.provideCookieHandler on each get(). Since the module returns its argument
 * unchanged, the object handed out is that same EcCookieHandler, and a null one throws
 * NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.EcCookieHandler;

import java.net.CookieHandler;

import javax.inject.Provider;

public final class RetrofitModule_ProvideCookieHandlerFactory implements Factory<CookieHandler> {
  private final RetrofitModule module;

  private final Provider<EcCookieHandler> implProvider;

  public RetrofitModule_ProvideCookieHandlerFactory(RetrofitModule module,
      Provider<EcCookieHandler> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    // The provider is stored, not called, so no EcCookieHandler is requested until the first
    // get().
    this.implProvider = implProvider;
  }

  @Override
  public CookieHandler get() {
    CookieHandler provided = module.provideCookieHandler(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CookieHandler> create(RetrofitModule module,
      Provider<EcCookieHandler> implProvider) {
    return new RetrofitModule_ProvideCookieHandlerFactory(module, implProvider);
  }
}
