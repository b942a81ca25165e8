/*
 * Sets ApsEndpoint's mApsService from a Provider; each injectMembers call asks that Provider anew,
 * so whether the service is shared depends on its scope.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApsEndpoint_MembersInjector implements MembersInjector<ApsEndpoint> {
  private final Provider<ApsService> mApsServiceProvider;

  public ApsEndpoint_MembersInjector(Provider<ApsService> mApsServiceProvider) {  
    assert mApsServiceProvider != null;
    this.mApsServiceProvider = mApsServiceProvider;
  }

  @Override
  public void injectMembers(ApsEndpoint instance) {
    // Rejects a null target before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mApsService = mApsServiceProvider.get();
  }

  public static MembersInjector<ApsEndpoint> create(Provider<ApsService> mApsServiceProvider) {  
    return new ApsEndpoint_MembersInjector(mApsServiceProvider);
  }
}
