/*
 * Creates EvaluationService on demand. get() obtains the RestAdapterProvider and lets
 * EvaluationModule.provideService build the Retrofit service from it, so without outside caching
 * each call yields a fresh service object.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.endpoints.EvaluationService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class EvaluationModule_ProvideServiceFactory implements Factory<EvaluationService> {
  private final EvaluationModule module;
  private final Provider<RestAdapterProvider> providerProvider;

  public EvaluationModule_ProvideServiceFactory(EvaluationModule module,
      Provider<RestAdapterProvider> providerProvider) {
    // This is checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public EvaluationService get() {
    EvaluationService provided = module.provideService(providerProvider.get());
    // provideService is not @Nullable, so a null from it is reported here rather than at the
    // caller that injected the service.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EvaluationService> create(EvaluationModule module,
      Provider<RestAdapterProvider> providerProvider) {
    return new EvaluationModule_ProvideServiceFactory(module, providerProvider);
  }
}
