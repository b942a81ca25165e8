/*
 * Builds WeightManager for Dagger. get() calls the no-argument constructor and then has the
 * members injector fill the injected fields, so each call returns a new, fully injected instance.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class WeightManager_Factory implements Factory<WeightManager> {
  private final MembersInjector<WeightManager> membersInjector;

  public WeightManager_Factory(MembersInjector<WeightManager> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public WeightManager get() {  
    WeightManager instance = new WeightManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WeightManager> create(MembersInjector<WeightManager> membersInjector) {  
    return new WeightManager_Factory(membersInjector);
  }
}
