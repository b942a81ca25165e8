/*
 * Sets the state manager, error-dialog helper and dialog event bus on a PurchaseErrorsObserver
 * from Dagger providers. The observer's error handling reads all three fields, so this must run
 * before its onError is called.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.DialogEventBus;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.IapErrorDialogs;

import javax.inject.Provider;

public final class PurchaseErrorsObserver_MembersInjector
    implements MembersInjector<PurchaseErrorsObserver> {
  private final Provider<PurchaseFlowStateManager> mManagerProvider;
  private final Provider<IapErrorDialogs> mHandlerProvider;
  private final Provider<DialogEventBus> mBusProvider;

  public PurchaseErrorsObserver_MembersInjector(
      Provider<PurchaseFlowStateManager> mManagerProvider,
      Provider<IapErrorDialogs> mHandlerProvider,
      Provider<DialogEventBus> mBusProvider) {
    // The asserts only run with Java assertions enabled; without them a null provider is accepted
    // and surfaces later as a failure in injectMembers.
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
    assert mHandlerProvider != null;
    this.mHandlerProvider = mHandlerProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(PurchaseErrorsObserver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes a fresh get() from its provider, so sharing the manager with other classes
    // relies on that provider's scope.
    instance.mManager = mManagerProvider.get();
    instance.mHandler = mHandlerProvider.get();
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<PurchaseErrorsObserver> create(
      Provider<PurchaseFlowStateManager> mManagerProvider,
      Provider<IapErrorDialogs> mHandlerProvider,
      Provider<DialogEventBus> mBusProvider) {
    return new PurchaseErrorsObserver_MembersInjector(
        mManagerProvider, mHandlerProvider, mBusProvider);
  }
}
