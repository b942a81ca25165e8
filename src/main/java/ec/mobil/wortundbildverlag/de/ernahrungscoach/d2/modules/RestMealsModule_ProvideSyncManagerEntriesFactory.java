/*
 * Supplies the EventQueuesManager for MealEntry items by calling
 * RestMealsModule.provideSyncManagerEntries, which takes no arguments, on every get(); this
 * factory keeps no queue of its own, so sharing one queue across callers depends on what the
 * module returns. A null manager throws NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

public final class RestMealsModule_ProvideSyncManagerEntriesFactory implements Factory<EventQueuesManager<MealEntry>> {
  private final RestMealsModule module;

  public RestMealsModule_ProvideSyncManagerEntriesFactory(RestMealsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventQueuesManager<MealEntry> get() {
    EventQueuesManager<MealEntry> provided = module.provideSyncManagerEntries();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventQueuesManager<MealEntry>> create(RestMealsModule module) {
    return new RestMealsModule_ProvideSyncManagerEntriesFactory(module);
  }
}
