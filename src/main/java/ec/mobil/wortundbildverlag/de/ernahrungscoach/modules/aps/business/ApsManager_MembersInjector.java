/*
 * Fills ApsManager's package-private mNetwork field from a Provider, asking that Provider again on
 * each injectMembers call.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsNetwork;

import javax.inject.Provider;

public final class ApsManager_MembersInjector implements MembersInjector<ApsManager> {
  private final Provider<ApsNetwork> mNetworkProvider;

  public ApsManager_MembersInjector(Provider<ApsNetwork> mNetworkProvider) {  
    assert mNetworkProvider != null;
    this.mNetworkProvider = mNetworkProvider;
  }

  @Override
  public void injectMembers(ApsManager instance) {
    // A null target fails at once with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this is a shared or a fresh ApsNetwork depends on the Provider passed in, not on
    // this class.
    instance.mNetwork = mNetworkProvider.get();
  }

  public static MembersInjector<ApsManager> create(Provider<ApsNetwork> mNetworkProvider) {  
    return new ApsManager_MembersInjector(mNetworkProvider);
  }
}
