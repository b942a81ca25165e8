/*
 * Describes one amount of a food as a numeric value plus a unit. Each unit constant pairs a string
 * resource id for its label with a view id, both taken from the app's generated R class and read
 * through getLabelId and getViewId.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class FoodUnit {

    public enum Units {
        SLICE(R.string.slice, R.id.slice_id),
        PIECE(R.string.piece, R.id.piece_id),
        PORTION(R.string.portion, R.id.portion_id),
        TABLESPOON(R.string.tablespoon, R.id.tablespoon_id),
        TEASPOON(R.string.teaspoon, R.id.teaspoon_id),
        SCOOP(R.string.scoop, R.id.scoop_id),
        GLASS(R.string.glass, R.id.glass_id),
        CUP(R.string.cup, R.id.cup_id),
        ML(R.string.ml_label, R.id.ml_id),
        GRAM(R.string.gram, R.id.gram_id);

        private final int labelId;
        private final int viewId;

        Units(int labelId, int viewId) {
            this.labelId = labelId;
            this.viewId = viewId;
        }

        public int getLabelId() {
            return labelId;
        }

        public int getViewId() {
            return viewId;
        }
    }

    /**
     * A plain double with no range check; the unit field stays null until it is set.
     */
    private double value;

    private Units unit;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public Units getUnit() {
        return unit;
    }

    public void setUnit(Units unit) {
        this.unit = unit;
    }
}
