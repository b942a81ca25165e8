/*
 * Builds UserPreferences instances for Dagger: get() calls the no-argument constructor, then
 * passes the new object to the members injector so its fields are set before it is returned.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UserPreferences_Factory implements Factory<UserPreferences> {
  private final MembersInjector<UserPreferences> membersInjector;

  public UserPreferences_Factory(MembersInjector<UserPreferences> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UserPreferences get() {
    UserPreferences instance = new UserPreferences();
    // Skipping this leaves mPreferences null, and every UserPreferences method dereferences it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserPreferences> create(MembersInjector<UserPreferences> membersInjector) {
    return new UserPreferences_Factory(membersInjector);
  }
}
