/*
 * Supplies the User event-queue manager: get() calls UserModule.provideSyncManager, which takes no
 * inputs, so this factory holds only the module. It returns whatever instance the module builds.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;

public final class UserModule_ProvideSyncManagerFactory implements Factory<EventQueuesManager<User>> {
  private final UserModule module;

  public UserModule_ProvideSyncManagerFactory(UserModule module) {  
    // Checked only with assertions on; a null module otherwise fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public EventQueuesManager<User> get() {  
    EventQueuesManager<User> provided = module.provideSyncManager();
    // Stops a null manager from entering the graph.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventQueuesManager<User>> create(UserModule module) {  
    return new UserModule_ProvideSyncManagerFactory(module);
  }
}
