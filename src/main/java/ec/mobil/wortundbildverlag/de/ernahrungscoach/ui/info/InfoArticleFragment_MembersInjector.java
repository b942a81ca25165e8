/*
 * Fills the injected InfoManager of InfoArticleFragment for Dagger: injectMembers runs the
 * BaseFragment injector first for the inherited fields, then sets mInfoManager from its provider.
 * create builds the injector from both dependencies.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business.InfoManager;

import javax.inject.Provider;

public final class InfoArticleFragment_MembersInjector implements MembersInjector<InfoArticleFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<InfoManager> mInfoManagerProvider;

  public InfoArticleFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<InfoManager> mInfoManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mInfoManagerProvider != null;
    this.mInfoManagerProvider = mInfoManagerProvider;
  }

  @Override
  public void injectMembers(InfoArticleFragment instance) {
    // A null target is refused with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on each call, so every injected fragment receives whatever it hands
    // out at that moment.
    instance.mInfoManager = mInfoManagerProvider.get();
  }

  public static MembersInjector<InfoArticleFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<InfoManager> mInfoManagerProvider) {
    return new InfoArticleFragment_MembersInjector(supertypeInjector, mInfoManagerProvider);
  }
}
