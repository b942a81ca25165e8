/*
 * Request body for meal-entry create and update; only these five fields, copied from a MealEntry,
 * are sent.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;

/**
 * Object that is sent to server on meal entry creation or update
 */
public class MealEntryUpdate {
    String uuidFood;
    String name;
    long weight;
    long energy;
    boolean crumbed;

    /**
     * Copies the values once, so later changes to the entry do not reach this body.
     */
    static MealEntryUpdate from(MealEntry mealEntry) {

        MealEntryUpdate mealEntryPublic = new MealEntryUpdate();

        mealEntryPublic.uuidFood = mealEntry.getUuidFood();
        mealEntryPublic.name = mealEntry.getName();
        mealEntryPublic.weight = mealEntry.getWeight();
        mealEntryPublic.energy = mealEntry.getEnergy();
        mealEntryPublic.crumbed = mealEntry.isCrumbed();

        return mealEntryPublic;
    }
}
