/*
 * Supplies the Persistence<Meal> used for meals by passing the MealsStorage from implProvider to
 * RestMealsModule.provideMealsPersistence on each get(). Code that asks for the generic
 * Persistence<Meal> thus gets whatever the module builds from MealsStorage, and a null result
 * throws NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.persistence.MealsStorage;

import javax.inject.Provider;

public final class RestMealsModule_ProvideMealsPersistenceFactory implements Factory<Persistence<Meal>> {
  private final RestMealsModule module;

  /**
   * Supplies the storage on demand; it is read only inside get(), never in the constructor.
   */
  private final Provider<MealsStorage> implProvider;

  public RestMealsModule_ProvideMealsPersistenceFactory(RestMealsModule module,
      Provider<MealsStorage> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public Persistence<Meal> get() {
    Persistence<Meal> provided = module.provideMealsPersistence(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Persistence<Meal>> create(RestMealsModule module,
      Provider<MealsStorage> implProvider) {
    return new RestMealsModule_ProvideMealsPersistenceFactory(module, implProvider);
  }
}
