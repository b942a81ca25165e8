/*
 * Carries date, food uuid, name, volume and energy; the server uuid, block, density and app ids
 * stay out of the body.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;

/**
 * Request body holding only the beverage fields sent to the backend.
 */
public class BeverageUpdate {

    String name;

    Long volume;

    Long energy;

    String date;

    String uuidFood;

    /**
     * volume and energy are boxed from primitives, so they are never null in a body built here.
     */
    static BeverageUpdate fromBeverage(Beverage beverage) {
        BeverageUpdate tmp = new BeverageUpdate();
        tmp.date = beverage.getDate();
        tmp.uuidFood = beverage.getUuidFood();
        tmp.name = beverage.getName();
        tmp.volume = beverage.getVolume();
        tmp.energy = beverage.getEnergy();
        return tmp;
    }
}
