/*
 * Provides UserNetwork instances by calling the empty constructor and then running the members
 * injector, so the returned object already has its service fields set.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UserNetwork_Factory implements Factory<UserNetwork> {
  private final MembersInjector<UserNetwork> membersInjector;

  public UserNetwork_Factory(MembersInjector<UserNetwork> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UserNetwork get() {  
    // Each get() builds a fresh instance. The injection step must follow construction because the
    // constructor sets nothing.
    UserNetwork instance = new UserNetwork();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserNetwork> create(MembersInjector<UserNetwork> membersInjector) {  
    return new UserNetwork_Factory(membersInjector);
  }
}
