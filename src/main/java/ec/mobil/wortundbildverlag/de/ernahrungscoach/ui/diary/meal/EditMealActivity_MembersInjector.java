/*
 * Fills the injected fields of an EditMealActivity with a MealsManager and an
 * EventQueuesManager<Meal> taken from providers. It first runs the BaseActivity injector so that
 * inherited fields are set as well. The constructor and create only store the three dependencies,
 * and injectMembers does the work each time it is called.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;

import javax.inject.Provider;

public final class EditMealActivity_MembersInjector implements MembersInjector<EditMealActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<MealsManager> mMealsManagerProvider;

  private final Provider<EventQueuesManager<Meal>> mEventQueueProvider;

  public EditMealActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<MealsManager> mMealsManagerProvider,
      Provider<EventQueuesManager<Meal>> mEventQueueProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mMealsManagerProvider != null;
    this.mMealsManagerProvider = mMealsManagerProvider;
    assert mEventQueueProvider != null;
    this.mEventQueueProvider = mEventQueueProvider;
  }

  @Override
  public void injectMembers(EditMealActivity instance) {
    // An explicit check, so a null target fails with a clear message before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Every injectMembers call asks the provider again, so whether instances share one manager
    // depends on the provider's scope.
    instance.mMealsManager = mMealsManagerProvider.get();
    instance.mEventQueue = mEventQueueProvider.get();
  }

  public static MembersInjector<EditMealActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MealsManager> mMealsManagerProvider,
      Provider<EventQueuesManager<Meal>> mEventQueueProvider) {
    return new EditMealActivity_MembersInjector(
        supertypeInjector, mMealsManagerProvider, mEventQueueProvider);
  }
}
