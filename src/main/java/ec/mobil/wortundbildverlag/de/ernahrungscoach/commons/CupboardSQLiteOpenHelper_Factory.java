/*
 * Dagger factory for CupboardSQLiteOpenHelper. get() takes a Context from the provider, calls the
 * constructor, then runs the members injector on the new instance before returning it. Every get()
 * call builds a new helper.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CupboardSQLiteOpenHelper_Factory implements Factory<CupboardSQLiteOpenHelper> {
  private final MembersInjector<CupboardSQLiteOpenHelper> membersInjector;
  private final Provider<Context> contextProvider;

  public CupboardSQLiteOpenHelper_Factory(
      MembersInjector<CupboardSQLiteOpenHelper> membersInjector,
      Provider<Context> contextProvider) {
    // These checks run only when Java assertions are enabled. Without them, a null contextProvider
    // fails only when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CupboardSQLiteOpenHelper get() {
    CupboardSQLiteOpenHelper instance =
        new CupboardSQLiteOpenHelper(contextProvider.get());
    // Member injection runs after construction, so injected fields are not set yet while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<CupboardSQLiteOpenHelper> create(
      MembersInjector<CupboardSQLiteOpenHelper> membersInjector,
      Provider<Context> contextProvider) {
    return new CupboardSQLiteOpenHelper_Factory(membersInjector, contextProvider);
  }
}
