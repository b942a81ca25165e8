/*
 * Fills the injected fields of a MainActivity: injectMembers first hands the instance to the
 * BaseActivity injector, then sets the preferences, user manager and UI event queue fields from
 * their providers. The providers are kept from construction, so each injection asks them again,
 * and whether the same object comes back depends on how each provider is bound.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AppPreferences> mPreferencesProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<UiEventsQueue> mQueueProvider;

  public MainActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AppPreferences> mPreferencesProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<UiEventsQueue> mQueueProvider) {
    // The asserts reject null providers only when Java assertions are enabled; otherwise a null
    // would only surface later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mQueueProvider != null;
    this.mQueueProvider = mQueueProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled before the subclass fields, so anything BaseActivity injects is
    // already set when these assignments run.
    supertypeInjector.injectMembers(instance);
    instance.mPreferences = mPreferencesProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mQueue = mQueueProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AppPreferences> mPreferencesProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<UiEventsQueue> mQueueProvider) {
    return new MainActivity_MembersInjector(
        supertypeInjector, mPreferencesProvider, mUserManagerProvider, mQueueProvider);
  }
}
