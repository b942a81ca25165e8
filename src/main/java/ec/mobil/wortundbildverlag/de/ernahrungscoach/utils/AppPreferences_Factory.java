/*
 * Creates a fresh AppPreferences on every get() with whatever Context the provider returns at that
 * call; it keeps no instance itself, so sharing one object is up to whoever calls get().
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferences_Factory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  public AppPreferences_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return new AppPreferences(contextProvider.get());
  }

  public static Factory<AppPreferences> create(Provider<Context> contextProvider) {
    return new AppPreferences_Factory(contextProvider);
  }
}
