/*
 * Supplies SyncService to the Dagger graph: get() asks the injected provider for a
 * RestAdapterProvider and hands it to SyncModule.provideSyncService, whose result is returned.
 * Both collaborators are fixed at construction, and nothing is cached here.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints.SyncService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class SyncModule_ProvideSyncServiceFactory implements Factory<SyncService> {
  private final SyncModule module;

  private final Provider<RestAdapterProvider> providerProvider;

  public SyncModule_ProvideSyncServiceFactory(SyncModule module, Provider<RestAdapterProvider> providerProvider) {  
    // Only checked with assertions enabled; otherwise a null module or provider fails with a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public SyncService get() {  
    SyncService provided = module.provideSyncService(providerProvider.get());
    // Turns a null from the module method into an immediate failure, so no dependent ever receives
    // a null SyncService.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SyncService> create(SyncModule module, Provider<RestAdapterProvider> providerProvider) {  
    return new SyncModule_ProvideSyncServiceFactory(module, providerProvider);
  }
}
