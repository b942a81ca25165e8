/*
 * Wraps one Food as an always-enabled list row of view type FOOD and passes the name and the
 * favorite, user-own and misc flags straight through from the Food. Like the custom-meal row, it
 * gathers (start, end) integer pairs in a list that starts empty.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.models;

import android.util.Pair;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

import java.util.ArrayList;
import java.util.List;

public class FoodViewModel implements ListViewDisplayable {

    private Food mFood;
    private List<Pair<Integer, Integer>> mOccurrencesList;

    public FoodViewModel(Food food) {
        mFood = food;
        mOccurrencesList = new ArrayList<>();
    }

    @Override
    public ViewType getViewType() {
        return ViewType.FOOD;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public boolean isFavorite() {

        return mFood.isFavorite();

    }

    public String getName() {

        return mFood.getName();

    }

    public boolean isUserOwn() {

        return mFood.isUserOwn();

    }

    public boolean isMisc(){

        return mFood.isMisc();
    }

    public void addOccurrence(int start, int end){

        mOccurrencesList.add(new Pair(start, end));


    }

    /**
     * Gives out the live list, not a copy; pairs appear in the order addOccurrence received them.
     */
    public List<Pair<Integer, Integer>> getOccurrencesList(){

        return mOccurrencesList;
    }

    public Food getFood(){
        return mFood;
    }
}
