package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeightEndpoint_MembersInjector implements MembersInjector<WeightEndpoint> {
  private final Provider<WeightService> serviceProvider;

  public WeightEndpoint_MembersInjector(Provider<WeightService> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(WeightEndpoint instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<WeightEndpoint> create(Provider<WeightService> serviceProvider) {
    return new WeightEndpoint_MembersInjector(serviceProvider);
  }
}
