/*
 * Snapshot of a beverage's food ids, name, volume and energy, taken in the Beverage constructor
 * overload and written back by Beverage.revertReplace. Density is not stored; revertReplace
 * recomputes it from the restored energy and volume.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;

public class BeverageRevert extends DbObject {

    private String uuidFood;

    private String appUuidFood;

    private String name;

    private long volume;

    private long energy;

    public BeverageRevert() {
        // default constructor
    }

    /**
     * Copies the current values, so later changes to the beverage do not alter the snapshot; the
     * String fields share the same immutable instances.
     */
    public BeverageRevert(Beverage beverage) {
        uuidFood = beverage.getUuidFood();
        appUuidFood = beverage.getAppUuidFood();
        name = beverage.getName();
        volume = beverage.getVolume();
        energy = beverage.getEnergy();
    }

    public long getEnergy() {
        return energy;
    }

    public void setEnergy(long energy) {
        this.energy = energy;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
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

    public String getAppUuidFood() {
        return appUuidFood;
    }

    public void setAppUuidFood(String appUuidFood) {
        this.appUuidFood = appUuidFood;
    }
}
