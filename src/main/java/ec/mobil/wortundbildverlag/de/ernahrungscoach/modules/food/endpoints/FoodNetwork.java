/*
 * Food and food-group operations as RxJava Observables, implemented by FoodEndpoint. Foods are
 * fetched by uuid and favorites by the food's numeric id.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Entries;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;

import java.util.Date;
import java.util.List;

import rx.Observable;

public interface FoodNetwork {

	Observable<Food> create(Food food);

    /**
     * modifiedSince becomes an If-Modified-Since header, making the read conditional on changes
     * after that date.
     */
    Observable<Entries<FoodGroup>> getAllFoodGroups(Date modifiedSince);

    Observable<FoodGroup> getFoodGroup(long groupId, Date modifiedSince);

	Observable<Food> getFood(String uuid, Date modifiedSince);

    /**
     * Boxed types let callers pass null for any filter or paging value.
     */
    Observable<Entries<Food>> getAllFoods(Date modifiedSince, Boolean onlyBeverages,
                                          Boolean onlyCustom,
                                          Integer offset, Integer maxResults);

	/**
	 * The implementation emits a plain list instead of an Entries wrapper.
	 */
	Observable<List<Food>> getFoodsForFoodGroup(FoodGroup foodGroup, Date modifiedSince);

    /**
     * unmodifiedSince becomes If-Unmodified-Since, so the delete applies only if the food is
     * unchanged since then.
     */
    Observable<Boolean> delete(Food food, Date unmodifiedSince);

    Observable<Boolean> markFavorite(Food food, Date unmodifiedSince);

    Observable<Boolean> unmarkFavorite(Food food);

    Observable<List<Long>> getAllFavoriteFoodsIds();

	Observable<List<Food>> getAllFavoriteFoods();
}
