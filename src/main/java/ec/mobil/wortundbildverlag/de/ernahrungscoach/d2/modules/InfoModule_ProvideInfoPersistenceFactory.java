/*
 * Supplies InfoPersistence by fetching an InfoStorage from the provider and returning it through
 * InfoModule.provideInfoPersistence. The object handed out is the storage instance itself, so
 * sharing depends on how InfoStorage is provided.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence.InfoPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence.InfoStorage;

import javax.inject.Provider;

public final class InfoModule_ProvideInfoPersistenceFactory implements Factory<InfoPersistence> {
  private final InfoModule module;
  private final Provider<InfoStorage> implProvider;

  public InfoModule_ProvideInfoPersistenceFactory(InfoModule module,
      Provider<InfoStorage> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public InfoPersistence get() {
    InfoPersistence provided = module.provideInfoPersistence(implProvider.get());
    // Refuses null because the provides method lacks @Nullable, which surfaces the error at the
    // binding rather than at the consumer.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<InfoPersistence> create(InfoModule module,
      Provider<InfoStorage> implProvider) {
    return new InfoModule_ProvideInfoPersistenceFactory(module, implProvider);
  }
}
