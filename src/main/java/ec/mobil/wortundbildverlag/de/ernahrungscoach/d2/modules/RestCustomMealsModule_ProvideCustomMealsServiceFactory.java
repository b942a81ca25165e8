/*
 * Creates the CustomMealsService binding by pulling a RestAdapterProvider from its provider and
 * handing it to the module's provideCustomMealsService, which builds the REST interface from that
 * adapter. Each get call repeats this work, and a null result is rejected.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class RestCustomMealsModule_ProvideCustomMealsServiceFactory implements Factory<CustomMealsService> {
  private final RestCustomMealsModule module;

  private final Provider<RestAdapterProvider> providerProvider;

  public RestCustomMealsModule_ProvideCustomMealsServiceFactory(RestCustomMealsModule module,
      Provider<RestAdapterProvider> providerProvider) {
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public CustomMealsService get() {
    // The module method runs getAdapter and create again on every call, so this get does not reuse
    // an earlier service object.
    CustomMealsService provided = module.provideCustomMealsService(providerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CustomMealsService> create(RestCustomMealsModule module,
      Provider<RestAdapterProvider> providerProvider) {
    return new RestCustomMealsModule_ProvideCustomMealsServiceFactory(module, providerProvider);
  }
}
