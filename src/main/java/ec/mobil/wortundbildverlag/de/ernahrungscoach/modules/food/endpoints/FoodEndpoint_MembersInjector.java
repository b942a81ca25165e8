package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoodEndpoint_MembersInjector implements MembersInjector<FoodEndpoint> {
  private final Provider<FoodService> serviceProvider;

  public FoodEndpoint_MembersInjector(Provider<FoodService> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(FoodEndpoint instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<FoodEndpoint> create(Provider<FoodService> serviceProvider) {
    return new FoodEndpoint_MembersInjector(serviceProvider);
  }
}
