/*
 * Dagger factory that creates a new EcRequestInterceptor on each get call and injects its
 * preferences field before returning it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EcRequestInterceptor_Factory implements Factory<EcRequestInterceptor> {
  private final MembersInjector<EcRequestInterceptor> membersInjector;

  public EcRequestInterceptor_Factory(MembersInjector<EcRequestInterceptor> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public EcRequestInterceptor get() {
    EcRequestInterceptor instance = new EcRequestInterceptor();
    // Without this step the preferences field stays null.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EcRequestInterceptor> create(
      MembersInjector<EcRequestInterceptor> membersInjector) {
    return new EcRequestInterceptor_Factory(membersInjector);
  }
}
