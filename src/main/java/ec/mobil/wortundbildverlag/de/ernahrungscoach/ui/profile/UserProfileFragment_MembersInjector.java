/*
 * Dagger members injector for the profile fragment. It receives an injector for the BaseFragment
 * supertype and providers for the two managers. injectMembers rejects null, runs the supertype
 * injection first, and then fills mUserManager and mFlowManager from a provider call made on each
 * injection.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.FlowManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<FlowManager> mFlowManagerProvider;

  /**
   * The asserts check for null arguments only when assertions are enabled; otherwise a null
   * argument surfaces later as a failure inside injectMembers.
   */
  public UserProfileFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<UserManager> mUserManagerProvider, Provider<FlowManager> mFlowManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mFlowManagerProvider != null;
    this.mFlowManagerProvider = mFlowManagerProvider;
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own fields, so base-class members are set
    // by the time the managers are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mUserManager = mUserManagerProvider.get();
    instance.mFlowManager = mFlowManagerProvider.get();
  }

  /**
   * Static factory that wraps the constructor with the same three arguments.
   */
  public static MembersInjector<UserProfileFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<UserManager> mUserManagerProvider, Provider<FlowManager> mFlowManagerProvider) {  
      return new UserProfileFragment_MembersInjector(supertypeInjector, mUserManagerProvider, mFlowManagerProvider);
  }
}
