package ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodFilter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.AlternativeFoods;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Storage for foods and food groups. Food has its own create, update, delete and lookup methods
 * here, separate from the generic Persistence interface.
 */
public interface FoodPersistence {
    /**
     * Batch create for collections of {@link FoodGroup} and {@link Food} objects
     *
     * @param foodGroups food group objects
     * @param foods      food objects
     */
    void batchCreate(Collection<FoodGroup> foodGroups, Collection<Food> foods);

    Food create(Food object);

    boolean delete(Food object);

    /**
     * Update a {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food} object.
     *
     * @param object food object
     * @return updated food object
     */
    Food update(Food object);

    /**
     * Create a food group
     *
     * @param object object to create
     * @return object created
     */
    FoodGroup create(FoodGroup object);

    /**
     * Get list of all food groups
     *
     * @return list of all food groups
     */
    List<FoodGroup> getAllFoodGroups();

    /**
     * Get food group with given id
     *
     * @param id The id of the sought food group
     * @return The food group instance
     */
    FoodGroup getFoodGroup(Long id);

    /**
     * Get food with given app uuid
     *
     * @param appUuid The app uuid of the food
     * @return The food instance
     */
    Food getFood(String appUuid);

    Food getFoodForUuid(String uuid);

    /**
     * Both arguments are nullable. An implementation must accept null for either one.
     */
    List<Food> getAllFoods(@Nullable FoodFilter foodFilter, @Nullable Set<String> uuids);

    /**
     * foodAppUuid is marked non-null. Callers must pass a uuid.
     */
    AlternativeFoods getAlternatives(@NonNull String foodAppUuid, boolean crumbed);

    void syncFavorites(List<Food> favorites);
}
