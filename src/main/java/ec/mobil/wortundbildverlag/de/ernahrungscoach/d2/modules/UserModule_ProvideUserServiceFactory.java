/*
 * Supplies UserService to the Dagger graph: get() obtains a RestAdapterProvider from its provider
 * and passes it to UserModule.provideUserService, returning the Retrofit-backed service. Module
 * and provider are fixed at construction, and the factory itself caches nothing.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints.UserService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class UserModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final UserModule module;

  private final Provider<RestAdapterProvider> providerProvider;

  public UserModule_ProvideUserServiceFactory(UserModule module, Provider<RestAdapterProvider> providerProvider) {  
    // Only enforced with assertions enabled; a null here otherwise fails with a
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public UserService get() {  
    UserService provided = module.provideUserService(providerProvider.get());
    // Ensures a null service from the module never reaches a dependent.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserService> create(UserModule module, Provider<RestAdapterProvider> providerProvider) {  
    return new UserModule_ProvideUserServiceFactory(module, providerProvider);
  }
}
