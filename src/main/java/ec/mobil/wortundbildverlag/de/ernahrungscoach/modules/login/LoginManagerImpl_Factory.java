/*
 * Creates LoginManagerImpl instances for Dagger by running the empty constructor and then the
 * members injector, which sets the two network clients and the application context.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * A {@link Factory} implementation that can construct fully-injected {@link LoginManagerImpl}s.
 */
public final class LoginManagerImpl_Factory implements Factory<LoginManagerImpl> {
  private final MembersInjector<LoginManagerImpl> membersInjector;

  public LoginManagerImpl_Factory(MembersInjector<LoginManagerImpl> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public LoginManagerImpl get() {
    LoginManagerImpl instance = new LoginManagerImpl();
    // Without this step every injected field would stay null, and login would fail on its first
    // network call.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginManagerImpl> create(MembersInjector<LoginManagerImpl> membersInjector) {
    return new LoginManagerImpl_Factory(membersInjector);
  }
}
