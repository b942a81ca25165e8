/*
 * Fills the injected fields of a NavigationDrawerFragment: injectMembers passes the instance to
 * the BaseFragment injector first, then sets its preferences field from the stored provider. A
 * null instance is rejected with a NullPointerException before anything is touched.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Provider;

public final class NavigationDrawerFragment_MembersInjector implements MembersInjector<NavigationDrawerFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<AppPreferences> mPreferencesProvider;

  public NavigationDrawerFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<AppPreferences> mPreferencesProvider) {
    // These asserts only check for null providers when assertions are enabled at run time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  @Override
  public void injectMembers(NavigationDrawerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Running the base fragment injector first means inherited fields are set before the subclass
    // field.
    supertypeInjector.injectMembers(instance);
    instance.mPreferences = mPreferencesProvider.get();
  }

  public static MembersInjector<NavigationDrawerFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<AppPreferences> mPreferencesProvider) {
    return new NavigationDrawerFragment_MembersInjector(
        supertypeInjector, mPreferencesProvider);
  }
}
