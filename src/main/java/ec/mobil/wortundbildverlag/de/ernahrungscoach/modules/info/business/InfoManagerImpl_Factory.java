/*
 * Builds a new InfoManagerImpl on every get call by running the no-argument constructor and then
 * filling its fields through membersInjector. That injector must be non-null when passed to create
 * or to the constructor.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class InfoManagerImpl_Factory implements Factory<InfoManagerImpl> {
  private final MembersInjector<InfoManagerImpl> membersInjector;

  public InfoManagerImpl_Factory(MembersInjector<InfoManagerImpl> membersInjector) {
    // This check only runs when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public InfoManagerImpl get() {
    InfoManagerImpl instance = new InfoManagerImpl();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InfoManagerImpl> create(
      MembersInjector<InfoManagerImpl> membersInjector) {
    return new InfoManagerImpl_Factory(membersInjector);
  }
}
