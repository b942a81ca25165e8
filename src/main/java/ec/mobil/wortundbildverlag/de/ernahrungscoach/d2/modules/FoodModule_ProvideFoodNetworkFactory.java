/*
 * Turns the injected FoodEndpoint into the FoodNetwork binding. get() fetches the endpoint, lets
 * FoodModule.provideFoodNetwork return it unchanged, and throws NullPointerException if it is
 * null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodNetwork;

import javax.inject.Provider;

public final class FoodModule_ProvideFoodNetworkFactory implements Factory<FoodNetwork> {
  private final FoodModule module;
  private final Provider<FoodEndpoint> implProvider;

  public FoodModule_ProvideFoodNetworkFactory(FoodModule module,
      Provider<FoodEndpoint> implProvider) {
    // These are plain assert checks, active only with assertions enabled; otherwise a null
    // provider breaks on the first get().
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public FoodNetwork get() {
    FoodNetwork provided = module.provideFoodNetwork(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static helper that just calls the constructor.
   */
  public static Factory<FoodNetwork> create(FoodModule module,
      Provider<FoodEndpoint> implProvider) {
    return new FoodModule_ProvideFoodNetworkFactory(module, implProvider);
  }
}
