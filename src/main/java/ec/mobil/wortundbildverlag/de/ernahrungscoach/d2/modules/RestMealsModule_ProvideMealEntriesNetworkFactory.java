/*
 * Resolves MealEntriesNetwork requests. Each get fetches a MealEntriesEndpoint from its provider,
 * passes it to the module's provideMealEntriesNetwork and returns the module's result, raising a
 * NullPointerException if that result is null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesNetwork;

import javax.inject.Provider;

public final class RestMealsModule_ProvideMealEntriesNetworkFactory implements Factory<MealEntriesNetwork> {
  private final RestMealsModule module;

  private final Provider<MealEntriesEndpoint> implProvider;

  public RestMealsModule_ProvideMealEntriesNetworkFactory(RestMealsModule module,
      Provider<MealEntriesEndpoint> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public MealEntriesNetwork get() {
    MealEntriesNetwork provided = module.provideMealEntriesNetwork(implProvider.get());
    // Failing here, at injection time, points at the broken binding rather than at a later call on
    // a null network object.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MealEntriesNetwork> create(RestMealsModule module,
      Provider<MealEntriesEndpoint> implProvider) {
    return new RestMealsModule_ProvideMealEntriesNetworkFactory(module, implProvider);
  }
}
