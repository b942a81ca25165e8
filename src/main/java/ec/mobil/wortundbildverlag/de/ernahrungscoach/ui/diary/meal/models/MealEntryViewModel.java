/*
 * Holds the display values for one meal entry row, with energy, meal energy and density divided by
 * 1000 at construction. Integer division truncates, so an entry energy of 250400 is stored as 250.
 * totalEnergy and totalWeight start as the entry's own values and grow through addTotals, giving
 * the running total that sizes the row's bar.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class MealEntryViewModel implements ListViewDisplayable {

    private long totalEnergy;
    private long totalWeight;
    private long mealEnergy;
    private String name;
    private long weight;
    private long energy;
    private MealEntry model;
    private long density;
    private boolean hasFirst;
    private boolean active;
    private boolean showChanged;
    private final boolean crumbed;
    private boolean showOptions;

    public MealEntryViewModel(MealEntry entry, long mealEnergy) {
        this.name = entry.getName();
        this.weight = entry.getWeight();
        this.energy = entry.getEnergy() / 1000;
        // An entry with a non-null revert starts in the changed state; setShowChanged can override
        // it later.
        showChanged = entry.getRevert() != null;
        this.totalEnergy = energy;
        this.totalWeight = weight;
        // Scaled like energy, so the builder's ratio compares values in the same units.
        this.mealEnergy = mealEnergy / 1000;
        this.model = entry;
        this.crumbed = entry.isCrumbed();
        // Options are shown by default; the three-argument constructor overrides this after
        // delegating here.
        this.showOptions = true;
        this.density = entry.getDensity() / 1000;
    }

    public MealEntryViewModel(MealEntry entry, long mealEnergy, boolean showOptions) {
        this(entry, mealEnergy);
        this.showOptions = showOptions;
    }

    /**
     * Energy is scaled by 1000 to match the stored totals, while weight is added unscaled, as in
     * the constructor.
     */
    public void addTotals(long energy, long weight) {
        totalEnergy += energy / 1000;
        totalWeight += weight;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.MEAL_ENTRY;
    }

    @Override
    public boolean isEnabled() {
        return true;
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

    public void setHasFirst(boolean hasFirst) {
        this.hasFirst = hasFirst;
    }

    public boolean hasFirst() {
        return hasFirst;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isShowChanged() {
        return showChanged;
    }

    public MealEntry getModel() {
        return model;
    }

    public long getTotalWeight() {
        return totalWeight;
    }

    public long getTotalEnergy() {
        return totalEnergy;
    }

    public long getMealEnergy() {
        return mealEnergy;
    }

    public void setShowChanged(boolean showChanged) {
        this.showChanged = showChanged;
    }

    public boolean isShowOptions() {
        return showOptions;
    }

    public void setShowOptions(boolean showOptions) {
        this.showOptions = showOptions;
    }

    public boolean isCrumbed() {
        return crumbed;
    }

    public long getDensity() {
        return density;
    }
}
