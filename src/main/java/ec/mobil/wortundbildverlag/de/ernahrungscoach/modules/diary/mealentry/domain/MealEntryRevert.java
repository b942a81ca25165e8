/*
 * Snapshot of the food-related fields of a MealEntry, taken by the copying constructor so that
 * MealEntry.revertReplace can restore them later. Density is not stored because revertReplace
 * recomputes it from the saved weight and energy. The entry's uuid and meal database id are not
 * part of the snapshot.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;

public class MealEntryRevert extends DbObject {
    private String uuidFood;
    private String appUuidFood;
    private String name;
    private long weight;
    private long energy;
    private boolean crumbed;

    public MealEntryRevert() {
    }

    /**
     * Copies the values at call time, so later changes to baseEntry do not affect the snapshot.
     * The inherited DbObject fields of baseEntry are not copied.
     */
    public MealEntryRevert(MealEntry baseEntry) {
        this.uuidFood = baseEntry.getUuidFood();
        this.appUuidFood = baseEntry.getAppUuidFood();
        this.name = baseEntry.getName();
        this.weight = baseEntry.getWeight();
        this.energy = baseEntry.getEnergy();
        this.crumbed = baseEntry.isCrumbed();
    }

    public String getUuidFood() {
        return uuidFood;
    }

    public void setUuidFood(String uuidFood) {
        this.uuidFood = uuidFood;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public long getEnergy() {
        return energy;
    }

    public void setEnergy(long energy) {
        this.energy = energy;
    }

    public boolean isCrumbed() {
        return crumbed;
    }

    public void setCrumbed(boolean crumbed) {
        this.crumbed = crumbed;
    }

    public String getAppUuidFood() {
        return appUuidFood;
    }

    public void setAppUuidFood(String appUuidFood) {
        this.appUuidFood = appUuidFood;
    }
}
