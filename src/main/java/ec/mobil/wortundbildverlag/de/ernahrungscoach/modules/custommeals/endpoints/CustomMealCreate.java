/*
 * Builds the request body for creating a custom meal: the caption plus one CustomMealEntryCreate
 * per entry, converted in list order. Because it iterates getEntries, a meal without an entries
 * list yields an empty list rather than null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMealEntry;

import java.util.ArrayList;
import java.util.List;

public class CustomMealCreate {

    String caption;
    List<CustomMealEntryCreate> entries;

    static CustomMealCreate fromCustomMeal(CustomMeal customMeal) {
        CustomMealCreate update = new CustomMealCreate();
        update.caption = customMeal.getCaption();
        update.entries = new ArrayList<>();
        for (CustomMealEntry entry: customMeal.getEntries()) {
            update.entries.add(CustomMealEntryCreate.from(entry));
        }
        return update;
    }

}
