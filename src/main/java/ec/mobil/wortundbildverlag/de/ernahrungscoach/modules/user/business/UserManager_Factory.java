/*
 * Builds UserManager instances for Dagger by calling the empty constructor and then member
 * injection, so every call to get returns a new, fully wired instance.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UserManager_Factory implements Factory<UserManager> {
  private final MembersInjector<UserManager> membersInjector;

  public UserManager_Factory(MembersInjector<UserManager> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UserManager get() {
    UserManager instance = new UserManager();
    // Injection must happen here, because the constructor sets none of the fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserManager> create(MembersInjector<UserManager> membersInjector) {
    return new UserManager_Factory(membersInjector);
  }
}
