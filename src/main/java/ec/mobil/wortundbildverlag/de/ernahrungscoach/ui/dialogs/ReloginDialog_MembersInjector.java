/*
 * Fills ReloginDialog's injected fields from providers. The constructor, reached directly or
 * through create, stores the base-class injector and one Provider per field. injectMembers first
 * lets the base-class injector set the fields it owns. It then takes one instance from each
 * provider and assigns mFlowManager, mAuthPersistence and userManager, in that order.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseDialogFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.FlowManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class ReloginDialog_MembersInjector implements MembersInjector<ReloginDialog> {
  private final MembersInjector<BaseDialogFragment> supertypeInjector;
  private final Provider<FlowManager> mFlowManagerProvider;
  private final Provider<AuthenticationPersistence> mAuthPersistenceProvider;
  private final Provider<UserManager> userManagerProvider;

  public ReloginDialog_MembersInjector(
      MembersInjector<BaseDialogFragment> supertypeInjector,
      Provider<FlowManager> mFlowManagerProvider,
      Provider<AuthenticationPersistence> mAuthPersistenceProvider,
      Provider<UserManager> userManagerProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFlowManagerProvider != null;
    this.mFlowManagerProvider = mFlowManagerProvider;
    assert mAuthPersistenceProvider != null;
    this.mAuthPersistenceProvider = mAuthPersistenceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(ReloginDialog instance) {  
    // A null instance fails immediately with a clear message instead of at the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class injector runs first, so inherited fields are set before this class's own.
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether instances are shared depends on each provider's
    // binding.
    instance.mFlowManager = mFlowManagerProvider.get();
    instance.mAuthPersistence = mAuthPersistenceProvider.get();
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<ReloginDialog> create(
      MembersInjector<BaseDialogFragment> supertypeInjector,
      Provider<FlowManager> mFlowManagerProvider,
      Provider<AuthenticationPersistence> mAuthPersistenceProvider,
      Provider<UserManager> userManagerProvider) {  
      return new ReloginDialog_MembersInjector(
          supertypeInjector,
          mFlowManagerProvider,
          mAuthPersistenceProvider,
          userManagerProvider);
  }
}
