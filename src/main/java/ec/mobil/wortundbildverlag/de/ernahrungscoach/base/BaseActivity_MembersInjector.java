/*
 * Fills the seven injected fields of BaseActivity. injectMembers rejects a null target and runs
 * the DaggerActivity injector first so inherited members are set. It then assigns each field from
 * its own provider, calling get once per field on every injection.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.base;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.DaggerActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.FlowManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseErrorsObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.IapErrorDialogs;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Handles members declared on DaggerActivity and above; it is invoked before any of the fields
   * below are set.
   */
  private final MembersInjector<DaggerActivity> supertypeInjector;
  private final Provider<FlowManager> mFlowManagerProvider;
  private final Provider<PushSyncManager> mPushSyncManagerProvider;
  private final Provider<RequestsSubject> mRequestsSubjectProvider;
  private final Provider<NetworkErrorHelper> mNetworkErrorHelperProvider;
  private final Provider<PurchaseErrorsObserver> mPurchaseErrorsObserverProvider;
  private final Provider<DialogEventBus> mDialogEventBusProvider;
  private final Provider<IapErrorDialogs> mIapErrorDialogsProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<DaggerActivity> supertypeInjector,
      Provider<FlowManager> mFlowManagerProvider,
      Provider<PushSyncManager> mPushSyncManagerProvider,
      Provider<RequestsSubject> mRequestsSubjectProvider,
      Provider<NetworkErrorHelper> mNetworkErrorHelperProvider,
      Provider<PurchaseErrorsObserver> mPurchaseErrorsObserverProvider,
      Provider<DialogEventBus> mDialogEventBusProvider,
      Provider<IapErrorDialogs> mIapErrorDialogsProvider) {
    // Each provider is checked for null only when assertions are enabled; without them a null
    // provider fails later, at get inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFlowManagerProvider != null;
    this.mFlowManagerProvider = mFlowManagerProvider;
    assert mPushSyncManagerProvider != null;
    this.mPushSyncManagerProvider = mPushSyncManagerProvider;
    assert mRequestsSubjectProvider != null;
    this.mRequestsSubjectProvider = mRequestsSubjectProvider;
    assert mNetworkErrorHelperProvider != null;
    this.mNetworkErrorHelperProvider = mNetworkErrorHelperProvider;
    assert mPurchaseErrorsObserverProvider != null;
    this.mPurchaseErrorsObserverProvider = mPurchaseErrorsObserverProvider;
    assert mDialogEventBusProvider != null;
    this.mDialogEventBusProvider = mDialogEventBusProvider;
    assert mIapErrorDialogsProvider != null;
    this.mIapErrorDialogsProvider = mIapErrorDialogsProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target throws at once, before the supertype injector or any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first: DaggerActivity's members are set before BaseActivity's own, matching the
    // superclass-before-subclass order of construction.
    supertypeInjector.injectMembers(instance);
    // Each field gets whatever its provider returns at this moment; whether different activities
    // share one object depends on how that provider is bound.
    instance.mFlowManager = mFlowManagerProvider.get();
    instance.mPushSyncManager = mPushSyncManagerProvider.get();
    instance.mRequestsSubject = mRequestsSubjectProvider.get();
    instance.mNetworkErrorHelper = mNetworkErrorHelperProvider.get();
    instance.mPurchaseErrorsObserver = mPurchaseErrorsObserverProvider.get();
    instance.mDialogEventBus = mDialogEventBusProvider.get();
    instance.mIapErrorDialogs = mIapErrorDialogsProvider.get();
  }

  /**
   * Static shorthand for the constructor, taking the same eight arguments in the same order.
   */
  public static MembersInjector<BaseActivity> create(
      MembersInjector<DaggerActivity> supertypeInjector,
      Provider<FlowManager> mFlowManagerProvider,
      Provider<PushSyncManager> mPushSyncManagerProvider,
      Provider<RequestsSubject> mRequestsSubjectProvider,
      Provider<NetworkErrorHelper> mNetworkErrorHelperProvider,
      Provider<PurchaseErrorsObserver> mPurchaseErrorsObserverProvider,
      Provider<DialogEventBus> mDialogEventBusProvider,
      Provider<IapErrorDialogs> mIapErrorDialogsProvider) {
    return new BaseActivity_MembersInjector(
        supertypeInjector,
        mFlowManagerProvider,
        mPushSyncManagerProvider,
        mRequestsSubjectProvider,
        mNetworkErrorHelperProvider,
        mPurchaseErrorsObserverProvider,
        mDialogEventBusProvider,
        mIapErrorDialogsProvider);
  }
}
