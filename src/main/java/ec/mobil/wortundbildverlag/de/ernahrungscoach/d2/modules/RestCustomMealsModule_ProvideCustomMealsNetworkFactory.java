/*
 * Produces the CustomMealsNetwork binding. Get takes a CustomMealsEndpoint from the injected
 * provider, routes it through the module's provideCustomMealsNetwork method and returns that
 * value, failing fast if the module hands back null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsNetwork;

import javax.inject.Provider;

public final class RestCustomMealsModule_ProvideCustomMealsNetworkFactory implements Factory<CustomMealsNetwork> {
  private final RestCustomMealsModule module;

  private final Provider<CustomMealsEndpoint> implProvider;

  /**
   * Both arguments are required; the asserts record this, but they only check when Java assertions
   * are enabled.
   */
  public RestCustomMealsModule_ProvideCustomMealsNetworkFactory(RestCustomMealsModule module,
      Provider<CustomMealsEndpoint> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public CustomMealsNetwork get() {
    CustomMealsNetwork provided = module.provideCustomMealsNetwork(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CustomMealsNetwork> create(RestCustomMealsModule module,
      Provider<CustomMealsEndpoint> implProvider) {
    return new RestCustomMealsModule_ProvideCustomMealsNetworkFactory(module, implProvider);
  }
}
