/*
 * Supplies a MembershipQuitActivity's dependencies so its click handler can call quitMembership.
 * After the BaseActivity injector fills the inherited members, mUserManager is taken from the
 * provider. A null target is refused with a NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class MembershipQuitActivity_MembersInjector implements MembersInjector<MembershipQuitActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserManager> mUserManagerProvider;

  public MembershipQuitActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<UserManager> mUserManagerProvider) {  
    // These argument checks depend on the runtime assertion flag. When it is off, a null provider
    // is only noticed when injectMembers calls get.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  @Override
  public void injectMembers(MembershipQuitActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * Static factory that is equivalent to calling the constructor.
   */
  public static MembersInjector<MembershipQuitActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<UserManager> mUserManagerProvider) {  
    return new MembershipQuitActivity_MembersInjector(supertypeInjector, mUserManagerProvider);
  }
}
