/*
 * Dagger factory that makes each CustomMealsEndpoint with its no-arg constructor and then runs the
 * members injector to fill its @Inject fields, so get() returns a new, injected instance on every
 * call.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomMealsEndpoint_Factory implements Factory<CustomMealsEndpoint> {
  private final MembersInjector<CustomMealsEndpoint> membersInjector;
  
  public CustomMealsEndpoint_Factory(MembersInjector<CustomMealsEndpoint> membersInjector) {  
    // The null check runs only when assertions are enabled in the JVM.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CustomMealsEndpoint get() {  
    CustomMealsEndpoint instance = new CustomMealsEndpoint();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomMealsEndpoint> create(MembersInjector<CustomMealsEndpoint> membersInjector) {    return new CustomMealsEndpoint_Factory(membersInjector);
  }
}
