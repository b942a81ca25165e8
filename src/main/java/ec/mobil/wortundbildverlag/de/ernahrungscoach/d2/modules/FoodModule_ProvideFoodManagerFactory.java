/*
 * Supplies FoodManager by asking its provider for a FoodManagerImpl and passing it through
 * FoodModule.provideFoodManager, which returns it as is. The factory keeps no reference to the
 * result, so instance sharing depends on the provider and on any caching outside it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManagerImpl;

import javax.inject.Provider;

public final class FoodModule_ProvideFoodManagerFactory implements Factory<FoodManager> {
  private final FoodModule module;
  private final Provider<FoodManagerImpl> implProvider;

  public FoodModule_ProvideFoodManagerFactory(FoodModule module,
      Provider<FoodManagerImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public FoodManager get() {
    FoodManager provided = module.provideFoodManager(implProvider.get());
    // Rejects null because the provides method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FoodManager> create(FoodModule module,
      Provider<FoodManagerImpl> implProvider) {
    return new FoodModule_ProvideFoodManagerFactory(module, implProvider);
  }
}
