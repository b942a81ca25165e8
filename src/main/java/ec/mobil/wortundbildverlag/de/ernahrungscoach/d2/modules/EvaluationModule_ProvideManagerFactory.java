/*
 * Produces EvaluationManager by fetching an EvaluationManagerImpl from its provider on each get()
 * and routing it through EvaluationModule.provideManager, which returns it unchanged.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business.EvaluationManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business.EvaluationManagerImpl;

import javax.inject.Provider;

public final class EvaluationModule_ProvideManagerFactory implements Factory<EvaluationManager> {
  private final EvaluationModule module;
  private final Provider<EvaluationManagerImpl> implProvider;

  public EvaluationModule_ProvideManagerFactory(EvaluationModule module,
      Provider<EvaluationManagerImpl> implProvider) {
    // These asserts fire only with assertions enabled; without them a null module or provider
    // surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public EvaluationManager get() {
    EvaluationManager provided = module.provideManager(implProvider.get());
    // A null result would break the non-@Nullable contract, so it is turned into an immediate
    // exception.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EvaluationManager> create(EvaluationModule module,
      Provider<EvaluationManagerImpl> implProvider) {
    return new EvaluationModule_ProvideManagerFactory(module, implProvider);
  }
}
