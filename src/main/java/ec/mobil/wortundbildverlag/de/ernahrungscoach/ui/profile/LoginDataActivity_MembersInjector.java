/*
 * Injects a LoginDataActivity. injectMembers delegates the inherited fields to the BaseActivity
 * injector and then assigns mUserManager from its provider, rejecting a null target with a
 * NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class LoginDataActivity_MembersInjector implements MembersInjector<LoginDataActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserManager> mUserManagerProvider;

  public LoginDataActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<UserManager> mUserManagerProvider) {  
    // These asserts check arguments only when assertions are enabled at runtime. Without them,
    // create accepts nulls silently and the failure comes on the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  @Override
  public void injectMembers(LoginDataActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters: base members come first, then the field declared by LoginDataActivity.
    supertypeInjector.injectMembers(instance);
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static MembersInjector<LoginDataActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<UserManager> mUserManagerProvider) {  
    return new LoginDataActivity_MembersInjector(supertypeInjector, mUserManagerProvider);
  }
}
