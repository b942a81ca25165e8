/*
 * Fills InfoStorage's injected helper field from a provider, taking a value from it on each
 * injectMembers call. The provider's own scoping decides whether instances are shared.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link InfoStorage}s.
 */
public final class InfoStorage_MembersInjector implements MembersInjector<InfoStorage> {
  private final Provider<CupboardSQLiteOpenHelper> helperProvider;

  public InfoStorage_MembersInjector(Provider<CupboardSQLiteOpenHelper> helperProvider) {
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(InfoStorage instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, which lets this class in the same package assign it directly.
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<InfoStorage> create(
      Provider<CupboardSQLiteOpenHelper> helperProvider) {
    return new InfoStorage_MembersInjector(helperProvider);
  }
}
