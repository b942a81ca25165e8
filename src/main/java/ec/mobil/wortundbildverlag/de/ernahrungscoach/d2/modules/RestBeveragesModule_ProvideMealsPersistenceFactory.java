/*
 * Exposes the beverage storage as a Persistence<Beverage>. Get obtains a BeveragesStorage from the
 * injected provider, hands it to the module's provideMealsPersistence method and returns the
 * result, throwing if that result is null. Nothing is cached here, so each get call repeats both
 * steps.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.persistence.BeveragesStorage;

import javax.inject.Provider;

public final class RestBeveragesModule_ProvideMealsPersistenceFactory implements Factory<Persistence<Beverage>> {
  private final RestBeveragesModule module;

  private final Provider<BeveragesStorage> implProvider;

  public RestBeveragesModule_ProvideMealsPersistenceFactory(RestBeveragesModule module,
      Provider<BeveragesStorage> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public Persistence<Beverage> get() {
    // The storage comes from implProvider on every call, so whether callers share one object
    // depends on how that provider is bound, not on this class.
    Persistence<Beverage> provided = module.provideMealsPersistence(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Persistence<Beverage>> create(RestBeveragesModule module,
      Provider<BeveragesStorage> implProvider) {
    return new RestBeveragesModule_ProvideMealsPersistenceFactory(module, implProvider);
  }
}
