package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.builders;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

/**
 * Stats row data: a label string resource, an integer value and a units string resource. The
 * density flag switches the row to green, yellow or red colouring.
 */
public class StatsViewModel implements ListViewDisplayable {

    /**
     * Text that describes the {@link #value} and {@link #unitsId}
     */
    private final int textId;
    /**
     * Flag if the item has to be displayed as a density
     */
    private final boolean density;
    /**
     * The value of the item
     */
    private final int value;
    /**
     * The value of the units of the values
     */
    private final int unitsId;

    public StatsViewModel(int textId, boolean density, int value, int unitsId) {
        this.textId = textId;
        this.density = density;
        this.value = value;
        this.unitsId = unitsId;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.STATS;
    }

    @Override
    public boolean isEnabled() {
        // Stats rows always report themselves as disabled.
        return false;
    }

    public int getUnitsId() {
        return unitsId;
    }

    public int getValue() {
        return value;
    }

    public boolean isDensity() {
        return density;
    }

    public int getTextId() {
        return textId;
    }

}
