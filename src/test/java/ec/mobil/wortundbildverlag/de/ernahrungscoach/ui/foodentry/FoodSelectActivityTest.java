/*
 * Marks two fruits as favourites from the Obst category and checks that the Favoriten list shows
 * them. It then unmarks one there, adds the other to the evening meal, and checks both the meal
 * and the server's favourites. Each screen is started from the previous one through
 * MealActivityTest's helpers, and short idles let each click take effect before the next screen is
 * read.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import android.app.Activity;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivityTest.addAmount;
import static ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivityTest.diary;
import static ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivityTest.open;
import static ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivityTest.openMeal;
import static ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivityTest.row;
import static ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FoodSelectActivityTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void favouritesAreMarkedListedUnmarkedAndAdded() throws Exception {
        MealActivity meal = openMeal(mServer.server, Meal.MealType.EVENING);
        meal.onOptionsItemSelected(new RoboMenuItem(R.id.action_meal_add));
        Activity category = start(SelectCategoryActivity.class, meal);
        Screens.waitFor(category, "Obst");
        Activity fruit = open(FoodSelectActivity.class, category, "Obst");
        Screens.waitFor(fruit, "Kiwi");
        row(fruit, "Birne").findViewById(R.id.li_favorite).performClick();
        row(fruit, "Kiwi").findViewById(R.id.li_favorite).performClick();
        // The pause lets both favourite clicks take effect before the Favoriten list is opened.
        Screens.idle(500);

        Activity favourites = open(FoodSelectActivity.class, category, "Favoriten");
        String shown = Screens.waitFor(favourites, "Kiwi");
        // The marked fruits lead the list in this order, ahead of the Favoriten text.
        assertTrue(shown, shown.startsWith("Birne\nKiwi\nFavoriten"));
        row(favourites, "Kiwi").findViewById(R.id.li_favorite).performClick();
        Screens.idle(300);
        // The open list is read again rather than reopened, so unmarking Kiwi must remove its row
        // in place.
        shown = Screens.text(favourites);
        assertTrue(shown, shown.startsWith("Birne\nFavoriten"));

        // the entry screen keeps Birne while Kiwi's change is synced
        addAmount(open(CreateFromFoodActivity.class, favourites, "Birne"), "100");
        shown = Screens.waitFor(meal, "Birne");
        // The 100 typed on the amount screen reaches the meal as a 100 g entry with its energy.
        assertTrue(shown, shown.contains("Birne\n55 kcal, 100 g"));
        // Read back from the stub server, the favourites must equal this single value, with
        // nothing else listed.
        assertEquals("103\n", diary(mServer.server, "mFavorites", "103"));
    }
}
