/*
 * Fills UserNetwork's two injected fields from providers held since construction. The asserts only
 * run with assertions enabled; otherwise a null provider shows up later as a NullPointerException
 * inside injectMembers.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.ContractPersistence;

import javax.inject.Provider;

public final class UserNetwork_MembersInjector implements MembersInjector<UserNetwork> {
  private final Provider<UserService> mUserServiceProvider;
  private final Provider<ContractPersistence> mContractPersistenceProvider;

  public UserNetwork_MembersInjector(Provider<UserService> mUserServiceProvider,
      Provider<ContractPersistence> mContractPersistenceProvider) {  
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mContractPersistenceProvider != null;
    this.mContractPersistenceProvider = mContractPersistenceProvider;
  }

  @Override
  public void injectMembers(UserNetwork instance) {  
    // A null target fails fast with a descriptive NullPointerException before any provider is
    // asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks each provider once, so whether instances are shared across UserNetwork
    // objects depends on how the providers are bound.
    instance.mUserService = mUserServiceProvider.get();
    instance.mContractPersistence = mContractPersistenceProvider.get();
  }

  public static MembersInjector<UserNetwork> create(Provider<UserService> mUserServiceProvider,
      Provider<ContractPersistence> mContractPersistenceProvider) {  
    return new UserNetwork_MembersInjector(mUserServiceProvider, mContractPersistenceProvider);
  }
}
