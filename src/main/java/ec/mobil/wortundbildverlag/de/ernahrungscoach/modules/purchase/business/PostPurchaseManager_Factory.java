/*
 * Dagger factory for PostPurchaseManager: each get() call reads one Context and one IabHelper from
 * the two providers and passes them to a new manager's constructor. The static create() wraps the
 * same providers in a new factory, and the asserts reject null providers only when Java assertions
 * are enabled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business;

import android.content.Context;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.IabHelper;

import javax.inject.Provider;

public final class PostPurchaseManager_Factory implements Factory<PostPurchaseManager> {
  private final Provider<Context> contextProvider;
  private final Provider<IabHelper> helperProvider;

  public PostPurchaseManager_Factory(
      Provider<Context> contextProvider, Provider<IabHelper> helperProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public PostPurchaseManager get() {
    return new PostPurchaseManager(contextProvider.get(), helperProvider.get());
  }

  public static Factory<PostPurchaseManager> create(
      Provider<Context> contextProvider, Provider<IabHelper> helperProvider) {
    return new PostPurchaseManager_Factory(contextProvider, helperProvider);
  }
}
