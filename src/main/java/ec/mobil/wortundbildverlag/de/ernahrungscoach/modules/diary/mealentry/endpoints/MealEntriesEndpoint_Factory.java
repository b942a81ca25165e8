/*
 * Supplies MealEntriesEndpoint instances to Dagger. Each get creates a new object with the
 * no-argument constructor, then has the members injector fill its injected fields.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MealEntriesEndpoint_Factory implements Factory<MealEntriesEndpoint> {
  private final MembersInjector<MealEntriesEndpoint> membersInjector;
  
  public MealEntriesEndpoint_Factory(MembersInjector<MealEntriesEndpoint> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MealEntriesEndpoint get() {  
    MealEntriesEndpoint instance = new MealEntriesEndpoint();
    // Must run after construction; until then the endpoint's service field is null.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MealEntriesEndpoint> create(MembersInjector<MealEntriesEndpoint> membersInjector) {    return new MealEntriesEndpoint_Factory(membersInjector);  }
}
