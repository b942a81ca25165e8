/*
 * Sets the two injected fields of App after the Application-level injection has run. injectMembers
 * rejects a null target, passes the instance to the supertype injector, then pulls
 * mPostPurchaseManager and mPushSyncManager from their providers. Each call asks the providers
 * again, and whether that yields shared or new objects is up to the providers.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach;

import android.app.Application;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PostPurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManager;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<PostPurchaseManager> mPostPurchaseManagerProvider;
  private final Provider<PushSyncManager> mPushSyncManagerProvider;

  public App_MembersInjector(
      MembersInjector<Application> supertypeInjector,
      Provider<PostPurchaseManager> mPostPurchaseManagerProvider,
      Provider<PushSyncManager> mPushSyncManagerProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null provider is stored and fails at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPostPurchaseManagerProvider != null;
    this.mPostPurchaseManagerProvider = mPostPurchaseManagerProvider;
    assert mPushSyncManagerProvider != null;
    this.mPushSyncManagerProvider = mPushSyncManagerProvider;
  }

  @Override
  public void injectMembers(App instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPostPurchaseManager = mPostPurchaseManagerProvider.get();
    instance.mPushSyncManager = mPushSyncManagerProvider.get();
  }

  public static MembersInjector<App> create(
      MembersInjector<Application> supertypeInjector,
      Provider<PostPurchaseManager> mPostPurchaseManagerProvider,
      Provider<PushSyncManager> mPushSyncManagerProvider) {
    return new App_MembersInjector(
        supertypeInjector, mPostPurchaseManagerProvider, mPushSyncManagerProvider);
  }
}
