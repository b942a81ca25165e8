/*
 * Holds display values for a row proposing that a meal entry's food be replaced by targetFood at
 * the same weight. The list item itself is never enabled; only the replace action reacts, and only
 * when showOnly was false.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class ReplaceMealEntryViewModel implements ListViewDisplayable {

    private String name;
    private long weight;
    private long energy;
    private MealEntry model;
    private boolean active;
    private Food targetFood;
    private long density;

    public ReplaceMealEntryViewModel(MealEntry entry, Food targetFood, boolean showOnly) {
        // The ", nicht paniert" suffix is added only when the crumbed entry already uses this same
        // food, matched by app UUID.
        if (entry.isCrumbed() && entry.getAppUuidFood().equals(targetFood.getAppUuid())) {
            this.name = targetFood.getName() + ", nicht paniert";
        } else {
            this.name = targetFood.getName();
        }
        this.weight = entry.getWeight();
        this.density = targetFood.getEnergyDensity()/10;

        long entryEnergy = weight * targetFood.getEnergyDensity();
        // This is the energy change if the same weight came from targetFood, scaled down by 1000.
        // For example, weight 200 at density 1500 gives 300000; minus an entry energy of 400000,
        // that gives -100.
        this.energy = (entryEnergy - entry.getEnergy()) / 1000;

        this.model = entry;
        this.targetFood = targetFood;
        this.active = !showOnly;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.MEAL_ENTRY;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public long getEnergy() {
        return energy;
    }

    public String getName() {
        return name;
    }

    public long getWeight() {
        return weight;
    }

    public boolean isActive() {
        return active;
    }

    public MealEntry getModel() {
        return model;
    }

    public Food getTargetFood() {
        return targetFood;
    }

    public long getDensity() {
        return density;
    }
}
