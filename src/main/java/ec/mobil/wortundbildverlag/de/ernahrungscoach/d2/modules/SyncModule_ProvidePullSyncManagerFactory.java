/*
 * Dagger factory for the PullSyncManager binding: each get() takes a PullSyncManagerImpl from
 * implProvider and passes it through the module's providePullSyncManager, returning the result
 * typed as the interface.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PullSyncManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PullSyncManagerImpl;

import javax.inject.Provider;

public final class SyncModule_ProvidePullSyncManagerFactory implements Factory<PullSyncManager> {
  private final SyncModule module;

  private final Provider<PullSyncManagerImpl> implProvider;

  public SyncModule_ProvidePullSyncManagerFactory(SyncModule module,
      Provider<PullSyncManagerImpl> implProvider) {
    // The asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later in get().
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public PullSyncManager get() {
    PullSyncManager provided = module.providePullSyncManager(implProvider.get());
    // A provides method bound this way may not yield null, so a null result fails here with a
    // NullPointerException rather than being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PullSyncManager> create(SyncModule module,
      Provider<PullSyncManagerImpl> implProvider) {
    return new SyncModule_ProvidePullSyncManagerFactory(module, implProvider);
  }
}
