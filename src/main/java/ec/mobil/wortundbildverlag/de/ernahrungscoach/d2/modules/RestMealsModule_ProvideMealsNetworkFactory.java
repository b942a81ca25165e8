/*
 * Supplies MealsNetwork by handing the MealsEndpoint obtained from implProvider to RestMealsModule
 * on each get(), so the module decides what network object is built from the endpoint.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsNetwork;

import javax.inject.Provider;

public final class RestMealsModule_ProvideMealsNetworkFactory implements Factory<MealsNetwork> {
  private final RestMealsModule module;

  private final Provider<MealsEndpoint> implProvider;

  public RestMealsModule_ProvideMealsNetworkFactory(RestMealsModule module,
      Provider<MealsEndpoint> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public MealsNetwork get() {
    // implProvider is queried on every get(), so this factory yields a new endpoint whenever that
    // provider does; null from the module throws NullPointerException.
    MealsNetwork provided = module.provideMealsNetwork(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MealsNetwork> create(RestMealsModule module,
      Provider<MealsEndpoint> implProvider) {
    return new RestMealsModule_ProvideMealsNetworkFactory(module, implProvider);
  }
}
