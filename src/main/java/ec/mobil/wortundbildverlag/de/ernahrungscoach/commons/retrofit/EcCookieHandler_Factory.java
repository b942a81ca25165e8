/*
 * Dagger factory that builds an EcCookieHandler through its package-private constructor, then
 * fills its injected fields, returning a new handler on each get call.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EcCookieHandler_Factory implements Factory<EcCookieHandler> {
  private final MembersInjector<EcCookieHandler> membersInjector;

  public EcCookieHandler_Factory(MembersInjector<EcCookieHandler> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public EcCookieHandler get() {
    EcCookieHandler instance = new EcCookieHandler();
    // Field injection must follow construction; until it runs, mPersistence is null and the
    // handler cannot read or store cookies.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EcCookieHandler> create(MembersInjector<EcCookieHandler> membersInjector) {
    return new EcCookieHandler_Factory(membersInjector);
  }
}
