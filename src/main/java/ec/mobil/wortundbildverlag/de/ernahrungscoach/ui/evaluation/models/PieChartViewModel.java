package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

/**
 * Calorie totals for the pie chart row. The values are fixed at construction.
 */
public class PieChartViewModel implements ListViewDisplayable {

    /** amount of green calories */
    private final long greenCalories;

    /** amount of yellow calories */
    private final long yellowCalories;

    /** amount of red calories */
    private final long redCalories;

    /**
     * Default constructor
     * @param greenKiloCalories value of green kilo-calories
     * @param yellowKiloCalories value of yellow kilo-calories
     * @param redKiloCalories value of red kilo-calories
     */
    public PieChartViewModel(long greenKiloCalories, long yellowKiloCalories, long redKiloCalories) {
        // The kilocalorie values are stored without any check, so negative or zero values go to
        // the chart unchanged.
        this.greenCalories = greenKiloCalories;
        this.yellowCalories = yellowKiloCalories;
        this.redCalories = redKiloCalories;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.PIE_CHART;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * @return the greenCalories
     */
    public long getGreenCalories() {
        return greenCalories;
    }

    /**
     * @return the yellowCalories
     */
    public long getYellowCalories() {
        return yellowCalories;
    }

    /**
     * @return the redCalories
     */
    public long getRedCalories() {
        return redCalories;
    }

}
