/*
 * Declares the food operations a manager offers on top of merging synced Food objects. Queries
 * return RxJava Observables that emit lists, single foods, alternatives or a preload result, while
 * creating, merging, marking favorites and deleting are void calls. A FoodFilter narrows getAll
 * and getFoodForGroup.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business;

import android.content.Context;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.SyncMerger;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.AlternativeFoods;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;

import java.util.List;

import rx.Observable;

public interface FoodManager extends SyncMerger<Food> {
    String DRINKS_TOKEN = "GTRN";

    Observable<List<Food>> getAllUserOwn(Boolean beverage);

    Observable<List<Food>> getAllFavorite(Boolean beverage);

    Observable<Boolean> preloadData(Context context);

    Observable<AlternativeFoods> getAlternatives(String appUuid, boolean crumbed);

    Observable<Food> getFood(String appUuid);

    void getFoodGroups();

    Observable<List<Food>> getFoodForGroup(long groupId, FoodFilter filter);

    void getAll(FoodFilter filter);

    void create(Food food);

    void mergeStaticAll(List<FoodGroup> fGroups, List<Food> food);

    void markFavorite(Food food);

    void unmarkFavorite(Food food);

    void delete(Food food);
}
