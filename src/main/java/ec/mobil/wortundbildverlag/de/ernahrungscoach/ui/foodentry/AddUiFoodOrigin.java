/*
 * Names the four kinds of source from which a food entry can be added in the UI.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

public enum AddUiFoodOrigin  {
    FAVORITE, OWN, FOOD_GROUP, CUSTOM_MEAL;
}
