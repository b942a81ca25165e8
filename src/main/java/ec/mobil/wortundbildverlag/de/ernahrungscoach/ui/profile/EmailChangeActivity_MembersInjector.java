/*
 * Fills the injectable fields of an EmailChangeActivity. The BaseActivity injector handles the
 * inherited members first, and then mUserManager is set from a provider. Apart from the two final
 * collaborators that create passes in, instances hold no state.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class EmailChangeActivity_MembersInjector implements MembersInjector<EmailChangeActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserManager> mUserManagerProvider;

  public EmailChangeActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<UserManager> mUserManagerProvider) {  
    // These null checks run only when Java assertions are enabled. Otherwise a null argument shows
    // up later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  @Override
  public void injectMembers(EmailChangeActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass field, so BaseActivity's dependencies
    // are ready first.
    supertypeInjector.injectMembers(instance);
    // Each injection makes a fresh get call, and the provider's scope decides whether a shared
    // UserManager comes back.
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static MembersInjector<EmailChangeActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<UserManager> mUserManagerProvider) {  
    return new EmailChangeActivity_MembersInjector(supertypeInjector, mUserManagerProvider);
  }
}
