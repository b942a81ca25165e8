/*
 * Drives MealActivity and the screens it starts, one after the other, inside Robolectric. openMeal
 * logs a member in and builds the meal screen from the intent that MealActivity.start produces.
 * start and open then build each following screen from the intent the last one started, and
 * addAmount finishes an entry. The tests check the meal screen's text, and through reflection on
 * StubServer's account data they check what reached the server.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DateBlockWrapper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.DayContainerFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateFromFoodActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSearchActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSelectActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.SelectCategoryActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MealActivityTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void foodIsAddedBySearchAndByGroup() throws Exception {
        MealActivity meal = openMeal(Meal.MealType.MORNING);

        // The search menu item starts FoodSearchActivity, and the typed "apfel" must list
        // Apfelkuchen before Apfel itself is opened.
        meal.onOptionsItemSelected(new RoboMenuItem(R.id.action_meal_search));
        Activity search = start(FoodSearchActivity.class, meal);
        ((TextView) search.findViewById(R.id.food_search_edit)).setText("apfel");
        Screens.waitFor(search, "Apfelkuchen");
        // Apple is 52 kcal/100 g, so 150 g give 78 kcal; the server keeps this as 78000.
        addAmount(open(CreateFromFoodActivity.class, search, "Apfel"), "150");
        String shown = Screens.waitFor(meal, "78 kcal, 150 g");
        assertTrue(shown, shown.contains("78 kcal, 150 g"));

        // one piece of banana (120 g) through the unit picker
        meal.onOptionsItemSelected(new RoboMenuItem(R.id.action_meal_add));
        Activity category = start(SelectCategoryActivity.class, meal);
        Screens.waitFor(category, "Obst");
        Activity select = open(FoodSelectActivity.class, category, "Obst");
        Screens.waitFor(select, "Banane");
        Activity create = open(CreateFromFoodActivity.class, select, "Banane");
        Screens.waitFor(create, "Banane");
        ((ViewGroup) create.findViewById(R.id.picker_layout)).getChildAt(0).performClick();
        Screens.idle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.fractionPicker)).setValue(2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(200);
        create.findViewById(R.id.finish_button).performClick();

        // Banana is 93 kcal/100 g, so 120 g give 111.6 kcal, shown as 111. With the apple the meal
        // holds 78 + 111.6 = 189.6 kcal, shown as 189 kcal, and 150 + 120 = 270 g.
        shown = Screens.waitFor(meal, "189 kcal, 270 g");
        assertTrue(shown, shown.contains("189 kcal, 270 g") && shown.contains("111 kcal, 120 g"));
        // Server energies are in thousandths of a kcal, so 111600 is the banana's 111.6 kcal.
        String server = diary("mEntries", "Banane");
        assertTrue(server, server.contains("\"name\":\"Apfel\",\"weight\":150,\"energy\":78000")
                && server.contains("\"name\":\"Banane\",\"weight\":120,\"energy\":111600"));
    }

    @Test
    public void entryIsReplacedAndDeletedAndMealMoved() throws Exception {
        // One day ahead, so this is tomorrow's breakfast in block 1.
        MealActivity meal = openMeal(mServer.server, Meal.MealType.MORNING, 1);
        addBySearch(meal, "apfelkuchen", "Apfelkuchen", "120");
        // found by its search name Semmel
        addBySearch(meal, "semmel", "Weizenbrötchen", "100");
        // Both entries together come to 577 kcal for 120 + 100 = 220 g.
        Screens.waitFor(meal, "577 kcal, 220 g");

        // a future meal's entry is replaced by one of its alternatives: the group's info and the food's tip show above them
        Activity replace = open(ReplaceMealEntryActivity.class, meal, "Apfelkuchen");
        String shown = Screens.waitFor(replace, "Apfel\n");
        assertTrue(shown, shown.contains("Süßes und Knabbereien haben eine hohe Energiedichte.\n"
                + "Tipp\nEin halbes Stück Kuchen mit frischem Obst spart viel Energie.\nAustauschmöglichkeiten"));
        row(replace, "Apfel").findViewById(R.id.li_meal_replace_action).performClick();
        // Replacing the cake with 120 g of apple (62.4 kcal) drops the meal to 327 kcal while its
        // weight stays at 220 g, so the Weizenbrötchen accounts for 265 kcal.
        shown = Screens.waitFor(meal, "327 kcal, 220 g");
        assertTrue(shown, shown.contains("Apfel\nGeändert: 62 kcal, 120 g"));

        // The row's action button opens its popup menu. onMenuItemClick is then called directly
        // with the delete item, and the confirmation dialog is accepted.
        row(meal, "Weizenbrötchen").findViewById(R.id.li_meal_actions).performClick();
        meal.onMenuItemClick(new RoboMenuItem(R.id.delete_entry));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shown = Screens.waitFor(meal, "62 kcal, 120 g\nAbgeschlossen");
        assertTrue(shown, shown.startsWith("Frühstück\n62 kcal, 120 g") && !shown.contains("Weizenbrötchen"));

        // moved to today's dinner (the days to choose from are those the day overview has set)
        DayContainerFragment.DAYS_ARRAY = new DateBlockWrapper[]{day(0), day(1)};
        meal.onOptionsItemSelected(new RoboMenuItem(R.id.action_meal_edit));
        Activity edit = start(EditMealActivity.class, meal);
        edit.findViewById(R.id.date_picker_tv).performClick();
        Screens.idle(200);
        // The date dialog's fraction picker is set to index 0, which picks today from DAYS_ARRAY.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.fractionPicker)).setValue(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(500);
        edit.findViewById(R.id.meal_type_dinner_radio).performClick();
        edit.findViewById(R.id.finish_button).performClick();
        String server = diary("mMeals", "EVENING");
        // The moved meal must be kept on the server with today's date and type EVENING.
        assertTrue(server, server.contains("\"date\":\"" + day(0).getDate() + "\",\"skipped\":false,\"type\":\"EVENING\""));
        server = diary("mEntries", "Apfel");
        // The kept entries must still hold the apple at 62400 and no longer hold the deleted roll.
        assertTrue(server, server.contains("\"name\":\"Apfel\",\"weight\":120,\"energy\":62400") && !server.contains("Weizenbrötchen"));
    }

    /**
     * A DateBlockWrapper for the day the given number of days ahead, in block 1. Parsing the
     * formatted date back gives the millis of the date without the current time of day.
     */
    private static DateBlockWrapper day(int ahead) {
        Date date = new Date(System.currentTimeMillis() + ahead * 86400000L);
        String simple = DateUtils.formatToSimple(date);
        return new DateBlockWrapper(simple, 1, DateUtils.parseSimple(simple).getTime());
    }

    /**
     * Searches for text, waits for food in the results, adds the given grams of it, and waits
     * until the meal screen lists it. The search text may differ from the shown name, as it does
     * with semmel.
     */
    private static void addBySearch(MealActivity meal, String text, String food, String grams) {
        meal.onOptionsItemSelected(new RoboMenuItem(R.id.action_meal_search));
        Activity search = start(FoodSearchActivity.class, meal);
        ((TextView) search.findViewById(R.id.food_search_edit)).setText(text);
        Screens.waitFor(search, food);
        addAmount(open(CreateFromFoodActivity.class, search, food), grams);
        Screens.waitFor(meal, food);
    }

    /** The list row that shows the text. */
    public static View row(Activity activity, String text) {
        // Climbs from the text to the view whose parent is an AdapterView, which is the list row
        // itself; the text must sit inside a list.
        View view = Screens.find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Enters the amount in grams on the entry screen and finishes it. */
    public static void addAmount(Activity create, String grams) {
        // Waits for the "Fertig" button before typing, so that the entry screen has finished
        // loading.
        Screens.waitFor(create, "Fertig");
        ((TextView) create.findViewById(R.id.food_weight_edit)).setText(grams);
        create.findViewById(R.id.finish_button).performClick();
    }

    MealActivity openMeal(Meal.MealType type) {
        return openMeal(mServer.server, type);
    }

    /** Logs a member with a running subscription in and opens today's meal of the type. */
    public static MealActivity openMeal(StubServer server, Meal.MealType type) {
        return openMeal(server, type, 0);
    }

    /**
     * Adds the member, grants the subscription and logs in. A bare Activity serves only as the
     * launcher for MealActivity.start, and its next started intent builds the real MealActivity.
     * That intent carries the date daysAhead days from now, block 1, the meal type and user type
     * C.
     */
    static MealActivity openMeal(StubServer server, Meal.MealType type, int daysAhead) {
        server.addMember("anna@example.org", "geheim123", 3);
        server.grantSubscription("anna@example.org", 30);
        Screens.logIn("anna@example.org", "geheim123");
        Activity day = Robolectric.buildActivity(Activity.class).create().get();
        MealActivity.start(day, DateUtils.formatToSimple(new Date(System.currentTimeMillis() + daysAhead * 86400000L)), 1, type, UserType.C);
        Intent intent = shadowOf(day).getNextStartedActivity();
        return Robolectric.buildActivity(MealActivity.class, intent).setup().get();
    }

    /** Starts the screen that the activity started. */
    public static <T extends Activity> T start(Class<T> type, Activity from) {
        // Fails, with the intent in the message, unless the last started screen is of the expected
        // class.
        Intent next = Screens.nextStarted(from);
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Clicks the list row that shows the text, and starts the screen it starts. */
    public static <T extends Activity> T open(Class<T> type, Activity from, String text) {
        View view = Screens.find(from.getWindow().getDecorView(), text);
        // The text must be on screen, and the failure message carries the whole screen text.
        assertTrue(text + " in " + Screens.text(from), view != null);
        // Climbs until it reaches a clickable view or a direct list child. A list row gets an item
        // click at its own position, and any other view gets a plain click.
        while (!view.isClickable() && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable()) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        return start(type, from);
    }

    /** What the server stand-in keeps of the member's diary (a field of its Diary), once it holds the text. */
    String diary(String field, String text) throws Exception {
        return diary(mServer.server, field, text);
    }

    public static String diary(StubServer server, String field, String text) throws Exception {
        String kept = diary(server, field);
        // Polls up to 100 times, 100 ms apart, and returns the last reading even without the text,
        // so the caller's assertion shows what was kept.
        for (int i = 0; i < 100 && !kept.contains(text); i++) {
            Screens.idle(100);
            kept = diary(server, field);
        }
        return kept;
    }

    private static String diary(StubServer server, String field) throws Exception {
        // Reads StubServer's private account map by reflection and takes the first account the map
        // yields, which is the only one when a test adds a single member. That account's diary
        // object holds the named field.
        Field accounts = server.getClass().getDeclaredField("mAccounts");
        accounts.setAccessible(true);
        Object account = ((Map<?, ?>) accounts.get(server)).values().iterator().next();
        Field diaryField = account.getClass().getDeclaredField("diary");
        diaryField.setAccessible(true);
        Object diary = diaryField.get(account);
        Field f = diary.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return json(f.get(diary));
    }

    private static String json(Object value) throws Exception {
        // Maps and iterables become one line per element, using a map's values and recursing into
        // each. Values of java.* classes print as they are, and any other object gives its private
        // json field, the text the assertions search.
        if (value instanceof Map || value instanceof Iterable) {
            StringBuilder out = new StringBuilder();
            for (Object item : value instanceof Map ? ((Map<?, ?>) value).values() : (Iterable<?>) value) {
                out.append(json(item)).append('\n');
            }
            return out.toString();
        }
        if (value.getClass().getName().startsWith("java")) {
            return String.valueOf(value);
        }
        Field json = value.getClass().getDeclaredField("json");
        json.setAccessible(true);
        return String.valueOf(json.get(value));
    }
}
