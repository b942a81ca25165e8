/*
 * Fills MealsStorage's injected helper field from a provider; the factory calls injectMembers on
 * each instance right after constructing it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.persistence;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;

import javax.inject.Provider;

public final class MealsStorage_MembersInjector implements MembersInjector<MealsStorage> {
  private final Provider<CupboardSQLiteOpenHelper> helperProvider;

  public MealsStorage_MembersInjector(Provider<CupboardSQLiteOpenHelper> helperProvider) {  
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(MealsStorage instance) {  
    // A null instance is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, so this class in the same package assigns it directly, calling
    // the provider once per injection.
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<MealsStorage> create(Provider<CupboardSQLiteOpenHelper> helperProvider) {  
    return new MealsStorage_MembersInjector(helperProvider);
  }
}
