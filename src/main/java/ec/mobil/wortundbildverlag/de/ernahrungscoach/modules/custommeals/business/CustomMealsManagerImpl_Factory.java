/*
 * Dagger factory that creates a CustomMealsManagerImpl with its no-argument constructor and then
 * runs the supplied members injector on it, so every dependency field is set before the instance
 * is returned.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomMealsManagerImpl_Factory
    implements Factory<CustomMealsManagerImpl> {
  private final MembersInjector<CustomMealsManagerImpl> customMealsManagerImplMembersInjector;

  public CustomMealsManagerImpl_Factory(MembersInjector<CustomMealsManagerImpl> customMealsManagerImplMembersInjector) {  
    // This check runs only when assertions are enabled. Without it, a null injector fails at the
    // first get.
    assert customMealsManagerImplMembersInjector != null;
    this.customMealsManagerImplMembersInjector = customMealsManagerImplMembersInjector;
  }

  @Override
  public CustomMealsManagerImpl get() {
    CustomMealsManagerImpl instance = new CustomMealsManagerImpl();
    // Injection must happen before returning, because the manager's dependencies arrive only
    // through field assignment.
    customMealsManagerImplMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomMealsManagerImpl> create(MembersInjector<CustomMealsManagerImpl> customMealsManagerImplMembersInjector) {    return new CustomMealsManagerImpl_Factory(customMealsManagerImplMembersInjector);
  }
}
