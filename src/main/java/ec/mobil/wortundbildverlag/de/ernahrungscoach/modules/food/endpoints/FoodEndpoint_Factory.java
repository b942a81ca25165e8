/*
 * Builds FoodEndpoint instances for Dagger. Each get() creates a new endpoint with the no-argument
 * constructor and runs the members injector on it to set its injected fields before returning it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FoodEndpoint_Factory implements Factory<FoodEndpoint> {
  private final MembersInjector<FoodEndpoint> membersInjector;
  public FoodEndpoint_Factory(MembersInjector<FoodEndpoint> membersInjector) {  
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FoodEndpoint get() {  
    FoodEndpoint instance = new FoodEndpoint();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FoodEndpoint> create(MembersInjector<FoodEndpoint> membersInjector) {  
    return new FoodEndpoint_Factory(membersInjector);
  }
}
