/*
 * Injects dependencies into the article list fragment: injectMembers first runs the BaseFragment
 * injector on the instance, then sets mInfoManager from its provider. create wraps the
 * constructor, which checks both dependencies with assertions that run only when assertions are
 * enabled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business.InfoManager;

import javax.inject.Provider;

public final class InfoArticleListFragment_MembersInjector
    implements MembersInjector<InfoArticleListFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<InfoManager> mInfoManagerProvider;

  public InfoArticleListFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<InfoManager> mInfoManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mInfoManagerProvider != null;
    this.mInfoManagerProvider = mInfoManagerProvider;
  }

  @Override
  public void injectMembers(InfoArticleListFragment instance) {
    // A null instance is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // get() runs on every injection, so whether fragments share one InfoManager depends on the
    // provider.
    instance.mInfoManager = mInfoManagerProvider.get();
  }

  public static MembersInjector<InfoArticleListFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<InfoManager> mInfoManagerProvider) {
    return new InfoArticleListFragment_MembersInjector(supertypeInjector, mInfoManagerProvider);
  }
}
