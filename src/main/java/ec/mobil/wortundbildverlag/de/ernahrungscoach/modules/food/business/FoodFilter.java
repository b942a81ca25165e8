/*
 * Collects optional food query criteria through chained setters and turns the beverage, userOwn
 * and favorite flags into SQL where fragments with matching positional arguments. A null flag
 * means that criterion is left out; the food group id is only stored and read back through
 * getFoodGroup.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business;

import java.util.List;

public class FoodFilter {
	private Boolean beverages;
	private Boolean userOwn;
	private Boolean favorite;
	private Long foodGroupId;

	public static FoodFilter create() {
		return new FoodFilter();
	}

	public FoodFilter beverages(Boolean beverages) {
		this.beverages = beverages;
		return this;
	}

	public FoodFilter custom(Boolean userOwn) {
		this.userOwn = userOwn;
		return this;
	}

	public FoodFilter favorite(Boolean favorite) {
		this.favorite = favorite;
		return this;
	}

    public FoodFilter foodGroup(Long foodGroupId) {
        this.foodGroupId = foodGroupId;
        return this;
    }

	/**
	 * Appends to both lists in step, so the nth "?" in where pairs with the nth entry in args.
	 * Booleans become "1" or "0"; for example favorite=true adds "favorite = ?" and "1".
	 */
	public void addWhereClauseArgs(List<String> args, List<String> where) {
		if (this.beverages != null) {
			where.add("beverage = ?");
			args.add(Integer.toString(this.beverages ? 1 : 0));
		}

		if (this.userOwn != null) {
			where.add("userOwn = ?");
			args.add(Integer.toString(this.userOwn ? 1 : 0));
		}

		if (this.favorite != null) {
			where.add("favorite = ?");
            args.add(Integer.toString(this.favorite ? 1 : 0));
		}
	}

	public Boolean getBeverages() {
		return beverages;
	}

	public Boolean getUserOwn() {
		return userOwn;
	}

	public Boolean getFavorite() {
		return favorite;
	}

    public Long getFoodGroup() {
        return foodGroupId;
    }
}
