/*
 * Delivers the EventQueuesManager<CustomMeal> by calling the module's provideSyncManager, which
 * builds a new EventQueuesManagerImpl each time it runs, and guards against a null result.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

public final class RestCustomMealsModule_ProvideSyncManagerFactory implements Factory<EventQueuesManager<CustomMeal>> {
  private final RestCustomMealsModule module;

  public RestCustomMealsModule_ProvideSyncManagerFactory(RestCustomMealsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventQueuesManager<CustomMeal> get() {
    // No provider is consulted because the module method takes no arguments, so this factory
    // depends only on the module instance.
    EventQueuesManager<CustomMeal> provided = module.provideSyncManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventQueuesManager<CustomMeal>> create(RestCustomMealsModule module) {
    return new RestCustomMealsModule_ProvideSyncManagerFactory(module);
  }
}
