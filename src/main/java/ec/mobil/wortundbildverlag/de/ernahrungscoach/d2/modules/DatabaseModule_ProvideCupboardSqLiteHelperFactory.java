/*
 * Supplies the CupboardSQLiteOpenHelper by passing a Context from appContextProvider to
 * DatabaseModule on each get(). The context is fetched at get() time, not at construction, so the
 * context binding is resolved only when a helper is needed; a null helper throws
 * NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import android.content.Context;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCupboardSqLiteHelperFactory implements Factory<CupboardSQLiteOpenHelper> {
  private final DatabaseModule module;

  private final Provider<Context> appContextProvider;

  public DatabaseModule_ProvideCupboardSqLiteHelperFactory(DatabaseModule module,
      Provider<Context> appContextProvider) {
    assert module != null;
    this.module = module;
    // A null provider passes when assertions are off and only fails at the first get().
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CupboardSQLiteOpenHelper get() {
    CupboardSQLiteOpenHelper provided = module.provideCupboardSqLiteHelper(appContextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CupboardSQLiteOpenHelper> create(DatabaseModule module,
      Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvideCupboardSqLiteHelperFactory(module, appContextProvider);
  }
}
