/*
 * Supplies the Weight event-queue manager: get() calls WeightModule.provideSyncManager, which
 * needs no inputs, so the factory holds only the module and returns the instance the module
 * builds.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

public final class WeightModule_ProvideSyncManagerFactory implements Factory<EventQueuesManager<Weight>> {
  private final WeightModule module;

  public WeightModule_ProvideSyncManagerFactory(WeightModule module) {  
    // Only checked with assertions on; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public EventQueuesManager<Weight> get() {  
    EventQueuesManager<Weight> provided = module.provideSyncManager();
    // Keeps a null manager out of the graph.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventQueuesManager<Weight>> create(WeightModule module) {  
    return new WeightModule_ProvideSyncManagerFactory(module);
  }
}
