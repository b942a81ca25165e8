/*
 * Fills DbUtils.helper from the provider each time injectMembers runs, writing the package-private
 * field directly; a null instance is rejected with NullPointerException before the provider is
 * asked for anything.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;

import javax.inject.Provider;

public final class DbUtils_MembersInjector implements MembersInjector<DbUtils> {
  private final Provider<CupboardSQLiteOpenHelper> helperProvider;

  public DbUtils_MembersInjector(Provider<CupboardSQLiteOpenHelper> helperProvider) {  
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(DbUtils instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces any helper already set, so injecting twice swaps in whatever the provider returns
    // now.
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<DbUtils> create(Provider<CupboardSQLiteOpenHelper> helperProvider) {  
    return new DbUtils_MembersInjector(helperProvider);
  }
}
