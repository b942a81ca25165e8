/*
 * Fills the injected fields of a FlowManager for Dagger. The constructor, or create(), receives
 * one provider per field. injectMembers asks each provider for a value and writes it straight into
 * the matching field, which works because those fields are package-private and this class is in
 * the same package. FlowManager_Factory calls injectMembers right after construction, before the
 * instance is handed out.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.business.ApsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.LoginManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseErrorsObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseFlowStateManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PostPurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;

import javax.inject.Provider;

public final class FlowManager_MembersInjector implements MembersInjector<FlowManager> {
  /**
   * Providers are kept instead of values, so every injectMembers call asks each provider again;
   * whether that yields a shared object or a new one depends on how the provider is scoped.
   */
  private final Provider<LoginManager> mLoginManagerProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<ApsManager> mApsManagerProvider;
  private final Provider<CupboardSQLiteOpenHelper> mHelperProvider;
  private final Provider<AppPreferences> mPrefsProvider;
  private final Provider<NetworkErrorHelper> mNetworkErrorHelperProvider;
  private final Provider<PushSyncManager> mPushSyncManagerProvider;
  private final Provider<PurchaseFlowStateManager> mStateManagerProvider;
  private final Provider<PostPurchaseManager> mPostPurchaseManagerProvider;
  private final Provider<PurchaseErrorsObserver> mPurchaseErrorsObserverProvider;
  private final Provider<NetUtils> mNetUtilsProvider;

  /**
   * The order of the parameters here, and in create(), is fixed and differs from the order in
   * which the fields are declared in FlowManager, so callers must pass the providers in exactly
   * this order. The null checks are assert statements, which run only when assertions are enabled;
   * otherwise a null provider fails later with a NullPointerException inside injectMembers.
   */
  public FlowManager_MembersInjector(Provider<LoginManager> mLoginManagerProvider, Provider<UserManager> mUserManagerProvider, Provider<ApsManager> mApsManagerProvider, Provider<CupboardSQLiteOpenHelper> mHelperProvider, Provider<AppPreferences> mPrefsProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider, Provider<PushSyncManager> mPushSyncManagerProvider, Provider<PurchaseFlowStateManager> mStateManagerProvider, Provider<PostPurchaseManager> mPostPurchaseManagerProvider, Provider<PurchaseErrorsObserver> mPurchaseErrorsObserverProvider, Provider<NetUtils> mNetUtilsProvider) {  
    assert mLoginManagerProvider != null;
    this.mLoginManagerProvider = mLoginManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mApsManagerProvider != null;
    this.mApsManagerProvider = mApsManagerProvider;
    assert mHelperProvider != null;
    this.mHelperProvider = mHelperProvider;
    assert mPrefsProvider != null;
    this.mPrefsProvider = mPrefsProvider;
    assert mNetworkErrorHelperProvider != null;
    this.mNetworkErrorHelperProvider = mNetworkErrorHelperProvider;
    assert mPushSyncManagerProvider != null;
    this.mPushSyncManagerProvider = mPushSyncManagerProvider;
    assert mStateManagerProvider != null;
    this.mStateManagerProvider = mStateManagerProvider;
    assert mPostPurchaseManagerProvider != null;
    this.mPostPurchaseManagerProvider = mPostPurchaseManagerProvider;
    assert mPurchaseErrorsObserverProvider != null;
    this.mPurchaseErrorsObserverProvider = mPurchaseErrorsObserverProvider;
    assert mNetUtilsProvider != null;
    this.mNetUtilsProvider = mNetUtilsProvider;
  }

  @Override
  public void injectMembers(FlowManager instance) {  
    // A null instance fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked exactly once per call, in this order. If one of them throws, the
    // fields after it stay unset, and the instance must not be used.
    instance.mLoginManager = mLoginManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mApsManager = mApsManagerProvider.get();
    instance.mHelper = mHelperProvider.get();
    instance.mPrefs = mPrefsProvider.get();
    instance.mNetworkErrorHelper = mNetworkErrorHelperProvider.get();
    instance.mPushSyncManager = mPushSyncManagerProvider.get();
    instance.mStateManager = mStateManagerProvider.get();
    instance.mPostPurchaseManager = mPostPurchaseManagerProvider.get();
    instance.mPurchaseErrorsObserver = mPurchaseErrorsObserverProvider.get();
    instance.mNetUtils = mNetUtilsProvider.get();
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<FlowManager> create(Provider<LoginManager> mLoginManagerProvider, Provider<UserManager> mUserManagerProvider, Provider<ApsManager> mApsManagerProvider, Provider<CupboardSQLiteOpenHelper> mHelperProvider, Provider<AppPreferences> mPrefsProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider, Provider<PushSyncManager> mPushSyncManagerProvider, Provider<PurchaseFlowStateManager> mStateManagerProvider, Provider<PostPurchaseManager> mPostPurchaseManagerProvider, Provider<PurchaseErrorsObserver> mPurchaseErrorsObserverProvider, Provider<NetUtils> mNetUtilsProvider) {  
      return new FlowManager_MembersInjector(mLoginManagerProvider, mUserManagerProvider, mApsManagerProvider, mHelperProvider, mPrefsProvider, mNetworkErrorHelperProvider, mPushSyncManagerProvider, mStateManagerProvider, mPostPurchaseManagerProvider, mPurchaseErrorsObserverProvider, mNetUtilsProvider);
  }
}
