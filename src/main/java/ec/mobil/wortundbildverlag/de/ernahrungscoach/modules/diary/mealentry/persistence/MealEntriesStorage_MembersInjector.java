/*
 * Sets the injected database helper on a MealEntriesStorage. injectMembers rejects a null instance
 * with a NullPointerException. Otherwise it asks the provider on every call, so each storage gets
 * whatever helper the provider returns at that moment.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.persistence;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;

import javax.inject.Provider;

public final class MealEntriesStorage_MembersInjector implements MembersInjector<MealEntriesStorage> {
  private final Provider<CupboardSQLiteOpenHelper> helperProvider;
  
  public MealEntriesStorage_MembersInjector(Provider<CupboardSQLiteOpenHelper> helperProvider) {  
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(MealEntriesStorage instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs once per injectMembers call, so the provider's own scoping decides whether storages
    // share one helper.
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<MealEntriesStorage> create(Provider<CupboardSQLiteOpenHelper> helperProvider) {      return new MealEntriesStorage_MembersInjector(helperProvider);
  }
}
