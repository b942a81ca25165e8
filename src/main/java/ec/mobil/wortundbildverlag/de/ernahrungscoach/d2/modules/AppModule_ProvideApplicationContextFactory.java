/*
 * Supplies the application Context by asking AppModule on each get(); this factory caches nothing
 * and rejects a null result with NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import android.content.Context;

import dagger.internal.Factory;

public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    // These asserts only run when Java assertions are enabled; otherwise a null module fails
    // later, at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideApplicationContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }
}
