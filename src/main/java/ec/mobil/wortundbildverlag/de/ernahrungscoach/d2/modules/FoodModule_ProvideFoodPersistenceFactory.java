/*
 * Exposes FoodStorage under the FoodPersistence interface. Each get() pulls a FoodStorage from the
 * provider and runs it through FoodModule.provideFoodPersistence, so the storage's own binding
 * decides whether callers share one object.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.FoodPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.persistence.FoodStorage;

import javax.inject.Provider;

public final class FoodModule_ProvideFoodPersistenceFactory implements Factory<FoodPersistence> {
  private final FoodModule module;
  private final Provider<FoodStorage> implProvider;

  public FoodModule_ProvideFoodPersistenceFactory(FoodModule module,
      Provider<FoodStorage> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public FoodPersistence get() {
    FoodPersistence provided = module.provideFoodPersistence(implProvider.get());
    // A null here would violate the non-@Nullable contract, so it fails at once instead of
    // reaching a consumer.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FoodPersistence> create(FoodModule module,
      Provider<FoodStorage> implProvider) {
    return new FoodModule_ProvideFoodPersistenceFactory(module, implProvider);
  }
}
