/*
 * Supplies the @GoogleApiKey string by calling AppModule.provideGoogleApiKey on each get(), so
 * every call reads the string resource again; a null value throws NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

public final class AppModule_ProvideGoogleApiKeyFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideGoogleApiKeyFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    String provided = module.provideGoogleApiKey();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(AppModule module) {
    return new AppModule_ProvideGoogleApiKeyFactory(module);
  }
}
