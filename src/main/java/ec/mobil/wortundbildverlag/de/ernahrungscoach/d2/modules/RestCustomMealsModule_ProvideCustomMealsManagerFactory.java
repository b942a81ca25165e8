/*
 * Resolves CustomMealsManager requests by fetching a CustomMealsManagerImpl from its provider and
 * passing it through the module's provideCustomMealsManager method, which decides what is returned
 * for the interface. A null result aborts with a NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManagerImpl;

import javax.inject.Provider;

public final class RestCustomMealsModule_ProvideCustomMealsManagerFactory implements Factory<CustomMealsManager> {
  private final RestCustomMealsModule module;

  private final Provider<CustomMealsManagerImpl> implProvider;

  public RestCustomMealsModule_ProvideCustomMealsManagerFactory(RestCustomMealsModule module,
      Provider<CustomMealsManagerImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public CustomMealsManager get() {
    // The implementation is requested on every call, so a provider that builds a new
    // CustomMealsManagerImpl each time would also give a new manager here each time.
    CustomMealsManager provided = module.provideCustomMealsManager(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CustomMealsManager> create(RestCustomMealsModule module,
      Provider<CustomMealsManagerImpl> implProvider) {
    return new RestCustomMealsModule_ProvideCustomMealsManagerFactory(module, implProvider);
  }
}
