/*
 * Dagger factory for PurchaseManager: get() takes the current Activity and IabHelper from the two
 * providers and constructs a new manager with them. The static create() wraps the same providers
 * in a new factory, and the asserts check for null providers only when assertions are enabled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business;

import android.app.Activity;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.IabHelper;

import javax.inject.Provider;

public final class PurchaseManager_Factory implements Factory<PurchaseManager> {
  private final Provider<Activity> activityProvider;
  private final Provider<IabHelper> helperProvider;

  public PurchaseManager_Factory(
      Provider<Activity> activityProvider, Provider<IabHelper> helperProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public PurchaseManager get() {
    return new PurchaseManager(activityProvider.get(), helperProvider.get());
  }

  public static Factory<PurchaseManager> create(
      Provider<Activity> activityProvider, Provider<IabHelper> helperProvider) {
    return new PurchaseManager_Factory(activityProvider, helperProvider);
  }
}
