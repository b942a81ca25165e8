/*
 * Supplies Persistence<Weight> to the Dagger graph: get() fetches a WeightStorage from the
 * injected provider, passes it to WeightModule.provideWeightPersistence and returns it under the
 * generic persistence type. Module and provider are fixed at construction, and the provider is
 * asked again on every get().
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.persistence.WeightStorage;

import javax.inject.Provider;

public final class WeightModule_ProvideWeightPersistenceFactory implements Factory<Persistence<Weight>> {
  private final WeightModule module;

  private final Provider<WeightStorage> implProvider;

  public WeightModule_ProvideWeightPersistenceFactory(WeightModule module, Provider<WeightStorage> implProvider) {  
    // Active only when assertions are enabled; otherwise a null argument causes a
    // NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public Persistence<Weight> get() {  
    Persistence<Weight> provided = module.provideWeightPersistence(implProvider.get());
    // A null from the module is turned into an immediate failure, so generic persistence code
    // never receives a null store.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Persistence<Weight>> create(WeightModule module, Provider<WeightStorage> implProvider) {  
    return new WeightModule_ProvideWeightPersistenceFactory(module, implProvider);
  }
}
