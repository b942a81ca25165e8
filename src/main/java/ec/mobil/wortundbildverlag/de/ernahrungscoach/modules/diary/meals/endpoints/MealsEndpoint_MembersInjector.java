package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MealsEndpoint_MembersInjector implements MembersInjector<MealsEndpoint> {
  private final Provider<MealsService> serviceProvider;

  public MealsEndpoint_MembersInjector(Provider<MealsService> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(MealsEndpoint instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<MealsEndpoint> create(Provider<MealsService> serviceProvider) {
    return new MealsEndpoint_MembersInjector(serviceProvider);
  }
}
