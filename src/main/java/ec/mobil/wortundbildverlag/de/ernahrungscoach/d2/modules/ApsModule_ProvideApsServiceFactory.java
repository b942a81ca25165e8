/*
 * Supplies the ApsService built by ApsModule; each get() calls provideApsService again and throws
 * NullPointerException if it returns null, so a missing service fails at injection, not at first
 * use.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsService;

public final class ApsModule_ProvideApsServiceFactory implements Factory<ApsService> {
  private final ApsModule module;

  public ApsModule_ProvideApsServiceFactory(ApsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ApsService get() {
    ApsService provided = module.provideApsService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApsService> create(ApsModule module) {
    return new ApsModule_ProvideApsServiceFactory(module);
  }
}
