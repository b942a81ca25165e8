/*
 * Supplies ContractPersistence to the Dagger graph: get() fetches a ContractStorage from the
 * injected provider, passes it to UserModule.provideContractPersistence and returns what comes
 * back. Module and provider are held for the factory's lifetime, and this class caches nothing
 * itself.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.ContractPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.ContractStorage;

import javax.inject.Provider;

public final class UserModule_ProvideContractPersistenceFactory implements Factory<ContractPersistence> {
  private final UserModule module;

  private final Provider<ContractStorage> implProvider;

  public UserModule_ProvideContractPersistenceFactory(UserModule module, Provider<ContractStorage> implProvider) {  
    // Active only with assertions enabled; otherwise a null here surfaces as a
    // NullPointerException when get() runs.
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public ContractPersistence get() {  
    ContractPersistence provided = module.provideContractPersistence(implProvider.get());
    // Rejects a null binding right away, so a dependent never sees a null ContractPersistence.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ContractPersistence> create(UserModule module, Provider<ContractStorage> implProvider) {  
    return new UserModule_ProvideContractPersistenceFactory(module, implProvider);
  }
}
