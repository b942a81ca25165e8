/*
 * Supplies WeightNetwork to the Dagger graph: get() takes a WeightEndpoint from the injected
 * provider, hands it to WeightModule.provideWeightNetwork and returns the result. Both
 * collaborators are held for the factory's lifetime, and the provider is consulted on each call.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightNetwork;

import javax.inject.Provider;

public final class WeightModule_ProvideWeightNetworkFactory implements Factory<WeightNetwork> {
  private final WeightModule module;

  private final Provider<WeightEndpoint> implProvider;

  public WeightModule_ProvideWeightNetworkFactory(WeightModule module, Provider<WeightEndpoint> implProvider) {  
    // Enforced only with assertions on; otherwise a null module or provider fails inside get().
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public WeightNetwork get() {  
    WeightNetwork provided = module.provideWeightNetwork(implProvider.get());
    // Rejects a null binding before it reaches a dependent.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<WeightNetwork> create(WeightModule module, Provider<WeightEndpoint> implProvider) {  
    return new WeightModule_ProvideWeightNetworkFactory(module, implProvider);
  }
}
