/*
 * Carries the sync response: lists of food, diary days and custom meals, on top of what
 * DateResponse holds. SyncEndpoint emits it to subscribers. The food and diary lists have setters,
 * while custom meals has only a getter.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DateResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;

import java.util.List;

public class Sync extends DateResponse {

    private List<Food> food;
    private List<Diary> diary;
    private List<CustomMeal> customMeals;

    public List<Food> getFoodList() {
        return food;
    }

    public void setFoodList(List<Food> food) {
        this.food = food;
    }

    public List<Diary> getDiaryList() {
        return diary;
    }

    public void setDiaryList(List<Diary> diary) {
        this.diary = diary;
    }

    public List<CustomMeal> getCustomMeals() {
        return customMeals;
    }
}
