/*
 * Sets the user manager, purchase-state preferences and post-purchase manager on a
 * PurchaseFlowStateManager from Dagger providers. All state reads and writes go through the
 * preferences field, so the manager cannot report or change state until this has run.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PostPurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.PurchaseStatePrefs;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class PurchaseFlowStateManager_MembersInjector
    implements MembersInjector<PurchaseFlowStateManager> {
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<PurchaseStatePrefs> mPreferencesProvider;
  private final Provider<PostPurchaseManager> mPostPurchaseManagerProvider;

  public PurchaseFlowStateManager_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<PurchaseStatePrefs> mPreferencesProvider,
      Provider<PostPurchaseManager> mPostPurchaseManagerProvider) {  
    // These asserts only take effect when Java assertions are enabled; otherwise a null provider
    // is kept and fails when injectMembers calls it.
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
    assert mPostPurchaseManagerProvider != null;
    this.mPostPurchaseManagerProvider = mPostPurchaseManagerProvider;
  }

  @Override
  public void injectMembers(PurchaseFlowStateManager instance) {
    // A null target is rejected with an explicit message instead of a bare failure on the first
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets one get() per injection; whether the manager shares these objects with other
    // classes depends on each provider's scope.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mPreferences = mPreferencesProvider.get();
    instance.mPostPurchaseManager = mPostPurchaseManagerProvider.get();
  }

  public static MembersInjector<PurchaseFlowStateManager> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<PurchaseStatePrefs> mPreferencesProvider,
      Provider<PostPurchaseManager> mPostPurchaseManagerProvider) {  
    return new PurchaseFlowStateManager_MembersInjector(
        mUserManagerProvider, mPreferencesProvider, mPostPurchaseManagerProvider);
  }
}
