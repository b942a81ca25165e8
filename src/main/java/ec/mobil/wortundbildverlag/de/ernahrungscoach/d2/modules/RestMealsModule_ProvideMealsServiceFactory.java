/*
 * Supplies the MealsService from RestMealsModule, which receives a Context and a
 * RestAdapterProvider taken fresh from their providers on each get(). The factory holds no
 * instance, so repeated calls give a new service unless the module or providers reuse one; a null
 * service throws NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import android.content.Context;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class RestMealsModule_ProvideMealsServiceFactory implements Factory<MealsService> {
  private final RestMealsModule module;

  private final Provider<Context> ctxProvider;

  private final Provider<RestAdapterProvider> providerProvider;

  public RestMealsModule_ProvideMealsServiceFactory(RestMealsModule module,
      Provider<Context> ctxProvider,
      Provider<RestAdapterProvider> providerProvider) {
    assert module != null;
    this.module = module;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public MealsService get() {
    // The context is fetched before the adapter provider, following Java's left-to-right argument
    // order.
    MealsService provided = module.provideMealsService(ctxProvider.get(), providerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MealsService> create(RestMealsModule module,
      Provider<Context> ctxProvider,
      Provider<RestAdapterProvider> providerProvider) {
    return new RestMealsModule_ProvideMealsServiceFactory(module, ctxProvider, providerProvider);
  }
}
