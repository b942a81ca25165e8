/*
 * Builds FoodStorage instances for Dagger: get() constructs one with the empty constructor, then
 * passes it to the members injector so its fields are filled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FoodStorage_Factory implements Factory<FoodStorage> {
  private final MembersInjector<FoodStorage> membersInjector;

  public FoodStorage_Factory(MembersInjector<FoodStorage> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FoodStorage get() {  
    FoodStorage instance = new FoodStorage();
    // Needed before returning, because helper stays null until injected and every storage method
    // reads it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FoodStorage> create(MembersInjector<FoodStorage> membersInjector) {  
      return new FoodStorage_Factory(membersInjector);
  }
}
