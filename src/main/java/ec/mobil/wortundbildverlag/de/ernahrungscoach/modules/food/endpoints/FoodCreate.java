/*
 * Request body for creating a food, filled from a Food with its primary group sent as the group
 * id.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;

public class FoodCreate {
	String name;
	String uuid;
	long energyDensity;
	long groupId;
	boolean beverage;

	/**
	 * Copies each value at call time; the Food itself is not kept or referenced afterwards.
	 */
	static FoodCreate fromFood(Food food) {
		FoodCreate create = new FoodCreate();
		create.name = food.getName();
		create.uuid = food.getUuid();
		create.energyDensity = food.getEnergyDensity();
		create.groupId = food.getPrimaryGroupId();
		create.beverage = food.isBeverage();
		return create;
	}
}
