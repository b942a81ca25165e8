/*
 * Creates an own food from the search screen and checks that the finish button needs both a name
 * and an energy. The new food is then added to the noon meal through the result the create screen
 * returns. A later search must find it beside a catalogue food, and the stub server must hold it
 * with its energy and group. Robolectric does not deliver activity results by itself, so the test
 * hands NewFoodActivity's result back to the search screen before the amount screen is started.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.widgets.MySpinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivityTest.addAmount;
import static ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivityTest.diary;
import static ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivityTest.open;
import static ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivityTest.openMeal;
import static ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivityTest.start;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewFoodActivityTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void ownFoodIsCreatedFoundAndAddedToAMeal() throws Exception {
        MealActivity meal = openMeal(mServer.server, Meal.MealType.NOON);
        meal.onOptionsItemSelected(new RoboMenuItem(R.id.action_meal_search));
        Activity search = start(FoodSearchActivity.class, meal);
        Screens.waitFor(search, "anlegen");
        NewFoodActivity newFood = open(NewFoodActivity.class, search, search.getString(R.string.food_add_own_meal));

        // without a name or an energy the food can't be finished; the fragment tells where the energy is found
        String shown = Screens.waitFor(newFood, "Fertig");
        assertTrue(shown, shown.contains(newFood.getString(R.string.food_energy_info_meal)));
        View finish = newFood.findViewById(R.id.finish_button);
        TextView name = (TextView) newFood.findViewById(R.id.food_name_edit);
        TextView energy = (TextView) newFood.findViewById(R.id.food_energy_edit);
        MySpinner groups = (MySpinner) newFood.findViewById(R.id.food_group_spinner);
        // The group spinner fills later, so the test waits up to 100 idles of 100 ms for items
        // before it selects one.
        for (int i = 0; i < 100 && groups.getCount() == 0; i++) {
            Screens.idle(100);
        }
        groups.setSelection(2);
        energy.setText("80");
        // An energy without a name leaves the button disabled; the next steps check a name without
        // an energy, and then both.
        assertFalse(finish.isEnabled());
        name.setText("Haferbrei");
        energy.setText("");
        assertFalse(finish.isEnabled());
        energy.setText("80");
        assertTrue(finish.isEnabled());
        // Finishing sets NewFoodActivity's result, which is read below through its shadow.
        finish.performClick();
        Screens.idle(200);
        // Passes the result back as if it came from the activity the search screen started for a
        // result, and the search screen then starts the amount screen for the new food.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivityForResult().intent,
                shadowOf(newFood).getResultCode(), shadowOf(newFood).getResultIntent());

        // it goes straight into the meal, and the search finds it afterwards
        addAmount(start(CreateFromFoodActivity.class, search), "200");
        // 80 kcal per 100 g, taken for 200 g, gives 160 kcal.
        shown = Screens.waitFor(meal, "160 kcal, 200 g");
        assertTrue(shown, shown.contains("Haferbrei\n160 kcal, 200 g"));
        meal.onOptionsItemSelected(new RoboMenuItem(R.id.action_meal_search));
        search = start(FoodSearchActivity.class, meal);
        ((TextView) search.findViewById(R.id.food_search_edit)).setText("hafer");
        shown = Screens.waitFor(search, "Haferbrei");
        assertTrue(shown, shown.contains("Haferbrei") && shown.contains("Haferflocken"));
        String server = diary(mServer.server, "mOwnFoods", "Haferbrei");
        // The typed energy 80 reaches the server as energyDensity 800, and spinner position 2
        // reaches it as primaryGroupId 3.
        assertTrue(server, server.contains("\"name\":\"Haferbrei\",\"energyDensity\":800,\"primaryGroupId\":3"));
    }
}
