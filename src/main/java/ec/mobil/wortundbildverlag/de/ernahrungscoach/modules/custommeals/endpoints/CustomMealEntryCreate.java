/*
 * Request-body form of one meal entry, carrying only the food uuid, name, weight, energy and
 * crumbed flag; from copies these and drops the entry's ids, appUuidFood and density.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMealEntry;

public class CustomMealEntryCreate {
    String uuidFood;
    String name;
    long weight;
    long energy;
    boolean crumbed;

    static CustomMealEntryCreate from(CustomMealEntry entry) {
        CustomMealEntryCreate update = new CustomMealEntryCreate();
        update.uuidFood = entry.getUuidFood();
        update.name = entry.getName();
        update.weight = entry.getWeight();
        update.energy = entry.getEnergy();
        update.crumbed = entry.isCrumbed();
        return update;
    }
}
