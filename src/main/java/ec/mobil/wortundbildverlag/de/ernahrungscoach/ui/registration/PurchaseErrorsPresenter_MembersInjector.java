/*
 * Fills the presenter's injected mStateManager field from a provider; create wraps a provider in a
 * new injector.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseFlowStateManager;

import javax.inject.Provider;

public final class PurchaseErrorsPresenter_MembersInjector implements MembersInjector<PurchaseErrorsPresenter> {
  private final Provider<PurchaseFlowStateManager> mStateManagerProvider;
  public PurchaseErrorsPresenter_MembersInjector(Provider<PurchaseFlowStateManager> mStateManagerProvider) {  
    assert mStateManagerProvider != null;
    this.mStateManagerProvider = mStateManagerProvider;
  }

  @Override
  public void injectMembers(PurchaseErrorsPresenter instance) {  
    // A null instance is rejected before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so whether presenters share one manager
    // depends on that provider.
    instance.mStateManager = mStateManagerProvider.get();
  }

  public static MembersInjector<PurchaseErrorsPresenter> create(Provider<PurchaseFlowStateManager> mStateManagerProvider) {
    return new PurchaseErrorsPresenter_MembersInjector(mStateManagerProvider);
  }
}
