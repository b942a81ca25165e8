/*
 * Walks a member through custom meals on today's diary. Foods are added to breakfast through the
 * category, food and amount screens, and the meal is saved under a name. It is then picked for
 * lunch, saved again from lunch under the same name after a confirm, picked for dinner and finally
 * deleted from the custom meal list. The helpers chain screens by building each activity from the
 * intent the previous screen started, because Robolectric only records started activities. Each
 * step waits for text to show before it goes on.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.custommeal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateFromFoodActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CustomMealSelectActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSelectActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.SelectCategoryActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveCustomMealActivityTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void memberSavesPicksOverridesAndDeletesACustomMeal() {
        mServer.server.addMember("carl@example.org", "geheim123", 3);
        mServer.server.grantSubscription("carl@example.org", 30);
        Screens.logIn("carl@example.org", "geheim123");
        MealActivity breakfast = meal(Meal.MealType.MORNING);
        add(breakfast, "Obst", "Apfel");
        add(breakfast, "Obst", "Banane");
        Screens.waitFor(breakfast, "Banane");

        // saved under a name, which is required
        shadowOf(breakfast).clickMenuItem(R.id.action_meal_save_custom);
        SaveCustomMealActivity save = Robolectric.buildActivity(SaveCustomMealActivity.class,
                shadowOf(breakfast).getNextStartedActivity()).setup().get();
        // The finish button stays disabled until a name has been typed.
        assertFalse(save.findViewById(R.id.finish_button).isEnabled());
        ((TextView) save.findViewById(R.id.custom_meal_name_edit)).setText("Obstteller");
        save.findViewById(R.id.finish_button).performClick();
        Screens.idle(500);
        // The screen finishing after the click shows that the save was accepted.
        assertTrue(save.isFinishing());

        // picked for lunch: its foods become the lunch's entries
        MealActivity lunch = meal(Meal.MealType.NOON);
        pick(lunch);
        String shown = Screens.waitFor(lunch, "Banane");
        assertTrue(shown, shown.contains("Apfel"));

        // saved again with a pear under its name: overridden
        add(lunch, "Obst", "Birne");
        Screens.waitFor(lunch, "Birne");
        shadowOf(lunch).clickMenuItem(R.id.action_meal_save_custom);
        save = Robolectric.buildActivity(SaveCustomMealActivity.class, shadowOf(lunch).getNextStartedActivity()).setup().get();
        ((TextView) save.findViewById(R.id.custom_meal_name_edit)).setText("Obstteller");
        save.findViewById(R.id.finish_button).performClick();
        Screens.idle(500);
        // Saving under a name that already exists raises a confirm dialog. Its positive button
        // chooses to override, and the result intent then carries CUSTOM_MEAL_OVERRIDE set to
        // true.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(500);
        assertTrue(shadowOf(save).getResultIntent().getBooleanExtra(SaveCustomMealActivity.CUSTOM_MEAL_OVERRIDE, false));
        MealActivity dinner = meal(Meal.MealType.EVENING);
        pick(dinner);
        shown = Screens.waitFor(dinner, "Birne");
        // Dinner shows all three foods, so the override replaced the saved content with lunch's
        // entries, including the pear.
        assertTrue(shown, shown.contains("Apfel") && shown.contains("Banane"));

        // and deleted
        CustomMealSelectActivity pick = customMeals(dinner);
        ListView list = (ListView) pick.findViewById(R.id.list_view_single);
        // The trash icon in the row asks for confirmation before it deletes.
        row(list, "Obstteller").findViewById(R.id.li_trash).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(1000);
        // With the only saved meal gone, the adapter must be empty.
        assertTrue(list.getAdapter().isEmpty());
    }

    /**
     * Opens the custom meal list from the meal's add menu and clicks the saved meal's text area.
     * Choosing a meal must finish the list screen.
     */
    private static void pick(MealActivity meal) {
        CustomMealSelectActivity pick = customMeals(meal);
        row((ListView) pick.findViewById(R.id.list_view_single), "Obstteller").findViewById(R.id.li_text_layout).performClick();
        assertTrue(pick.isFinishing());
    }

    private static MealActivity meal(Meal.MealType type) {
        // A bare activity acts as the caller for MealActivity.start, so the intent it would start
        // can be taken from its shadow.
        Activity day = Robolectric.buildActivity(Activity.class).get();
        // Today's date in the app's simple format puts each meal on the current day.
        MealActivity.start(day, DateUtils.formatToSimple(new Date()), 1, type, UserType.C);
        return Robolectric.buildActivity(MealActivity.class, shadowOf(day).getNextStartedActivity()).setup().get();
    }

    private static SelectCategoryActivity categories(MealActivity meal) {
        // Each meal screen opens the category list through its add menu item. Waiting for a group
        // name makes sure the list has loaded before any row is looked up.
        shadowOf(meal).clickMenuItem(R.id.action_meal_add);
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class,
                Screens.nextStarted(meal)).setup().get();
        Screens.waitFor(select, "Obst");
        return select;
    }

    private static CustomMealSelectActivity customMeals(MealActivity meal) {
        SelectCategoryActivity select = categories(meal);
        String title = select.getString(R.string.custom_meals_title);
        Screens.waitFor(select, title);
        ListView list = (ListView) select.findViewById(R.id.list_view_single);
        // Every row that shows the custom meals title gets clicked; the loop does not stop at the
        // first match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, title)) {
                list.performItemClick(row, i, i);
            }
        }
        // Builds the custom meal list from the intent the category screen started, and returns it
        // only once the saved name shows.
        CustomMealSelectActivity pick = Robolectric.buildActivity(CustomMealSelectActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        Screens.waitFor(pick, "Obstteller");
        return pick;
    }

    private static void add(MealActivity meal, String group, String food) {
        SelectCategoryActivity select = categories(meal);
        // The group row takes the click as a whole, while a food row takes it on its text layout.
        row((ListView) select.findViewById(R.id.list_view_single), group).performClick();
        FoodSelectActivity foods = Robolectric.buildActivity(FoodSelectActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        Screens.waitFor(foods, food);
        row((ListView) foods.findViewById(R.id.list_view_single), food).findViewById(R.id.li_text_layout).performClick();
        Intent intent = shadowOf(foods).getNextStartedActivity();
        CreateFromFoodActivity create;
        // The do-while builds the amount screen at most three times, and tries rises after each
        // wait that failed. So a slow screen is opened once and reopened twice, and the last build
        // is kept even if the food never showed.
        int tries = 0;
        do { // its food can come before the screen listens (both on io threads): opened again
            create = Robolectric.buildActivity(CreateFromFoodActivity.class, intent).setup().get();
        } while (!Screens.waitFor(create, food).contains(food) && ++tries < 3);
        ((TextView) create.findViewById(R.id.food_weight_edit)).setText("150");
        // Gives the screen a moment to take the typed weight before finish is pressed.
        Screens.idle(300);
        create.findViewById(R.id.finish_button).performClick();
        // Polls up to 50 times for the amount screen to finish. The assertion message is the
        // screen's text, so a failure shows what was on screen.
        for (int i = 0; i < 50 && !create.isFinishing(); i++) {
            Screens.idle(100);
        }
        assertTrue(Screens.text(create), create.isFinishing());
    }

    /** The row of a list that shows the text. */
    private static View row(ListView list, String text) {
        // Each row is built fresh from the adapter with no recycled view, so the search does not
        // depend on which rows the list has laid out. The first match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, text)) {
                return row;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /**
     * Searches the view tree depth first. A TextView whose text contains the string matches;
     * otherwise each child of a ViewGroup is tried in order, and any other view never matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
