/*
 * Holds one block's meal entries sorted into green, yellow and red groups, plus its red beverages.
 * The block number is fixed when the object is built. The four collections start out null and are
 * filled through their setters, which keep the caller's collection reference rather than a copy.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;

import java.util.Collection;

public class BlockOverview {

    private final int mBlock;
    private Collection<MealEntry> mGreenFood;
    private Collection<MealEntry> mYellowFood;
    private Collection<MealEntry> mRedFood;
    private Collection<Beverage> mRedDrinks;

    public BlockOverview(final int block) {
        mBlock = block;
    }

    public Collection<MealEntry> getGreenFood() {
        return mGreenFood;
    }

    public void setGreenFood(final Collection<MealEntry> greenFood) {
        this.mGreenFood = greenFood;
    }

    public Collection<MealEntry> getYellowFood() {
        return mYellowFood;
    }

    public void setYellowFood(final Collection<MealEntry> yellowFood) {
        this.mYellowFood = yellowFood;
    }

    public Collection<MealEntry> getRedFood() {
        return mRedFood;
    }

    public void setRedFood(final Collection<MealEntry> redFood) {
        this.mRedFood = redFood;
    }

    /**
     * Beverages only have a red group here; there is no green or yellow drink collection.
     */
    public Collection<Beverage> getRedDrinks() {
        return mRedDrinks;
    }

    public void setRedDrinks(final Collection<Beverage> redDrinks) {
        this.mRedDrinks = redDrinks;
    }

    public int getBlock() {
        return mBlock;
    }
}
