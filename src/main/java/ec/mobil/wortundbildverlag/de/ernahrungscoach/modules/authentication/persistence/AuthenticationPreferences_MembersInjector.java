/*
 * Dagger members injector for AuthenticationPreferences: injectMembers fills the instance's
 * preferences field with a value from the AppPreferences provider, so the instance must go through
 * it before it reads preferences.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Provider;

public final class AuthenticationPreferences_MembersInjector implements MembersInjector<AuthenticationPreferences> {
  private final Provider<AppPreferences> preferencesProvider;

  public AuthenticationPreferences_MembersInjector(Provider<AppPreferences> preferencesProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(AuthenticationPreferences instance) {
    // A null target throws here with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<AuthenticationPreferences> create(Provider<AppPreferences> preferencesProvider) {
    return new AuthenticationPreferences_MembersInjector(preferencesProvider);
  }
}
