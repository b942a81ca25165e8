/*
 * Supplies the EventQueuesManager for Meal items from RestMealsModule.provideSyncManager on each
 * get(). It is a separate binding from the MealEntry queue manager, and a null value throws
 * NullPointerException rather than being injected.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

public final class RestMealsModule_ProvideSyncManagerFactory implements Factory<EventQueuesManager<Meal>> {
  private final RestMealsModule module;

  public RestMealsModule_ProvideSyncManagerFactory(RestMealsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventQueuesManager<Meal> get() {
    // No instance is cached here; every call reaches the module again.
    EventQueuesManager<Meal> provided = module.provideSyncManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventQueuesManager<Meal>> create(RestMealsModule module) {
    return new RestMealsModule_ProvideSyncManagerFactory(module);
  }
}
