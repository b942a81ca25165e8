/*
 * Fills the injected fields of a StartActivity: injectMembers hands the instance to the
 * BaseActivity injector, then sets the preferences, food manager, user manager and data migration
 * fields from the providers kept since construction. StartActivity's onCreate reads the
 * preferences and migration fields, so they must be set before that point.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.SyncDataMigration;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Provider;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  /**
   * Injector for the fields StartActivity inherits; it runs before any of the four providers below
   * is read.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AppPreferences> mAppPreferencesProvider;
  private final Provider<FoodManager> mFoodManagerProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<SyncDataMigration> mSyncDataMigrationProvider;

  public StartActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AppPreferences> mAppPreferencesProvider,
      Provider<FoodManager> mFoodManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<SyncDataMigration> mSyncDataMigrationProvider) {
    // Null providers are caught here only when assertions are enabled; otherwise the failure
    // appears as a NullPointerException on the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppPreferencesProvider != null;
    this.mAppPreferencesProvider = mAppPreferencesProvider;
    assert mFoodManagerProvider != null;
    this.mFoodManagerProvider = mFoodManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mSyncDataMigrationProvider != null;
    this.mSyncDataMigrationProvider = mSyncDataMigrationProvider;
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // A null instance fails fast, before the base injector or any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mAppPreferences = mAppPreferencesProvider.get();
    instance.mFoodManager = mFoodManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mSyncDataMigration = mSyncDataMigrationProvider.get();
  }

  /**
   * Static factory taking the same providers as the constructor, in the same order, so callers can
   * obtain the injector through its MembersInjector type.
   */
  public static MembersInjector<StartActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AppPreferences> mAppPreferencesProvider,
      Provider<FoodManager> mFoodManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<SyncDataMigration> mSyncDataMigrationProvider) {
    return new StartActivity_MembersInjector(
        supertypeInjector,
        mAppPreferencesProvider,
        mFoodManagerProvider,
        mUserManagerProvider,
        mSyncDataMigrationProvider);
  }
}
