/*
 * Fills the mPreferences field of an existing PurchaseStatePrefs from a provider; the factory
 * calls it right after construction, and create() builds one from that provider.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Provider;

public final class PurchaseStatePrefs_MembersInjector implements MembersInjector<PurchaseStatePrefs> {
  private final Provider<AppPreferences> mPreferencesProvider;

  public PurchaseStatePrefs_MembersInjector(Provider<AppPreferences> mPreferencesProvider) {
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  @Override
  public void injectMembers(PurchaseStatePrefs instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, which lets this class in the same package assign it directly;
    // the provider is asked again on each injection.
    instance.mPreferences = mPreferencesProvider.get();
  }

  public static MembersInjector<PurchaseStatePrefs> create(Provider<AppPreferences> mPreferencesProvider) {
    return new PurchaseStatePrefs_MembersInjector(mPreferencesProvider);
  }
}
