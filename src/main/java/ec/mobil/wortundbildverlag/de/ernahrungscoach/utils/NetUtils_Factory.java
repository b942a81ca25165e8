/*
 * Dagger factory that creates a NetUtils through its no-argument constructor and then passes it to
 * the supplied members injector so its injected Context field is filled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NetUtils_Factory implements Factory<NetUtils> {
  private final MembersInjector<NetUtils> membersInjector;
  
  public NetUtils_Factory(MembersInjector<NetUtils> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public NetUtils get() {  
    NetUtils instance = new NetUtils();
    // Injection has to follow construction: without it mContext stays null and isOnline() always
    // answers true.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NetUtils> create(MembersInjector<NetUtils> membersInjector) {
    return new NetUtils_Factory(membersInjector);
  }
}
