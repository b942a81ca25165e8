/*
 * Supplies SyncPersistence to the Dagger graph: get() takes a SyncStorage from the injected
 * provider, passes it through SyncModule.provideSyncPersistence and returns the result. The module
 * and provider are fixed at construction, and each get() asks the storage provider again.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncStorage;

import javax.inject.Provider;

public final class SyncModule_ProvideSyncPersistenceFactory implements Factory<SyncPersistence> {
  private final SyncModule module;

  private final Provider<SyncStorage> implProvider;

  public SyncModule_ProvideSyncPersistenceFactory(SyncModule module, Provider<SyncStorage> implProvider) {  
    // These checks run only when assertions are enabled; without them, a null argument shows up
    // later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public SyncPersistence get() {  
    SyncPersistence provided = module.provideSyncPersistence(implProvider.get());
    // A null from the module method is rejected here, so injection fails at once instead of
    // passing null to a dependent.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SyncPersistence> create(SyncModule module, Provider<SyncStorage> implProvider) {  
    return new SyncModule_ProvideSyncPersistenceFactory(module, implProvider);
  }
}
