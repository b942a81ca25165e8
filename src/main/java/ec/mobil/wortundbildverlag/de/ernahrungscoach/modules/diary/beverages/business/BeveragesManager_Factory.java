/*
 * Supplies BeveragesManager instances to Dagger. get() calls the no-argument constructor, then
 * hands the new object to the stored MembersInjector, so every injected field is set before the
 * instance is returned to the caller.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BeveragesManager_Factory implements Factory<BeveragesManager> {
  private final MembersInjector<BeveragesManager> membersInjector;

  public BeveragesManager_Factory(MembersInjector<BeveragesManager> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BeveragesManager get() {
    BeveragesManager instance = new BeveragesManager();
    // Injection runs after construction, so the constructor itself cannot use the injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BeveragesManager> create(MembersInjector<BeveragesManager> membersInjector) {
    return new BeveragesManager_Factory(membersInjector);
  }
}
