/*
 * Each get() constructs DbUtils with the provided context and only then runs the members injector,
 * which sets helper; the constructor therefore runs while helper is still null, and every call
 * yields a new instance.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbUtils_Factory implements Factory<DbUtils> {
  private final MembersInjector<DbUtils> membersInjector;
  private final Provider<Context> contextProvider;

  public DbUtils_Factory(MembersInjector<DbUtils> membersInjector, Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DbUtils get() {
    DbUtils instance = new DbUtils(contextProvider.get());
    // Skipping this leaves helper null, so any import or export then fails on its first helper
    // call.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DbUtils> create(MembersInjector<DbUtils> membersInjector, Provider<Context> contextProvider) {
    return new DbUtils_Factory(membersInjector, contextProvider);
  }
}
