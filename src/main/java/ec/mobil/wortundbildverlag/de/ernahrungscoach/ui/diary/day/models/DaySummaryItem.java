/*
 * Immutable day-total list entry holding meal and beverage energy, meal weight, beverage volume,
 * two entry flags and each side's share of the total energy; it reports itself disabled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class DaySummaryItem implements ListViewDisplayable {

    private final long mealsEnergy;
    private final long mealsWeight;
    private final long beveragesEnergy;
    private final long beveragesVolume;
    private final boolean mealEnter;
    private final boolean drinkEnter;
    private final int mealPercent;
    private final int beveragePercent;


    public DaySummaryItem(long energy, long weight, long energyDrinks, long volume, boolean mealEnter, boolean drinkEnter){

        // Summed from the undivided energies, so the percentages use the full values while the
        // stored energies are truncated, e.g. 1999 becomes 1.
        final long summarizedEnergy = energy + energyDrinks;
        mealsEnergy = energy / 1000;
        mealsWeight = weight;
        beveragesEnergy = energyDrinks / 1000;
        beveragesVolume = volume;
        this.mealEnter = mealEnter;
        this.drinkEnter = drinkEnter;
        // Long division truncates before Math.round sees the quotient. Meals 1 and drinks 2 give
        // 100/3 = 33, so meals get 33 and beverages 67. A zero total gives 0 and 100.
        mealPercent = summarizedEnergy > 0 ? Math.round(100 * energy /summarizedEnergy) : 0;
        beveragePercent = 100 - mealPercent;
    }

    public long getMealsEnergy() {
        return mealsEnergy;
    }

    public long getMealsWeight() {
        return mealsWeight;
    }

    public long getBeveragesEnergy() {
        return beveragesEnergy;
    }

    public long getBeveragesVolume() {
        return beveragesVolume;
    }

    public int getMealPercent() {
        return mealPercent;
    }

    public int getBeveragePercent() {
        return beveragePercent;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.DAY_SUMMARY;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public boolean isMealEnter() {
        return mealEnter;
    }

    public boolean isDrinkEnter() {
        return drinkEnter;
    }
}
