/*
 * Builds the Food event queue manager with no inputs. get() calls
 * FoodModule.provideFoodEventQueue, which constructs a new EventQueuesManagerImpl each time, so
 * sharing one queue relies on caching outside this factory.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

public final class FoodModule_ProvideFoodEventQueueFactory implements Factory<EventQueuesManager<Food>> {
  private final FoodModule module;

  public FoodModule_ProvideFoodEventQueueFactory(FoodModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventQueuesManager<Food> get() {
    EventQueuesManager<Food> provided = module.provideFoodEventQueue();
    // Guards the non-@Nullable contract of the provides method.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventQueuesManager<Food>> create(FoodModule module) {
    return new FoodModule_ProvideFoodEventQueueFactory(module);
  }
}
