/*
 * Supplies the EventQueuesManager for Block items from SyncModule.provideBlockEventQueue. That
 * method builds a new EventQueuesManagerImpl per call and this factory caches nothing, so each
 * get() here returns a distinct queue manager; null throws NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Block;

public final class SyncModule_ProvideBlockEventQueueFactory implements Factory<EventQueuesManager<Block>> {
  private final SyncModule module;

  public SyncModule_ProvideBlockEventQueueFactory(SyncModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventQueuesManager<Block> get() {
    // Kept apart from the Diary queue factory, whose module method builds its own instance.
    EventQueuesManager<Block> provided = module.provideBlockEventQueue();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventQueuesManager<Block>> create(SyncModule module) {
    return new SyncModule_ProvideBlockEventQueueFactory(module);
  }
}
