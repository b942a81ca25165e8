/*
 * Supplies DiaryItemManager<Weight> to the Dagger graph: get() fetches a WeightManager from the
 * injected provider, passes it through WeightModule.provideWeightManager and returns it under the
 * generic interface. Module and provider are fixed at construction; the provider is asked again on
 * each get(), and this factory caches nothing.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;

import javax.inject.Provider;

public final class WeightModule_ProvideWeightManagerFactory implements Factory<DiaryItemManager<Weight>> {
  private final WeightModule module;

  private final Provider<WeightManager> implProvider;

  public WeightModule_ProvideWeightManagerFactory(WeightModule module, Provider<WeightManager> implProvider) {  
    // These checks run only with assertions enabled; a null otherwise surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public DiaryItemManager<Weight> get() {  
    DiaryItemManager<Weight> provided = module.provideWeightManager(implProvider.get());
    // Fails at once on a null result, so a dependent never receives a null manager.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DiaryItemManager<Weight>> create(WeightModule module, Provider<WeightManager> implProvider) {  
    return new WeightModule_ProvideWeightManagerFactory(module, implProvider);
  }
}
