/*
 * Builds MealsStorage instances for dependency injection: each get call constructs a fresh
 * instance and then passes it to the members injector, which fills its helper field.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MealsStorage_Factory implements Factory<MealsStorage> {
  private final MembersInjector<MealsStorage> membersInjector;

  public MealsStorage_Factory(MembersInjector<MealsStorage> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MealsStorage get() {  
    MealsStorage instance = new MealsStorage();
    // Must follow construction, since the constructor leaves helper unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MealsStorage> create(MembersInjector<MealsStorage> membersInjector) {  
    return new MealsStorage_Factory(membersInjector);
  }
}
