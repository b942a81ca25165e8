/*
 * Request body for updating a weight entry; fromWeight copies only the weight value, so no date is
 * sent.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;

public class WeightUpdate {

    long weight;

    static WeightUpdate fromWeight(Weight weight) {
        WeightUpdate ret = new WeightUpdate();
        ret.weight = weight.getWeight();
        return ret;
    }
}
