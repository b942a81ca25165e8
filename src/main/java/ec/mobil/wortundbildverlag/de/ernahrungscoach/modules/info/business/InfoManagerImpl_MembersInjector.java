/*
 * Fills the mService and mStorage fields of an InfoManagerImpl from two providers, asking each
 * provider for a value on every injectMembers call. The factory calls injectMembers right after it
 * constructs the manager, so the fields are set before the instance is handed out.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.endpoints.InfoService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence.InfoPersistence;

import javax.inject.Provider;

public final class InfoManagerImpl_MembersInjector
    implements MembersInjector<InfoManagerImpl> {
  private final Provider<InfoService> mServiceProvider;
  private final Provider<InfoPersistence> mStorageProvider;

  public InfoManagerImpl_MembersInjector(
      Provider<InfoService> mServiceProvider,
      Provider<InfoPersistence> mStorageProvider) {
    // These asserts only check for null when the JVM runs with assertions enabled; otherwise a
    // null provider fails later, inside injectMembers.
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
  }

  @Override
  public void injectMembers(InfoManagerImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mService = mServiceProvider.get();
    instance.mStorage = mStorageProvider.get();
  }

  public static MembersInjector<InfoManagerImpl> create(
      Provider<InfoService> mServiceProvider,
      Provider<InfoPersistence> mStorageProvider) {
    return new InfoManagerImpl_MembersInjector(mServiceProvider, mStorageProvider);
  }
}
