/*
 * Creates a BeveragesEndpoint by calling its no-argument constructor and then running the members
 * injector to set its service field. Each get() returns a new instance; this factory does not
 * cache it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BeveragesEndpoint_Factory implements Factory<BeveragesEndpoint> {
private final MembersInjector<BeveragesEndpoint> beveragesEndpointMembersInjector;
  
  public BeveragesEndpoint_Factory(MembersInjector<BeveragesEndpoint> beveragesEndpointMembersInjector) {  
    assert beveragesEndpointMembersInjector != null;
    this.beveragesEndpointMembersInjector = beveragesEndpointMembersInjector;  
  }

  @Override
  public BeveragesEndpoint get() {  
    BeveragesEndpoint instance = new BeveragesEndpoint();
    // Injection must come after construction, so the service field is still null while the
    // constructor runs.
    beveragesEndpointMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BeveragesEndpoint> create(MembersInjector<BeveragesEndpoint> beveragesEndpointMembersInjector) {  
      return new BeveragesEndpoint_Factory(beveragesEndpointMembersInjector);
  }
}
