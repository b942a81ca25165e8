/*
 * Fills the injected fields of a UserManager from Dagger providers. The eight providers are passed
 * in once, through the constructor or the static create, and are kept for the injector's lifetime.
 * Each injectMembers call asks every provider for a value and assigns it directly to the matching
 * package-private field, which is why those fields cannot be private. Whether instances are shared
 * or created anew depends on the providers, not on this class.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints.UserNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.ContractPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.UserPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;

import javax.inject.Provider;

public final class UserManager_MembersInjector implements MembersInjector<UserManager> {
  private final Provider<SyncPersistence> syncStorageProvider;
  private final Provider<UserPersistence> mPersistenceProvider;
  private final Provider<ContractPersistence> mContractPersistenceProvider;
  private final Provider<UserNetwork> mNetworkProvider;
  private final Provider<AuthenticationPersistence> mAuthPersistenceProvider;
  private final Provider<RequestsSubject> mRequestsSubjectProvider;
  private final Provider<AppPreferences> mPreferencesProvider;
  private final Provider<NetworkErrorHelper> mNetworkErrorHelperProvider;

  public UserManager_MembersInjector(
      Provider<SyncPersistence> syncStorageProvider,
      Provider<UserPersistence> mPersistenceProvider,
      Provider<ContractPersistence> mContractPersistenceProvider,
      Provider<UserNetwork> mNetworkProvider,
      Provider<AuthenticationPersistence> mAuthPersistenceProvider,
      Provider<RequestsSubject> mRequestsSubjectProvider,
      Provider<AppPreferences> mPreferencesProvider,
      Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider goes
    // unnoticed until injectMembers calls get on it.
    assert syncStorageProvider != null;
    this.syncStorageProvider = syncStorageProvider;
    assert mPersistenceProvider != null;
    this.mPersistenceProvider = mPersistenceProvider;
    assert mContractPersistenceProvider != null;
    this.mContractPersistenceProvider = mContractPersistenceProvider;
    assert mNetworkProvider != null;
    this.mNetworkProvider = mNetworkProvider;
    assert mAuthPersistenceProvider != null;
    this.mAuthPersistenceProvider = mAuthPersistenceProvider;
    assert mRequestsSubjectProvider != null;
    this.mRequestsSubjectProvider = mRequestsSubjectProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
    assert mNetworkErrorHelperProvider != null;
    this.mNetworkErrorHelperProvider = mNetworkErrorHelperProvider;
  }

  @Override
  public void injectMembers(UserManager instance) {
    // Fails explicitly with a clear message instead of a bare NullPointerException on the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried on every call, so injecting twice can assign different objects if a
    // provider does not return a shared instance.
    instance.syncStorage = syncStorageProvider.get();
    instance.mPersistence = mPersistenceProvider.get();
    instance.mContractPersistence = mContractPersistenceProvider.get();
    instance.mNetwork = mNetworkProvider.get();
    instance.mAuthPersistence = mAuthPersistenceProvider.get();
    instance.mRequestsSubject = mRequestsSubjectProvider.get();
    instance.mPreferences = mPreferencesProvider.get();
    instance.mNetworkErrorHelper = mNetworkErrorHelperProvider.get();
  }

  /**
   * Static entry point equivalent to the constructor; the argument order must match the
   * constructor's parameter order exactly, because all eight parameters are distinct Provider
   * types passed positionally.
   */
  public static MembersInjector<UserManager> create(
      Provider<SyncPersistence> syncStorageProvider,
      Provider<UserPersistence> mPersistenceProvider,
      Provider<ContractPersistence> mContractPersistenceProvider,
      Provider<UserNetwork> mNetworkProvider,
      Provider<AuthenticationPersistence> mAuthPersistenceProvider,
      Provider<RequestsSubject> mRequestsSubjectProvider,
      Provider<AppPreferences> mPreferencesProvider,
      Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {
    return new UserManager_MembersInjector(syncStorageProvider, mPersistenceProvider, mContractPersistenceProvider, mNetworkProvider, mAuthPersistenceProvider, mRequestsSubjectProvider, mPreferencesProvider, mNetworkErrorHelperProvider);
  }
}
