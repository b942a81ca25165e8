/*
 * Dagger factory for WeightStorage: each get call constructs a new instance and lets the
 * MembersInjector set its helper field before returning it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class WeightStorage_Factory implements Factory<WeightStorage> {
  private final MembersInjector<WeightStorage> membersInjector;

  public WeightStorage_Factory(MembersInjector<WeightStorage> membersInjector) {
    // The assert only runs when assertions are enabled; otherwise a null injector shows up as a
    // NullPointerException at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public WeightStorage get() {
    WeightStorage instance = new WeightStorage();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WeightStorage> create(MembersInjector<WeightStorage> membersInjector) {
    return new WeightStorage_Factory(membersInjector);
  }
}
