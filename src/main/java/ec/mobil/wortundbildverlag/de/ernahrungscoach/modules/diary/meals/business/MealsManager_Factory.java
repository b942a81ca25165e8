/*
 * Builds MealsManager instances for Dagger: get runs the no-argument constructor and then hands
 * the new object to the members injector, so the injected fields are still null while the
 * constructor runs.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MealsManager_Factory implements Factory<MealsManager> {
  private final MembersInjector<MealsManager> mealsManagerMembersInjector;

  public MealsManager_Factory(MembersInjector<MealsManager> mealsManagerMembersInjector) {  
    assert mealsManagerMembersInjector != null;
    this.mealsManagerMembersInjector = mealsManagerMembersInjector;
  }

  @Override
  public MealsManager get() {  
    MealsManager instance = new MealsManager();
    // Fields are filled only after construction, so code in the MealsManager constructor must not
    // rely on them.
    mealsManagerMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MealsManager> create(MembersInjector<MealsManager> mealsManagerMembersInjector) {  
    return new MealsManager_Factory(mealsManagerMembersInjector);
  }
}
