/*
 * Dagger factory that creates a RestAdapterProvider through its no-argument constructor and then
 * has the given members injector fill its authenticator and cookie handler fields.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RestAdapterProvider_Factory implements Factory<RestAdapterProvider> {
  private final MembersInjector<RestAdapterProvider> membersInjector;
  
  public RestAdapterProvider_Factory(MembersInjector<RestAdapterProvider> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RestAdapterProvider get() {  
    RestAdapterProvider instance = new RestAdapterProvider();
    // Without this step mCookieHandler stays null, and every client built afterwards would get a
    // null cookie handler.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RestAdapterProvider> create(MembersInjector<RestAdapterProvider> membersInjector) {
    return new RestAdapterProvider_Factory(membersInjector);
  }
}
