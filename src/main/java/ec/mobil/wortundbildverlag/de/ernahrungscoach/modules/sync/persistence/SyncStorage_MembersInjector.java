/*
 * Fills SyncStorage's helper field from the provider, calling the provider again on every
 * injection rather than keeping one helper. A null instance raises NullPointerException before
 * anything is set. create is a static shortcut for the constructor, used when wiring
 * SyncStorage_Factory.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;

import javax.inject.Provider;

public final class SyncStorage_MembersInjector implements MembersInjector<SyncStorage> {
  private final Provider<CupboardSQLiteOpenHelper> helperProvider;

  public SyncStorage_MembersInjector(Provider<CupboardSQLiteOpenHelper> helperProvider) {
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(SyncStorage instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<SyncStorage> create(
      Provider<CupboardSQLiteOpenHelper> helperProvider) {
    return new SyncStorage_MembersInjector(helperProvider);
  }
}
