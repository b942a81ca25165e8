/*
 * Supplies the EventQueuesManager<Beverage> by passing each get call to the module's no-argument
 * provideSyncManager method, so the module is the only dependency this factory holds.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

public final class RestBeveragesModule_ProvideSyncManagerFactory implements Factory<EventQueuesManager<Beverage>> {
  private final RestBeveragesModule module;

  public RestBeveragesModule_ProvideSyncManagerFactory(RestBeveragesModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventQueuesManager<Beverage> get() {
    EventQueuesManager<Beverage> provided = module.provideSyncManager();
    // A null from the module becomes an immediate NullPointerException, so dependents never
    // receive a missing queue manager.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventQueuesManager<Beverage>> create(RestBeveragesModule module) {
    return new RestBeveragesModule_ProvideSyncManagerFactory(module);
  }
}
