/*
 * Contract for remote meal-entry operations, all returning Observables. Create, update and delete
 * take Meal and MealEntry objects; get takes raw uuids, an optional date and a deep flag.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;

import java.util.Date;

import rx.Observable;

public interface MealEntriesNetwork {
    Observable<MealEntry> create(Meal meal, MealEntry mealEntry);

    Observable<MealEntry> get(String mealUuid, String entryUuid, Date modifiedSince, Boolean deep);

    Observable<MealEntry> update(Meal meal, MealEntry mealEntry, Date unmodifiedSince);

    Observable<Boolean> delete(Meal meal, MealEntry mealEntry, Date unmodifiedSince);
}
