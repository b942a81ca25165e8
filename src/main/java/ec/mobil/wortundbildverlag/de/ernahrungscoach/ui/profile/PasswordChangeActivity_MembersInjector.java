/*
 * Fills the injected UserManager field of a PasswordChangeActivity. injectMembers rejects a null
 * activity, runs the BaseActivity injector first and then assigns the provider's get() result;
 * create builds an instance from the same two sources.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class PasswordChangeActivity_MembersInjector implements MembersInjector<PasswordChangeActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserManager> mUserManagerProvider;

  public PasswordChangeActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<UserManager> mUserManagerProvider) {
    // Checked only when assertions are enabled; otherwise a null argument is kept and surfaces as
    // a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  @Override
  public void injectMembers(PasswordChangeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static MembersInjector<PasswordChangeActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<UserManager> mUserManagerProvider) {
    return new PasswordChangeActivity_MembersInjector(supertypeInjector, mUserManagerProvider);
  }
}
