/*
 * Injects a CompletedBlockFragment for Dagger: the BaseFragment members go in first through the
 * supertype injector, then mManager is filled from its provider.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.DiaryManager;

import javax.inject.Provider;

public final class CompletedBlockFragment_MembersInjector implements MembersInjector<CompletedBlockFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<DiaryManager> mManagerProvider;

  /**
   * Both dependencies are checked with assert, which runs only when assertions are enabled;
   * otherwise a null is accepted here and fails later, when it is used.
   */
  public CompletedBlockFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<DiaryManager> mManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;  
  }

  @Override
  public void injectMembers(CompletedBlockFragment instance) {  
    if (instance == null) {    
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);    
    // The provider is asked again on every call, so whether fragments share one DiaryManager
    // depends on the provider's scope.
    instance.mManager = mManagerProvider.get();
  }

  public static MembersInjector<CompletedBlockFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<DiaryManager> mManagerProvider) {      
    return new CompletedBlockFragment_MembersInjector(supertypeInjector, mManagerProvider);
  }
}
