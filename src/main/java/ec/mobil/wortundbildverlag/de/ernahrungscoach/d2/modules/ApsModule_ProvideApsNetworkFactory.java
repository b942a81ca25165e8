/*
 * Hands out ApsNetwork values. Each get() asks the endpoint provider for an ApsEndpoint, passes it
 * through ApsModule.provideApsNetwork and rejects a null result. It caches nothing itself, so
 * reuse comes only from the provider it is given or from whatever wraps it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsNetwork;

import javax.inject.Provider;

public final class ApsModule_ProvideApsNetworkFactory implements Factory<ApsNetwork> {
  private final ApsModule module;
  private final Provider<ApsEndpoint> endpointProvider;

  public ApsModule_ProvideApsNetworkFactory(ApsModule module,
      Provider<ApsEndpoint> endpointProvider) {
    // These are plain Java asserts, so nulls are caught here only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert endpointProvider != null;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public ApsNetwork get() {
    ApsNetwork provided = module.provideApsNetwork(endpointProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApsNetwork> create(ApsModule module,
      Provider<ApsEndpoint> endpointProvider) {
    return new ApsModule_ProvideApsNetworkFactory(module, endpointProvider);
  }
}
