/*
 * Sets the injected field of an existing UserPreferences: injectMembers asks the stored provider
 * for an AppPreferences and assigns it to mPreferences.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Provider;

public final class UserPreferences_MembersInjector implements MembersInjector<UserPreferences> {
  private final Provider<AppPreferences> mPreferencesProvider;

  public UserPreferences_MembersInjector(Provider<AppPreferences> mPreferencesProvider) {
    // The assert is checked only when assertions are enabled; otherwise a null provider is stored
    // without complaint.
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  @Override
  public void injectMembers(UserPreferences instance) {
    // A null instance is rejected with a NullPointerException that carries a readable message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so whether instances share one AppPreferences
    // depends on how that provider is bound.
    instance.mPreferences = mPreferencesProvider.get();
  }

  public static MembersInjector<UserPreferences> create(
      Provider<AppPreferences> mPreferencesProvider) {
    return new UserPreferences_MembersInjector(mPreferencesProvider);
  }
}
