/*
 * Fills the service field of a BeveragesEndpoint for Dagger. Each injectMembers call asks the
 * Provider for a BeveragesService and assigns it directly to the field, so whether endpoints share
 * one service object depends on the Provider behind it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeveragesEndpoint_MembersInjector implements MembersInjector<BeveragesEndpoint> {
  private final Provider<BeveragesService> serviceProvider;

  public BeveragesEndpoint_MembersInjector(Provider<BeveragesService> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(BeveragesEndpoint instance) {
    // A null target fails at once with an explicit message, before the Provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<BeveragesEndpoint> create(Provider<BeveragesService> serviceProvider) {
    return new BeveragesEndpoint_MembersInjector(serviceProvider);
  }
}
