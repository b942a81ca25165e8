/*
 * Sets the helper field of an existing FoodStorage from a provider; the factory calls
 * injectMembers right after constructing each instance, so objects it builds are ready to use.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.persistence;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;

import javax.inject.Provider;

public final class FoodStorage_MembersInjector implements MembersInjector<FoodStorage> {
  private final Provider<CupboardSQLiteOpenHelper> helperProvider;

  public FoodStorage_MembersInjector(Provider<CupboardSQLiteOpenHelper> helperProvider) {  
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(FoodStorage instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection, so whether instances share one helper depends on
    // how that provider is bound.
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<FoodStorage> create(Provider<CupboardSQLiteOpenHelper> helperProvider) {  
      return new FoodStorage_MembersInjector(helperProvider);
  }
}
