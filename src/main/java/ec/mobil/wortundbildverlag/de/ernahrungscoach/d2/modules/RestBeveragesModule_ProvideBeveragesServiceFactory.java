/*
 * Supplies a BeveragesService to the dependency graph on demand. Each get call pulls a
 * RestAdapterProvider from the injected provider, passes it to the module's
 * provideBeveragesService method and rejects a null result. The constructor and the static create
 * method only bind the module and the provider, and the class itself caches nothing.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class RestBeveragesModule_ProvideBeveragesServiceFactory implements Factory<BeveragesService> {
  private final RestBeveragesModule module;

  private final Provider<RestAdapterProvider> providerProvider;

  public RestBeveragesModule_ProvideBeveragesServiceFactory(RestBeveragesModule module,
      Provider<RestAdapterProvider> providerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null module first
    // shows up as a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public BeveragesService get() {
    BeveragesService provided = module.provideBeveragesService(providerProvider.get());
    // The module method is not marked nullable, so a null here is a broken contract and fails fast
    // instead of being injected into dependents.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BeveragesService> create(RestBeveragesModule module,
      Provider<RestAdapterProvider> providerProvider) {
    return new RestBeveragesModule_ProvideBeveragesServiceFactory(module, providerProvider);
  }
}
