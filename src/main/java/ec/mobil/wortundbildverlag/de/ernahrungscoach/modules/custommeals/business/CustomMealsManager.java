package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.SyncMerger;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;

import java.util.List;

import rx.Observable;

/**
 * Operations on custom meals, plus the merge behavior inherited from SyncMerger. Create, update,
 * delete and get return nothing, while getAll and the name check answer through Observables.
 */
public interface CustomMealsManager extends SyncMerger<CustomMeal> {

    public void create(CustomMeal customMeal);

    public void update(CustomMeal customMeal);

    public void delete(CustomMeal customMeal);

    public void get(CustomMeal customMeal);

    public Observable<List<CustomMeal>> getAll();

    public Observable<CustomMeal> checkNameAvailable(CustomMeal customMeal);

}
