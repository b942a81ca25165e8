/*
 * Supplies WeightService to the Dagger graph: get() obtains a RestAdapterProvider from its
 * provider and passes it to WeightModule.provideWeightService, returning the Retrofit-backed
 * service. The module and provider are fixed at construction, and nothing is cached here.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class WeightModule_ProvideWeightServiceFactory implements Factory<WeightService> {
  private final WeightModule module;

  private final Provider<RestAdapterProvider> providerProvider;

  public WeightModule_ProvideWeightServiceFactory(WeightModule module, Provider<RestAdapterProvider> providerProvider) {  
    // Checked only with assertions enabled; a null here otherwise fails with a
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public WeightService get() {  
    WeightService provided = module.provideWeightService(providerProvider.get());
    // Prevents a null service from the module from ever reaching a dependent.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<WeightService> create(WeightModule module, Provider<RestAdapterProvider> providerProvider) {  
    return new WeightModule_ProvideWeightServiceFactory(module, providerProvider);
  }
}
