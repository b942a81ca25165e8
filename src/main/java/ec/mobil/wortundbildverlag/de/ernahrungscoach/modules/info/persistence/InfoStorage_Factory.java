/*
 * Builds InfoStorage instances for Dagger by calling the empty constructor and then handing the
 * new object to the members injector, which fills its helper field before it is returned.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * A {@link Factory} implementation that can construct fully-injected {@link InfoStorage} instances.
 */
public final class InfoStorage_Factory implements Factory<InfoStorage> {
  private final MembersInjector<InfoStorage> membersInjector;

  public InfoStorage_Factory(MembersInjector<InfoStorage> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public InfoStorage get() {
    // The injectable constructor sets nothing, so the object stays incomplete until injectMembers
    // runs.
    InfoStorage instance = new InfoStorage();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InfoStorage> create(MembersInjector<InfoStorage> membersInjector) {
    return new InfoStorage_Factory(membersInjector);
  }
}
