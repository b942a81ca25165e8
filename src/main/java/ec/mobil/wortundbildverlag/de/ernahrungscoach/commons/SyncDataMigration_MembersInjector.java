/*
 * Fills the helper field of an already constructed SyncDataMigration. Each injectMembers call asks
 * the stored provider for a CupboardSQLiteOpenHelper, so whether instances share one helper
 * depends on how that provider is scoped.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncDataMigration_MembersInjector
    implements MembersInjector<SyncDataMigration> {
  private final Provider<CupboardSQLiteOpenHelper> helperProvider;

  public SyncDataMigration_MembersInjector(Provider<CupboardSQLiteOpenHelper> helperProvider) {
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(SyncDataMigration instance) {
    // A null target fails at once with a NullPointerException and a clear message, rather than
    // failing later on the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<SyncDataMigration> create(
      Provider<CupboardSQLiteOpenHelper> helperProvider) {
    return new SyncDataMigration_MembersInjector(helperProvider);
  }
}
