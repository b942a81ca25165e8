/*
 * Dagger factory that builds an AuthenticationPreferences with its empty constructor and then
 * passes the instance to the supplied members injector, which sets the preferences field before
 * get returns it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AuthenticationPreferences_Factory
    implements Factory<AuthenticationPreferences> {
  private final MembersInjector<AuthenticationPreferences>
      authenticationPreferencesMembersInjector;

  public AuthenticationPreferences_Factory(
      MembersInjector<AuthenticationPreferences>
          authenticationPreferencesMembersInjector) {
    // This check runs only when assertions are enabled. Otherwise a null injector surfaces as a
    // NullPointerException on the first get.
    assert authenticationPreferencesMembersInjector != null;
    this.authenticationPreferencesMembersInjector =
        authenticationPreferencesMembersInjector;
  }

  @Override
  public AuthenticationPreferences get() {
    AuthenticationPreferences instance = new AuthenticationPreferences();
    // Every call of get builds and injects a fresh instance, so any sharing comes from the scope
    // applied around this factory.
    authenticationPreferencesMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AuthenticationPreferences> create(
      MembersInjector<AuthenticationPreferences>
          authenticationPreferencesMembersInjector) {
    return new AuthenticationPreferences_Factory(
        authenticationPreferencesMembersInjector);
  }
}
