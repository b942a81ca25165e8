/*
 * Provides CustomMealPersistence by obtaining a CustomMealsStorage from the injected provider and
 * passing it to the module's provideCustomMealsPersistence method on each get call. The module's
 * return value is passed on unchanged unless it is null, in which case a NullPointerException is
 * thrown.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence.CustomMealPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence.CustomMealsStorage;

import javax.inject.Provider;

public final class RestCustomMealsModule_ProvideCustomMealsPersistenceFactory implements Factory<CustomMealPersistence> {
  private final RestCustomMealsModule module;

  private final Provider<CustomMealsStorage> implProvider;

  public RestCustomMealsModule_ProvideCustomMealsPersistenceFactory(RestCustomMealsModule module,
      Provider<CustomMealsStorage> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public CustomMealPersistence get() {
    CustomMealPersistence provided = module.provideCustomMealsPersistence(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that does the same as the constructor, so a component can wire this factory
   * from the module and the storage provider alone.
   */
  public static Factory<CustomMealPersistence> create(RestCustomMealsModule module,
      Provider<CustomMealsStorage> implProvider) {
    return new RestCustomMealsModule_ProvideCustomMealsPersistenceFactory(module, implProvider);
  }
}
