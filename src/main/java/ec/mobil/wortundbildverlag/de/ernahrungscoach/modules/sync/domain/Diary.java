/*
 * Holds one day's diary data for sync: meal and beverage lists, a weight, energy and weight
 * totals, a finished flag and a block number. The date is kept as a string, either stored as given
 * or formatted from a Date by DateUtils.formatToSimple, and getDate returns it for DiaryItem.
 * toString gives a one-line summary through dump.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DiaryItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class Diary implements DiaryItem {
    private String date;
    /**
     * Starts at -1 and stays there until setBlock is called, so getBlock returns -1 for a day that
     * was never assigned.
     */
    private int block = -1;
    private List<Meal> meals;
    private List<Beverage> beverages;
    private Weight weight;

    private long totalEnergy;
    private long totalWeight;
    private boolean finished;

    public Weight getWeight() {
        return weight;
    }

    public void setWeight(Weight weight) {
        this.weight = weight;
    }

    public List<Beverage> getBeverages() {
        return beverages;
    }

    public void setBeverages(List<Beverage> beverages) {
        this.beverages = beverages;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public int getBlock() {
        return block;
    }

    public void setDate(Date day) {
        this.date = DateUtils.formatToSimple(day);
    }

    public void setDate(String day) {
        this.date = day;
    }

    public List<Meal> getMeals() {
        return meals;
    }

    public void setMeals(List<Meal> meals) {
        this.meals = meals;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public long getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(long totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public long getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(long totalWeight) {
        this.totalWeight = totalWeight;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public String toString() {
        return dump(false);
    }

    /**
     * Builds a one-line summary in which a null meal or beverage list counts as 0 and a null
     * weight prints as 0. With verbose set, it appends each meal followed by that meal's entries,
     * each entry indented by two spaces. toString passes false, so only the summary line comes out
     * there.
     */
    private String dump(boolean verbose) {
        String result = String.format(
                "<[Diary]: date: %s | meals: %d | beverages: %d | weight: %d>",
                this.date, meals == null ? 0 : meals.size(),
                beverages == null ? 0 : beverages.size(), weight == null ? 0L : weight.getWeight());
        if (verbose) {
            result += "-={ Meals dump }=- :\n";
            for (Meal meal : this.meals) {
                result += meal;
                for (MealEntry mealEntry : meal.getEntries()) {
                    result += "  " + mealEntry;
                }
            }
        }
        return result;
    }

}
