package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncEndpoint_MembersInjector implements MembersInjector<SyncEndpoint> {
  private final Provider<SyncService> serviceProvider;

  public SyncEndpoint_MembersInjector(Provider<SyncService> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(SyncEndpoint instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<SyncEndpoint> create(Provider<SyncService> serviceProvider) {
    return new SyncEndpoint_MembersInjector(serviceProvider);
  }
}
