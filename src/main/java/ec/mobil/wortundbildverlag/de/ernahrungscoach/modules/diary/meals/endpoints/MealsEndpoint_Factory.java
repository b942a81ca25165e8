/*
 * Builds MealsEndpoint instances for Dagger: get runs the empty constructor and then lets the
 * members injector set the MealsService field, so the service is null inside the constructor.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MealsEndpoint_Factory implements Factory<MealsEndpoint> {
  private final MembersInjector<MealsEndpoint> mealsEndpointMembersInjector;

  public MealsEndpoint_Factory(MembersInjector<MealsEndpoint> mealsEndpointMembersInjector) {  
    assert mealsEndpointMembersInjector != null;
    this.mealsEndpointMembersInjector = mealsEndpointMembersInjector;
  }

  @Override
  public MealsEndpoint get() {  
    MealsEndpoint instance = new MealsEndpoint();
    // Without this call the service field stays null and every endpoint method fails on first use.
    mealsEndpointMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MealsEndpoint> create(MembersInjector<MealsEndpoint> mealsEndpointMembersInjector) {  
    return new MealsEndpoint_Factory(mealsEndpointMembersInjector);
  }
}
