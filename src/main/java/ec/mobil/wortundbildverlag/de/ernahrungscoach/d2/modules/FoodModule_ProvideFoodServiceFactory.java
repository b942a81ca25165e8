/*
 * Builds FoodService from the shared RestAdapterProvider. get() fetches the provider and
 * FoodModule.provideFoodService creates the Retrofit service from its default adapter, so without
 * outside caching every call yields a new service object.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class FoodModule_ProvideFoodServiceFactory implements Factory<FoodService> {
  private final FoodModule module;
  private final Provider<RestAdapterProvider> providerProvider;

  public FoodModule_ProvideFoodServiceFactory(FoodModule module,
      Provider<RestAdapterProvider> providerProvider) {
    assert module != null;
    this.module = module;
    // This is asserted only with assertions enabled; otherwise a null provider fails at
    // providerProvider.get().
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public FoodService get() {
    FoodService provided = module.provideFoodService(providerProvider.get());
    // Null is refused because the provides method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FoodService> create(FoodModule module,
      Provider<RestAdapterProvider> providerProvider) {
    return new FoodModule_ProvideFoodServiceFactory(module, providerProvider);
  }
}
