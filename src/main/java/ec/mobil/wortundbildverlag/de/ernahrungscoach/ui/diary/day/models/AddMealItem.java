/*
 * A data-free list entry that reports view type ADD_MEAL and is always enabled, unlike the summary
 * and weight entries.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class AddMealItem implements ListViewDisplayable {
    @Override
    public ViewType getViewType() {
        return ViewType.ADD_MEAL;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
