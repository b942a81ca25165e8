/*
 * Provides InfoManager. get() obtains an InfoManagerImpl from its provider, hands it to
 * InfoModule.provideInfoManager, and returns the result after a null check; nothing is stored
 * between calls.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business.InfoManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business.InfoManagerImpl;

import javax.inject.Provider;

public final class InfoModule_ProvideInfoManagerFactory implements Factory<InfoManager> {
  private final InfoModule module;
  private final Provider<InfoManagerImpl> implProvider;

  public InfoModule_ProvideInfoManagerFactory(InfoModule module,
      Provider<InfoManagerImpl> implProvider) {
    // These asserts run only with assertions enabled; without them a null module or provider first
    // fails inside get().
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public InfoManager get() {
    InfoManager provided = module.provideInfoManager(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static Factory<InfoManager> create(InfoModule module,
      Provider<InfoManagerImpl> implProvider) {
    return new InfoModule_ProvideInfoManagerFactory(module, implProvider);
  }
}
