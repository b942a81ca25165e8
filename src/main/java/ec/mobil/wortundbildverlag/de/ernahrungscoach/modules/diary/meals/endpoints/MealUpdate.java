/*
 * Holds the request body for creating or updating a meal; only date, skipped flag and type are
 * copied from the Meal, so uuid and totals are never sent.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;

public class MealUpdate {

    String date;
    boolean skipped;
    Meal.MealType type;

    static MealUpdate fromMeal(Meal meal) {
        MealUpdate update = new MealUpdate();
        update.date = meal.getDate();
        update.skipped = meal.isSkipped();
        update.type = meal.getType();
        return update;
    }

}
