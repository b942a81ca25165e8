/*
 * Builds a MealEntriesManager on request: get creates a new instance with the no-argument
 * constructor, then passes it to the stored MembersInjector to fill its dependency fields before
 * returning it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MealEntriesManager_Factory implements Factory<MealEntriesManager> {
  private final MembersInjector<MealEntriesManager> membersInjector;

  public MealEntriesManager_Factory(MembersInjector<MealEntriesManager> membersInjector) {
    // This check runs only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MealEntriesManager get() {
    MealEntriesManager instance = new MealEntriesManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MealEntriesManager> create(
      MembersInjector<MealEntriesManager> membersInjector) {
    return new MealEntriesManager_Factory(membersInjector);
  }
}
