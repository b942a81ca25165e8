/*
 * Supplies EvaluationPersistence. get() pulls an EvaluationStorage from the provider, passes it to
 * EvaluationModule.providePersistence and returns that object, throwing if it is null. The factory
 * holds no instance, so every call repeats the lookup.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence.EvaluationPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence.EvaluationStorage;

import javax.inject.Provider;

public final class EvaluationModule_ProvidePersistenceFactory implements Factory<EvaluationPersistence> {
  private final EvaluationModule module;
  private final Provider<EvaluationStorage> implProvider;

  public EvaluationModule_ProvidePersistenceFactory(EvaluationModule module,
      Provider<EvaluationStorage> implProvider) {
    // These checks are assertion-only; with assertions off, a null module or provider is kept and
    // first fails when get() dereferences it.
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public EvaluationPersistence get() {
    EvaluationPersistence provided = module.providePersistence(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<EvaluationPersistence> create(EvaluationModule module,
      Provider<EvaluationStorage> implProvider) {
    return new EvaluationModule_ProvidePersistenceFactory(module, implProvider);
  }
}
