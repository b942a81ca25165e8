/*
 * Response that carries a list of foods together with the FoodFilter they were requested with.
 * Both are fixed at construction.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodFilter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;

import java.util.List;

public class FoodResponse extends Response<Food> {
    private final FoodFilter filter;

    public FoodResponse(FoodFilter filter, List<Food> foods) {
        super(foods);
        this.filter = filter;
    }
}
