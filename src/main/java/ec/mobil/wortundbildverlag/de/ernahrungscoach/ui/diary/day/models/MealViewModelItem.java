/*
 * Enabled list entry for one meal slot, built either from a bare meal type or from a stored Meal;
 * both take the title resource from the type's label id.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class MealViewModelItem implements ListViewDisplayable {

    private String mealAppUuid;
    private Meal.MealType type;
    private int titleId;
    private Long energy;
    private Long weight;
    private boolean skipped;
    private boolean empty;
    private boolean active;

    /**
     * Placeholder for a type with no Meal: it is marked empty, with uuid, energy and weight left
     * null and skipped false, so callers must null-check before unboxing.
     */
    public MealViewModelItem(Meal.MealType type, boolean active){
        this.type = type;
        this.active = active;
        this.titleId = type.getLabelId();
        empty = true;
    }

    public MealViewModelItem(Meal meal, boolean active){
        this.mealAppUuid = meal.getAppUuid();
        this.type = meal.getType();
        this.titleId = meal.getType().getLabelId();
        // Energy is divided by 1000 with truncation, while weight is copied unchanged.
        this.energy = meal.getEnergy() / 1000;
        this.weight = meal.getWeight();
        this.skipped = meal.isSkipped();
        // A Meal counts as empty when its entry list is null or has no elements.
        this.empty = meal.getEntries() == null || meal.getEntries().isEmpty();
        this.active = active;
    }

    public int getTitleId() {
        return titleId;
    }

    public Long getEnergy() {
        return energy;
    }

    public Long getWeight() {
        return weight;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.MEAL;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public String getMealAppUuid() {
        return mealAppUuid;
    }

    public Meal.MealType getType() {
        return type;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isActive() {
        return active;
    }
}
