/*
 * Creates FlowManager instances for Dagger: get() builds a new object with the empty constructor
 * and then lets the members injector fill its fields, so every call returns a separate, fully
 * injected instance.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FlowManager_Factory implements Factory<FlowManager> {
  private final MembersInjector<FlowManager> membersInjector;

  public FlowManager_Factory(MembersInjector<FlowManager> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FlowManager get() {  
    FlowManager instance = new FlowManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FlowManager> create(MembersInjector<FlowManager> membersInjector) {  
    return new FlowManager_Factory(membersInjector);
  }
}
