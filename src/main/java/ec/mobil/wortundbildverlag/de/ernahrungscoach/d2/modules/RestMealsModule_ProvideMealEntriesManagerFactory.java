/*
 * Supplies DiaryItemManager<MealEntry> by taking a MealEntriesManager from the injected provider
 * and passing it through the module's provideMealEntriesManager method, which returns it as the
 * generic manager type. The result is returned on each call without caching, and a null result
 * aborts with a NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;

import javax.inject.Provider;

public final class RestMealsModule_ProvideMealEntriesManagerFactory implements Factory<DiaryItemManager<MealEntry>> {
  private final RestMealsModule module;

  private final Provider<MealEntriesManager> implProvider;

  public RestMealsModule_ProvideMealEntriesManagerFactory(RestMealsModule module,
      Provider<MealEntriesManager> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public DiaryItemManager<MealEntry> get() {
    // The module simply returns its argument, so the instance handed out here is whatever
    // implProvider produced for this call.
    DiaryItemManager<MealEntry> provided = module.provideMealEntriesManager(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DiaryItemManager<MealEntry>> create(RestMealsModule module,
      Provider<MealEntriesManager> implProvider) {
    return new RestMealsModule_ProvideMealEntriesManagerFactory(module, implProvider);
  }
}
