/*
 * Runs a member through one diary day's drinks. The day is opened from the calendar on the main
 * screen. Drinks are added and edited through the food selection and amount screens, one is
 * swapped for an alternative, one is deleted, and the rest are moved to the next day. Each started
 * activity is built from the intent the previous screen started. The main screen is paused while
 * the drinks screen is open and resumed at the end, so its day pages reload.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateFromFoodActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeveragesActivityTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void memberAddsEditsReplacesMovesAndDeletesDrinks() {
        mServer.server.addMember("bea@example.org", "geheim123", 3);
        mServer.server.grantSubscription("bea@example.org", 30);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class,
                Screens.logIn("bea@example.org", "geheim123")).setup();
        MainActivity main = mainScreen.get();
        ViewPager pager = openDay(main);
        // The day's list has a drinks row, and clicking it starts the drinks screen.
        row(page(pager), main.getString(R.string.beverages_title)).performClick();
        BeveragesActivity drinks = Robolectric.buildActivity(BeveragesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Pausing matches the main screen being covered by the drinks screen, so the resume() at
        // the end runs its return path.
        mainScreen.pause();
        Screens.waitFor(drinks, drinks.getString(R.string.please_add_drink));

        add(drinks, "Apfelsaft", "300");
        add(drinks, "Mineralwasser", "500");
        String shown = Screens.waitFor(drinks, "Mineralwasser");
        // Water adds no energy: 300 ml of juice at 135 kcal plus 500 ml of water gives the total
        // of 135 kcal, 800 ml, and the juice row keeps 135 kcal, 300 ml.
        assertTrue(shown, shown.contains("135 kcal, 800 ml") && shown.contains("135 kcal, 300 ml"));

        // more juice, from the context menu
        ListView list = (ListView) drinks.findViewById(R.id.beverages_list);
        options(list, "Apfelsaft", R.id.edit_entry);
        CreateFromFoodActivity edit = open(shadowOf(drinks).getNextStartedActivity(), "Apfelsaft");
        ((TextView) edit.findViewById(R.id.food_volume_edit)).setText("400");
        edit.findViewById(R.id.finish_button).performClick();
        // At 400 ml the juice scales to 180 kcal (135 × 400 / 300), and the total rises to 900 ml.
        shown = Screens.waitFor(drinks, "180 kcal, 400 ml");
        assertTrue(shown, shown.contains("180 kcal, 900 ml"));

        // the juice replaced by its alternative
        row(list, "Apfelsaft").performClick();
        ReplaceBeverageActivity replace = Robolectric.buildActivity(ReplaceBeverageActivity.class,
                shadowOf(drinks).getNextStartedActivity()).setup().get();
        Screens.waitFor(replace, "Apfelschorle");
        row((ListView) replace.findViewById(R.id.list_view_single), "Apfelschorle")
                .findViewById(R.id.li_meal_replace_action).performClick();
        shown = Screens.waitFor(drinks, "Apfelschorle");
        // The alternative keeps the 400 ml but brings 96 kcal, and the total stays at 900 ml.
        assertTrue(shown, shown.contains("96 kcal, 900 ml"));

        // the water deleted
        options(list, "Mineralwasser", R.id.delete_entry);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without the water, the total is just the 400 ml of the replacement drink.
        shown = Screens.waitFor(drinks, "gesamt\n96 kcal, 400 ml");
        assertTrue(shown, !shown.contains("Mineralwasser"));

        // the drinks moved to the next day
        shadowOf(drinks).clickMenuItem(R.id.action_beverages_edit);
        Intent moveIntent = shadowOf(drinks).getNextStartedActivity();
        EditBeveragesActivity move = Robolectric.buildActivity(EditBeveragesActivity.class, moveIntent).setup().get();
        Screens.idle(500);
        move.findViewById(R.id.date_picker_tv).performClick();
        Screens.idle(100);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker dates = (NumberPicker) picker.findViewById(R.id.fractionPicker);
        // One step up on the picker's number picker chooses the following day.
        dates.setValue(dates.getValue() + 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(500);
        move.findViewById(R.id.finish_button).performClick();
        // Delivers to the drinks screen the result the move screen would send back; the drinks
        // screen must finish on it.
        shadowOf(drinks).receiveResult(moveIntent, Activity.RESULT_OK, null);
        assertTrue(drinks.isFinishing());

        // back on the day: its drinks went to the next day
        mainScreen.resume();
        Screens.idle(1000);
        // The day opened first now shows the enter prompt in its drinks row.
        assertTrue(shows(row(page(pager), main.getString(R.string.beverages_title)), main.getString(R.string.please_enter_label)));
        // Paging one day forward finds the moved 400 ml.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        Screens.idle(1000);
        assertTrue(shows(row(page(pager), main.getString(R.string.beverages_title)), "400 ml"));
    }

    /** Opens the first day of the calendar's last block, the next one (a day after today); returns the pager of its days. */
    private static ViewPager openDay(MainActivity main) {
        ListView calendar = (ListView) main.findViewById(R.id.calendar_list);
        for (int i = 0; i < 100 && calendar.getAdapter() == null; i++) {
            Screens.idle(100);
        }
        View day = null;
        // Walks up from the last row until a row holds a first-day view.
        for (int i = calendar.getAdapter().getCount() - 1; day == null; i--) {
            day = calendar.getAdapter().getView(i, null, calendar).findViewById(R.id.cal_day_item_1);
        }
        day.performClick();
        // The drinks title shows that the day pages have loaded.
        Screens.waitFor(main, main.getString(R.string.beverages_title));
        return (ViewPager) main.findViewById(R.id.pager);
    }

    /** The list of the day overview shown by the pager. */
    private static ListView page(ViewPager pager) {
        // The adapter hands back the current page's fragment, and finishUpdate lets it complete
        // any transaction it started, so the fragment's view exists before it is searched.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        pager.getAdapter().finishUpdate(pager);
        ListView list = (ListView) page.getView().findViewById(R.id.lv_day);
        // The day's list only gets its adapter after loading, so it is polled up to 100 times.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Screens.idle(100);
        }
        return list;
    }

    private static void add(BeveragesActivity drinks, String name, String volume) {
        shadowOf(drinks).clickMenuItem(R.id.action_beverages_add);
        FoodSelectActivity select = Robolectric.buildActivity(FoodSelectActivity.class,
                shadowOf(drinks).getNextStartedActivity()).setup().get();
        // The juice row showing means the selection list has loaded, whichever name is picked
        // next.
        Screens.waitFor(select, "Apfelsaft");
        row((ListView) select.findViewById(R.id.list_view_single), name).findViewById(R.id.li_text_layout).performClick();
        CreateFromFoodActivity create = open(shadowOf(select).getNextStartedActivity(), name);
        ((TextView) create.findViewById(R.id.food_volume_edit)).setText(volume);
        Screens.idle(300);
        create.findViewById(R.id.finish_button).performClick();
        // Polls up to 50 times for the amount screen to finish. The assertion message is the
        // screen's text.
        for (int i = 0; i < 50 && !create.isFinishing(); i++) {
            Screens.idle(100);
        }
        assertTrue(Screens.text(create), create.isFinishing());
    }

    private static void options(ListView list, String name, int item) {
        // The row's action icon opens a popup menu. The latest popup's listener is then called
        // with the wanted item, as a tap on that item would do.
        row(list, name).findViewById(R.id.li_meal_actions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static CreateFromFoodActivity open(Intent intent, String name) {
        CreateFromFoodActivity create;
        // Builds the screen at most three times. tries grows after each build that did not show
        // the name, and the last build is returned even if it never did.
        int tries = 0;
        do { // its food can come before the screen listens (both on io threads): opened again
            create = Robolectric.buildActivity(CreateFromFoodActivity.class, intent).setup().get();
        } while (!Screens.waitFor(create, name).contains(name) && ++tries < 3);
        return create;
    }

    /** The last row of a list that shows the text (a header above may show it too). */
    static View row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            View row = adapter.getView(i, null, list);
            if (shows(row, text)) {
                return row;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /**
     * Searches the view tree depth first for a TextView whose text contains the string; other
     * views never match.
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
