/*
 * Builds the Persistence<MealEntry> binding by obtaining a MealEntriesStorage from the injected
 * provider and handing it to the module's provideMealEntriesPersistence method on every get call.
 * The module returns that storage as the generic persistence type, and this factory adds only the
 * null check.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.persistence.MealEntriesStorage;

import javax.inject.Provider;

public final class RestMealsModule_ProvideMealEntriesPersistenceFactory implements Factory<Persistence<MealEntry>> {
  private final RestMealsModule module;

  private final Provider<MealEntriesStorage> implProvider;

  public RestMealsModule_ProvideMealEntriesPersistenceFactory(RestMealsModule module,
      Provider<MealEntriesStorage> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public Persistence<MealEntry> get() {
    Persistence<MealEntry> provided = module.provideMealEntriesPersistence(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Persistence<MealEntry>> create(RestMealsModule module,
      Provider<MealEntriesStorage> implProvider) {
    // Each call returns a new factory, and the module and provider it captures stay fixed for that
    // factory's lifetime.
    return new RestMealsModule_ProvideMealEntriesPersistenceFactory(module, implProvider);
  }
}
