/*
 * Assigns UserManager to a UserDetailsActivity after the BaseActivity injector has filled the
 * inherited fields. A null activity is rejected with a NullPointerException before anything is
 * injected, and create is a static shortcut for the constructor.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class UserDetailsActivity_MembersInjector implements MembersInjector<UserDetailsActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserManager> mUserManagerProvider;

  public UserDetailsActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<UserManager> mUserManagerProvider) {
    // These asserts run only with assertions enabled, so without them a null provider is stored
    // and fails only when injectMembers calls get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  @Override
  public void injectMembers(UserDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static MembersInjector<UserDetailsActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<UserManager> mUserManagerProvider) {
    return new UserDetailsActivity_MembersInjector(supertypeInjector, mUserManagerProvider);
  }
}
