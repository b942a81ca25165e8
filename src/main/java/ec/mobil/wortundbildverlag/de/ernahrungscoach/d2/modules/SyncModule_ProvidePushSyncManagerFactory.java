/*
 * Dagger factory for the PushSyncManager binding: each get() takes a PushSyncManagerImpl from
 * implProvider and passes it through the module's providePushSyncManager, returning the result
 * typed as the interface.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManagerImpl;

import javax.inject.Provider;

public final class SyncModule_ProvidePushSyncManagerFactory implements Factory<PushSyncManager> {
  private final SyncModule module;

  private final Provider<PushSyncManagerImpl> implProvider;

  public SyncModule_ProvidePushSyncManagerFactory(SyncModule module,
      Provider<PushSyncManagerImpl> implProvider) {
    // The asserts check the arguments only when Java assertions are enabled; without them a null
    // is kept and surfaces in get().
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public PushSyncManager get() {
    PushSyncManager provided = module.providePushSyncManager(implProvider.get());
    // A provides method bound this way may not return null, so a null result throws here at once
    // instead of reaching the injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PushSyncManager> create(SyncModule module,
      Provider<PushSyncManagerImpl> implProvider) {
    return new SyncModule_ProvidePushSyncManagerFactory(module, implProvider);
  }
}
