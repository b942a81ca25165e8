/*
 * Sets the injected helper field of a CustomMealsStorage. Each injectMembers call takes a helper
 * from the provider and assigns it to the given instance, so a storage object can only reach the
 * database after this runs. The static create() wraps a provider in a new injector, and a null
 * instance is rejected with a NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;

import javax.inject.Provider;

public final class CustomMealsStorage_MembersInjector
    implements MembersInjector<CustomMealsStorage> {
  private final Provider<CupboardSQLiteOpenHelper> helperProvider;

  public CustomMealsStorage_MembersInjector(Provider<CupboardSQLiteOpenHelper> helperProvider) {
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(CustomMealsStorage instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call; whether it hands out the same helper each time
    // depends on how that provider is scoped.
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<CustomMealsStorage> create(
      Provider<CupboardSQLiteOpenHelper> helperProvider) {
    return new CustomMealsStorage_MembersInjector(helperProvider);
  }
}
