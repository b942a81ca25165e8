/*
 * Fills the seven injectable fields of a DiaryManager. It keeps one provider per field and, on
 * each injectMembers call, asks every provider for a value and assigns it straight to the
 * package-visible field. Whether the values are shared between instances depends on what each
 * provider returns. The factory calls injectMembers right after constructing a manager, and the
 * manager's methods need the fields set before they run.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Block;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Diary;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;

import javax.inject.Provider;

public final class DiaryManager_MembersInjector implements MembersInjector<DiaryManager> {
  /**
   * Each provider matches exactly one DiaryManager field of the same base name.
   */
  private final Provider<Persistence<Meal>> mealsStorageProvider;
  private final Provider<Persistence<Beverage>> beveragesStorageProvider;
  private final Provider<Persistence<Weight>> weightStorageProvider;
  private final Provider<Persistence<MealEntry>> mealEntriesStorageProvider;
  private final Provider<EventQueuesManager<Diary>> eventQueuesManagerProvider;
  private final Provider<EventQueuesManager<Block>> blockEventQueuesManagerProvider;
  private final Provider<SyncPersistence> syncStorageProvider;

  public DiaryManager_MembersInjector(
      Provider<Persistence<Meal>> mealsStorageProvider,
      Provider<Persistence<Beverage>> beveragesStorageProvider,
      Provider<Persistence<Weight>> weightStorageProvider,
      Provider<Persistence<MealEntry>> mealEntriesStorageProvider,
      Provider<EventQueuesManager<Diary>> eventQueuesManagerProvider,
      Provider<EventQueuesManager<Block>> blockEventQueuesManagerProvider,
      Provider<SyncPersistence> syncStorageProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is
    // stored, and the failure surfaces later, in injectMembers.
    assert mealsStorageProvider != null;
    this.mealsStorageProvider = mealsStorageProvider;
    assert beveragesStorageProvider != null;
    this.beveragesStorageProvider = beveragesStorageProvider;
    assert weightStorageProvider != null;
    this.weightStorageProvider = weightStorageProvider;
    assert mealEntriesStorageProvider != null;
    this.mealEntriesStorageProvider = mealEntriesStorageProvider;
    assert eventQueuesManagerProvider != null;
    this.eventQueuesManagerProvider = eventQueuesManagerProvider;
    assert blockEventQueuesManagerProvider != null;
    this.blockEventQueuesManagerProvider = blockEventQueuesManagerProvider;
    assert syncStorageProvider != null;
    this.syncStorageProvider = syncStorageProvider;
  }

  @Override
  public void injectMembers(DiaryManager instance) {
    // A null target is rejected explicitly so the error names the cause, instead of failing on the
    // first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked again on every injection rather than once at construction, so each new
    // instance gets the value the provider returns at that time.
    instance.mealsStorage = mealsStorageProvider.get();
    instance.beveragesStorage = beveragesStorageProvider.get();
    instance.weightStorage = weightStorageProvider.get();
    instance.mealEntriesStorage = mealEntriesStorageProvider.get();
    instance.eventQueuesManager = eventQueuesManagerProvider.get();
    instance.blockEventQueuesManager = blockEventQueuesManagerProvider.get();
    instance.syncStorage = syncStorageProvider.get();
  }

  /**
   * A static creator with the same parameter order as the constructor.
   */
  public static MembersInjector<DiaryManager> create(
      Provider<Persistence<Meal>> mealsStorageProvider,
      Provider<Persistence<Beverage>> beveragesStorageProvider,
      Provider<Persistence<Weight>> weightStorageProvider,
      Provider<Persistence<MealEntry>> mealEntriesStorageProvider,
      Provider<EventQueuesManager<Diary>> eventQueuesManagerProvider,
      Provider<EventQueuesManager<Block>> blockEventQueuesManagerProvider,
      Provider<SyncPersistence> syncStorageProvider) {
    return new DiaryManager_MembersInjector(
        mealsStorageProvider,
        beveragesStorageProvider,
        weightStorageProvider,
        mealEntriesStorageProvider,
        eventQueuesManagerProvider,
        blockEventQueuesManagerProvider,
        syncStorageProvider);
  }
}
