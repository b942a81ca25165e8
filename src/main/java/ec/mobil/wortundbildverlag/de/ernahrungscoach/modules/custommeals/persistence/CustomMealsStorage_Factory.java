/*
 * Builds CustomMealsStorage instances for Dagger: get() calls the no-argument constructor and then
 * passes the new object to the members injector, which sets its injected helper field before the
 * instance is returned.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomMealsStorage_Factory implements Factory<CustomMealsStorage> {
  private final MembersInjector<CustomMealsStorage> membersInjector;

  public CustomMealsStorage_Factory(MembersInjector<CustomMealsStorage> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CustomMealsStorage get() {
    CustomMealsStorage instance = new CustomMealsStorage();
    // Injection must follow construction, because the helper is a field and not a constructor
    // argument.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomMealsStorage> create(
      MembersInjector<CustomMealsStorage> membersInjector) {
    return new CustomMealsStorage_Factory(membersInjector);
  }
}
