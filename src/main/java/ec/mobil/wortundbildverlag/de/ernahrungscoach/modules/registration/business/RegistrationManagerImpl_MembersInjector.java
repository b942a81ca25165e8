package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.endpoints.RegistrationService;

import javax.inject.Provider;

public final class RegistrationManagerImpl_MembersInjector implements MembersInjector<RegistrationManagerImpl> {
  private final Provider<RegistrationService> serviceProvider;

  public RegistrationManagerImpl_MembersInjector(Provider<RegistrationService> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(RegistrationManagerImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<RegistrationManagerImpl> create(Provider<RegistrationService> serviceProvider) {
    return new RegistrationManagerImpl_MembersInjector(serviceProvider);
  }
}
