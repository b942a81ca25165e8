/*
 * Marks a list row of view type ADD_FOOD that is always enabled; its only state is a beverage
 * flag, fixed in the constructor and read back through isBeverage.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class AddFoodItem implements ListViewDisplayable {
    private boolean mBeverage;

    public AddFoodItem(boolean beverage) {
        mBeverage = beverage;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.ADD_FOOD;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public boolean isBeverage() {
        return mBeverage;
    }
}
