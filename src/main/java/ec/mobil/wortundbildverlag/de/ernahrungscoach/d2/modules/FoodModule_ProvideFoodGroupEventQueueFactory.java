/*
 * Builds the FoodGroup event queue manager. Each get() returns whatever
 * FoodModule.provideFoodGroupEventQueue builds, which is a new manager per call, so it never hands
 * back the Food queue.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

public final class FoodModule_ProvideFoodGroupEventQueueFactory implements Factory<EventQueuesManager<FoodGroup>> {
  private final FoodModule module;

  public FoodModule_ProvideFoodGroupEventQueueFactory(FoodModule module) {
    // This is checked only when assertions are enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public EventQueuesManager<FoodGroup> get() {
    EventQueuesManager<FoodGroup> provided = module.provideFoodGroupEventQueue();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventQueuesManager<FoodGroup>> create(FoodModule module) {
    return new FoodModule_ProvideFoodGroupEventQueueFactory(module);
  }
}
