/*
 * Declares the storage contract for custom meals: create, update and delete a meal, look one up by
 * app UUID or caption, and list all meals, optionally leaving out a set of app UUIDs.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence;

import android.support.annotation.Nullable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;

import java.util.List;
import java.util.Set;

public interface CustomMealPersistence {
    CustomMeal create(CustomMeal customMeal);

    CustomMeal update(CustomMeal customMeal);

    boolean delete(CustomMeal customMeal);

    CustomMeal get(String appUuid);

    CustomMeal getByCaption(String caption);

    List<CustomMeal> getAll(@Nullable Set<String> withoutAppUuids);
}
