/*
 * Supplies the MealEntriesService from RestMealsModule, fetching a Context and a
 * RestAdapterProvider from their providers on every get() and passing both in that order. Nothing
 * is cached here, so the two providers and the module decide whether callers share instances; a
 * null service throws NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import android.content.Context;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class RestMealsModule_ProvideMealEntriesServiceFactory implements Factory<MealEntriesService> {
  private final RestMealsModule module;

  private final Provider<Context> ctxProvider;

  private final Provider<RestAdapterProvider> providerProvider;

  public RestMealsModule_ProvideMealEntriesServiceFactory(RestMealsModule module,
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
  public MealEntriesService get() {
    // Arguments are evaluated left to right, so the context is obtained before the adapter
    // provider; an exception from either provider stops the call before the module runs.
    MealEntriesService provided = module.provideMealEntriesService(ctxProvider.get(), providerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MealEntriesService> create(RestMealsModule module,
      Provider<Context> ctxProvider,
      Provider<RestAdapterProvider> providerProvider) {
    return new RestMealsModule_ProvideMealEntriesServiceFactory(module, ctxProvider, providerProvider);
  }
}
