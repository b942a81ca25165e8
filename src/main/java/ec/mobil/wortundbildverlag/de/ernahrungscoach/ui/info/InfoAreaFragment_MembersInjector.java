/*
 * Fills the injected field of InfoAreaFragment for Dagger: injectMembers first lets the
 * BaseFragment injector fill the inherited fields, then sets mUserManager from its provider.
 * create is the factory that takes both dependencies.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class InfoAreaFragment_MembersInjector implements MembersInjector<InfoAreaFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UserManager> mUserManagerProvider;

  public InfoAreaFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<UserManager> mUserManagerProvider) {
    // These asserts act only when assertions are enabled at run time; otherwise null arguments are
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  @Override
  public void injectMembers(InfoAreaFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injectMembers call, so each injection takes whatever instance
    // it returns at that moment.
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static MembersInjector<InfoAreaFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<UserManager> mUserManagerProvider) {
    return new InfoAreaFragment_MembersInjector(supertypeInjector, mUserManagerProvider);
  }
}
