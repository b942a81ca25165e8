/*
 * Fills the injected fields of SaveCustomMealActivity. It first fills the BaseActivity members
 * through the supertype injector, then sets mCustomMealsManager from its provider. The provider's
 * get runs on every injection, so whether activities share one manager depends on how that
 * provider is bound. create is a static factory that calls the constructor.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.custommeal;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;

import javax.inject.Provider;

public final class SaveCustomMealActivity_MembersInjector implements MembersInjector<SaveCustomMealActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<CustomMealsManager> mCustomMealsManagerProvider;

  public SaveCustomMealActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<CustomMealsManager> mCustomMealsManagerProvider) {  
    // These asserts only run when assertions are enabled; otherwise a null argument is stored as
    // is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCustomMealsManagerProvider != null;
    this.mCustomMealsManagerProvider = mCustomMealsManagerProvider;
  }

  @Override
  public void injectMembers(SaveCustomMealActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected first, then the activity's own field.
    supertypeInjector.injectMembers(instance);  
    instance.mCustomMealsManager = mCustomMealsManagerProvider.get();  
  }

  public static MembersInjector<SaveCustomMealActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<CustomMealsManager> mCustomMealsManagerProvider) {  
      return new SaveCustomMealActivity_MembersInjector(supertypeInjector, mCustomMealsManagerProvider);
  }
}
