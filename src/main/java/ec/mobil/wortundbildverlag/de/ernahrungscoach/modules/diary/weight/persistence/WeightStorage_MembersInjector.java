/*
 * Sets WeightStorage's package-visible helper field from a Provider; WeightStorage_Factory applies
 * this right after constructing each instance.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.persistence;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;

import javax.inject.Provider;

public final class WeightStorage_MembersInjector
    implements MembersInjector<WeightStorage> {
  private final Provider<CupboardSQLiteOpenHelper> helperProvider;

  public WeightStorage_MembersInjector(Provider<CupboardSQLiteOpenHelper> helperProvider) {
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(WeightStorage instance) {
    // A null instance is rejected with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether instances share one helper
    // depends on how the provider is scoped.
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<WeightStorage> create(Provider<CupboardSQLiteOpenHelper> helperProvider) {
    return new WeightStorage_MembersInjector(helperProvider);
  }
}
