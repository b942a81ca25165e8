/*
 * Builds ContractStorage instances for Dagger: get() calls the no-argument constructor, then
 * passes the new object to the members injector so its fields are set before it is returned.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ContractStorage_Factory implements Factory<ContractStorage> {
  private final MembersInjector<ContractStorage> membersInjector;

  public ContractStorage_Factory(MembersInjector<ContractStorage> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ContractStorage get() {
    ContractStorage instance = new ContractStorage();
    // Skipping this leaves mPrefs null, and every ContractStorage method dereferences it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ContractStorage> create(MembersInjector<ContractStorage> membersInjector) {
    return new ContractStorage_Factory(membersInjector);
  }
}
