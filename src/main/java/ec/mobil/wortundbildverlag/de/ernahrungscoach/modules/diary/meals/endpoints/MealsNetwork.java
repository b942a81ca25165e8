/*
 * Declares the asynchronous meal operations against the server; the Date arguments are conditions
 * for If-Modified-Since and If-Unmodified-Since checks, and the Boolean is passed on as the deep
 * query flag.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;

import java.util.Date;
import java.util.List;

import rx.Observable;

public interface MealsNetwork {

    Observable<Meal> create(Meal meal);

    Observable<Meal> get(String uuid, Date ifModifiedSince, Boolean addEntries);

    Observable<List<Meal>> getAll(Date ifModifiedSince, Date date, Integer block, Boolean addEntries);

    Observable<Meal> update(Meal meal, Date ifUnmodifiedSince);

    Observable<Boolean> delete(Meal meal, Date ifUnmodifiedSince);
}
