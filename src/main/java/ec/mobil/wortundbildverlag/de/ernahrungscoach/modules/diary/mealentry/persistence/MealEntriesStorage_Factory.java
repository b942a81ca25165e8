/*
 * Supplies MealEntriesStorage instances to Dagger. Each get creates a new object with the
 * no-argument constructor, then has the members injector set its database helper.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MealEntriesStorage_Factory implements Factory<MealEntriesStorage> {
  private final MembersInjector<MealEntriesStorage> membersInjector;
  
  public MealEntriesStorage_Factory(MembersInjector<MealEntriesStorage> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MealEntriesStorage get() {  
    MealEntriesStorage instance = new MealEntriesStorage();
    // Must run after construction; until then the storage's helper field is null and every
    // database method would fail.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MealEntriesStorage> create(MembersInjector<MealEntriesStorage> membersInjector) {    return new MealEntriesStorage_Factory(membersInjector);  }
}
