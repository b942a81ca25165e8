/*
 * Produces a RegistrationManagerImpl through its no-argument constructor, then injects its
 * RegistrationService field through the members injector; the object cannot be used until that
 * injection has happened.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RegistrationManagerImpl_Factory implements Factory<RegistrationManagerImpl> {
  private final MembersInjector<RegistrationManagerImpl> membersInjector;

  public RegistrationManagerImpl_Factory(
      MembersInjector<RegistrationManagerImpl> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RegistrationManagerImpl get() {
    RegistrationManagerImpl instance = new RegistrationManagerImpl();
    // Without this step service stays null and every manager method would throw on first use.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RegistrationManagerImpl> create(
      MembersInjector<RegistrationManagerImpl> membersInjector) {
    return new RegistrationManagerImpl_Factory(membersInjector);
  }
}
