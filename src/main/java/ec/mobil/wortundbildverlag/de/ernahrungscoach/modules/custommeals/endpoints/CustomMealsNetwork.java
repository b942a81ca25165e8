/*
 * Defines the network operations for custom meals, each returning an RxJava Observable. In
 * CustomMealsEndpoint, the modifiedSince and unmodifiedSince dates become conditional HTTP
 * headers.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;

import java.util.Date;
import java.util.List;

import rx.Observable;

public interface CustomMealsNetwork {

    Observable<CustomMeal> create(CustomMeal meal);

    Observable<CustomMeal> get(String uuid, Date modifiedSince);

    Observable<List<CustomMeal>> getAll(Date modifiedSince);

    Observable<CustomMeal> update(CustomMeal meal, Date unmodifiedSince);

    Observable<Boolean> delete(CustomMeal meal, Date unmodifiedSince);

}
