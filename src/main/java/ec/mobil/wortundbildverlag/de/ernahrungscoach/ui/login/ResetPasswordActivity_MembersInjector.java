/*
 * Fills ResetPasswordActivity's @Inject fields. injectMembers first lets the BaseActivity injector
 * fill inherited members, then sets mUserManager and mAppPreferences from their providers.
 * Instances are built through create or the constructor with the three collaborators.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<AppPreferences> mAppPreferencesProvider;

  public ResetPasswordActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<UserManager> mUserManagerProvider, Provider<AppPreferences> mAppPreferencesProvider) {
    // These assert checks run only when the JVM has assertions enabled; otherwise a null argument
    // is stored and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mAppPreferencesProvider != null;
    this.mAppPreferencesProvider = mAppPreferencesProvider;
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // A null target is rejected before any injector or provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so inherited fields are set before this class's own. get() is
    // called on every injection, so each activity receives whatever its provider supplies at that
    // moment.
    supertypeInjector.injectMembers(instance);
    instance.mUserManager = mUserManagerProvider.get();
    instance.mAppPreferences = mAppPreferencesProvider.get();
  }

  public static MembersInjector<ResetPasswordActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<UserManager> mUserManagerProvider, Provider<AppPreferences> mAppPreferencesProvider) {  
      return new ResetPasswordActivity_MembersInjector(supertypeInjector, mUserManagerProvider, mAppPreferencesProvider);
  }
}
