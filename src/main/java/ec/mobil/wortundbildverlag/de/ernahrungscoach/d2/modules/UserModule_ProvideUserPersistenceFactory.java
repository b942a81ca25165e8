/*
 * Supplies UserPersistence to the Dagger graph: get() takes a UserPreferences from the injected
 * provider, hands it to UserModule.provideUserPersistence and returns the result. The provider is
 * asked again on every get(), and nothing is cached here.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.UserPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.UserPreferences;

import javax.inject.Provider;

public final class UserModule_ProvideUserPersistenceFactory implements Factory<UserPersistence> {
  private final UserModule module;

  private final Provider<UserPreferences> implProvider;

  public UserModule_ProvideUserPersistenceFactory(UserModule module, Provider<UserPreferences> implProvider) {  
    // These assertions run only when enabled; otherwise a null module or provider causes a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public UserPersistence get() {  
    UserPersistence provided = module.provideUserPersistence(implProvider.get());
    // A null result is turned into an immediate failure here rather than being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserPersistence> create(UserModule module, Provider<UserPreferences> implProvider) {  
    return new UserModule_ProvideUserPersistenceFactory(module, implProvider);
  }
}
