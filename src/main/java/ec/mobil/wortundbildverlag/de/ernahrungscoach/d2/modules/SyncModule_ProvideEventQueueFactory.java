/*
 * Supplies the EventQueuesManager for Diary items from SyncModule.provideEventQueue, which creates
 * a fresh EventQueuesManagerImpl each call; with no caching here, every get() yields a new
 * manager, and a null result throws NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Diary;

public final class SyncModule_ProvideEventQueueFactory implements Factory<EventQueuesManager<Diary>> {
  private final SyncModule module;

  public SyncModule_ProvideEventQueueFactory(SyncModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventQueuesManager<Diary> get() {
    // This queue is distinct from the Block one, since each module method constructs its own.
    EventQueuesManager<Diary> provided = module.provideEventQueue();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventQueuesManager<Diary>> create(SyncModule module) {
    return new SyncModule_ProvideEventQueueFactory(module);
  }
}
