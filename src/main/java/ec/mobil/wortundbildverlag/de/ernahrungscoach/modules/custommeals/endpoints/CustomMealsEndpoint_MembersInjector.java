/*
 * Dagger members injector for CustomMealsEndpoint: injectMembers sets the endpoint's service field
 * from the CustomMealsService provider, so an endpoint must pass through it before using service.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomMealsEndpoint_MembersInjector implements MembersInjector<CustomMealsEndpoint> {
  private final Provider<CustomMealsService> serviceProvider;

  public CustomMealsEndpoint_MembersInjector(Provider<CustomMealsService> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(CustomMealsEndpoint instance) {
    // A null target is rejected with a message before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<CustomMealsEndpoint> create(Provider<CustomMealsService> serviceProvider) {
    return new CustomMealsEndpoint_MembersInjector(serviceProvider);
  }
}
