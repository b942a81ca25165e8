/*
 * Sets the injected field of an existing ContractStorage: injectMembers asks the stored provider
 * for an AppPreferences and assigns it to mPrefs.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Provider;

public final class ContractStorage_MembersInjector implements MembersInjector<ContractStorage> {
  private final Provider<AppPreferences> mPrefsProvider;

  public ContractStorage_MembersInjector(Provider<AppPreferences> mPrefsProvider) {
    // The assert is checked only when assertions are enabled; otherwise a null provider is stored
    // without complaint.
    assert mPrefsProvider != null;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public void injectMembers(ContractStorage instance) {
    // A null instance is rejected with a NullPointerException that carries a readable message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so whether instances share one AppPreferences
    // depends on how that provider is bound.
    instance.mPrefs = mPrefsProvider.get();
  }

  public static MembersInjector<ContractStorage> create(Provider<AppPreferences> mPrefsProvider) {
    return new ContractStorage_MembersInjector(mPrefsProvider);
  }
}
