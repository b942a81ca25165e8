/*
 * Lists an empty case and three calorie-density levels, ordered from low to high.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day;

public enum EnergyDensity {
    EMPTY, LOW_CALORIES, MEDIUM_CALORIES, HIGH_CALORIES
}
