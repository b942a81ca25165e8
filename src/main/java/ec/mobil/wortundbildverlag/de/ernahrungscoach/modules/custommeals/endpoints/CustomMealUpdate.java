/*
 * Builds the request body for updating a meal. Like CustomMealCreate, it converts each entry with
 * CustomMealEntryCreate.from, but it has no caption, so the PUT sends only entries. The meal's
 * uuid travels separately as the path argument.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMealEntry;

import java.util.ArrayList;
import java.util.List;

public class CustomMealUpdate {

    List<CustomMealEntryCreate> entries;

    static CustomMealUpdate fromCustomMeal(CustomMeal customMeal) {
        CustomMealUpdate update = new CustomMealUpdate();
        update.entries = new ArrayList<>();
        for (CustomMealEntry entry: customMeal.getEntries()) {
            update.entries.add(CustomMealEntryCreate.from(entry));
        }
        return update;
    }

}
