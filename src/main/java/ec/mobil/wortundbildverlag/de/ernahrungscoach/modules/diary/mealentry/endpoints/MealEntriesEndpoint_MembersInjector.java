/*
 * Fills the service field of a meal-entries endpoint from a Dagger provider, asking the provider
 * once per injectMembers call; the endpoint must not be null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MealEntriesEndpoint_MembersInjector implements MembersInjector<MealEntriesEndpoint> {
  private final Provider<MealEntriesService> serviceProvider;

  public MealEntriesEndpoint_MembersInjector(Provider<MealEntriesService> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(MealEntriesEndpoint instance) {
    // The null check runs before the provider is asked, so a null endpoint fails with this message
    // and never triggers a provider lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<MealEntriesEndpoint> create(Provider<MealEntriesService> serviceProvider) {
    return new MealEntriesEndpoint_MembersInjector(serviceProvider);
  }
}
