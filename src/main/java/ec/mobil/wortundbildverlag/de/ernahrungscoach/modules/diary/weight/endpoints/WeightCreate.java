/*
 * Request body for creating a weight entry: fromWeight copies the date and weight value of a
 * domain Weight into a new instance.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;

public class WeightCreate {

    String date;

    long weight;

    static WeightCreate fromWeight(Weight weight) {
        WeightCreate ret = new WeightCreate();
        ret.date = weight.getDate();
        ret.weight = weight.getWeight();
        return ret;
    }
}
