/*
 * Wraps one CustomMeal as an always-enabled list row of view type CUSTOM_MEAL and shows the meal's
 * caption as the row name. Callers append integer (start, end) pairs with addOccurrence and read
 * them back through getOccurrencesList.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.models;

import android.util.Pair;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

import java.util.ArrayList;
import java.util.List;

public class CustomMealViewModel implements ListViewDisplayable {

    private CustomMeal mCustomMeal;
    /**
     * Starts empty for each instance; pairs stay in insertion order and duplicates are kept.
     */
    private List<Pair<Integer, Integer>> mOccurrencesList;

    public CustomMealViewModel(CustomMeal customMeal){
        mCustomMeal = customMeal;
        mOccurrencesList = new ArrayList<>();
    }

    @Override
    public ViewType getViewType() {
        return ViewType.CUSTOM_MEAL;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public String getName() {
        return mCustomMeal.getCaption();
    }

    public void addOccurrence(int start, int end){
        mOccurrencesList.add(new Pair(start, end));
    }

    /**
     * Returns the held list itself, so changes the caller makes show up in this model.
     */
    public List<Pair<Integer, Integer>> getOccurrencesList() {
        return mOccurrencesList;
    }

    public CustomMeal getCustomMeal(){
        return mCustomMeal;
    }

}
