/*
 * Launches StartActivity from the launcher's intent, polls the food manager for group 1 until the
 * foods shipped with the app are loaded, then checks that the alternatives to Banane all have an
 * energy density of at most 930.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui;

import android.content.Intent;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodFilter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.AlternativeFoods;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's object graph as Dagger's modules build it, from the launcher's start. */
@RunWith(RobolectricTestRunner.class)
public class AppGraphTest {

    @Test
    public void startPreloadsTheShippedFoodsForTheFoodManager() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        List<Food> fruit = new ArrayList<>();
        // Polls up to 100 times 100 ms; toBlocking().first() waits for the query's first result.
        for (int i = 0; i < 100 && fruit.isEmpty(); i++) {
            Screens.idle(100);
            fruit = activity.mFoodManager.getFoodForGroup(1, FoodFilter.create()).toBlocking().first();
        }
        Food banana = null;
        for (Food food : fruit) {
            // Keeps the last food named Banane; if none is loaded, banana stays null and the next
            // call fails.
            banana = "Banane".equals(food.getName()) ? food : banana;
        }
        AlternativeFoods alternatives = activity.mFoodManager.getAlternatives(banana.getAppUuid(), false).toBlocking().first();
        assertEquals("Banane", alternatives.getFood().getName());
        assertFalse(alternatives.getOtherAlts().isEmpty());
        for (Food food : alternatives.getOtherAlts()) {
            // The food's name is the failure message, so a failing run names the food.
            assertTrue(food.getName(), food.getEnergyDensity() <= 930);
        }
    }
}
