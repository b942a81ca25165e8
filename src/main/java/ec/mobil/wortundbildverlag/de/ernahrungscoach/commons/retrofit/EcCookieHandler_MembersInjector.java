/*
 * Dagger members injector that first runs the injector for the CookieHandler supertype, then sets
 * the handler's persistence field from a provider. EcCookieHandler_Factory.get calls it on each
 * newly built handler.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPersistence;

import java.net.CookieHandler;

import javax.inject.Provider;

public final class EcCookieHandler_MembersInjector implements MembersInjector<EcCookieHandler> {
  private final MembersInjector<CookieHandler> supertypeInjector;
  private final Provider<AuthenticationPersistence> mPersistenceProvider;

  public EcCookieHandler_MembersInjector(MembersInjector<CookieHandler> supertypeInjector,
      Provider<AuthenticationPersistence> mPersistenceProvider) {
    // These asserts run only when assertions are enabled; otherwise null arguments are accepted
    // here and fail later when used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPersistenceProvider != null;
    this.mPersistenceProvider = mPersistenceProvider;
  }

  @Override
  public void injectMembers(EcCookieHandler instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is queried on each injection, so whether handlers share one persistence object
    // depends on that provider.
    instance.mPersistence = mPersistenceProvider.get();
  }

  public static MembersInjector<EcCookieHandler> create(
      MembersInjector<CookieHandler> supertypeInjector,
      Provider<AuthenticationPersistence> mPersistenceProvider) {
    return new EcCookieHandler_MembersInjector(supertypeInjector, mPersistenceProvider);
  }
}
