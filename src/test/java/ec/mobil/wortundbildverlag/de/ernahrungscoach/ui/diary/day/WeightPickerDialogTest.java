/*
 * Walks one member's weight through the day page's weight dialog. The first entry is made on
 * today's page and read back from the server through the app's WeightNetwork, then it is
 * corrected. The diary is then reopened to check the new value, and to check that yesterday, which
 * has no weight, offers it as the starting value. Last, a low weight entered on yesterday's page
 * must bring up the congratulations dialog. pick opens the dialog from the row showing a given
 * text and hands back its two NumberPickers, while the polling loops wait for work that completes
 * after each click.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.NumberPicker;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WeightPickerDialogTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void weightOfTheDayIsStoredShownAndOfferedAsTheLastWeight() {
        mServer.server.addMember("anna@example.org", "geheim123", 20);
        mServer.server.grantSubscription("anna@example.org", 30);
        String today = DateUtils.formatToSimple(new Date());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                Screens.logIn("anna@example.org", "geheim123")).setup().get();
        Screens.waitFor(activity, "Aktueller Block");
        Diaries.today(activity.getWindow().getDecorView()).performClick();
        Screens.waitFor(activity, "Gewicht eintragen");
        // Polls up to 100 times, 100 ms apart, until today's page exists and its weight row reads
        // "Gewicht eintragen".
        for (int i = 0; i < 100 && (Diaries.page(activity, today) == null
                || Screens.find(Diaries.page(activity, today), "Gewicht eintragen") == null); i++) {
            Screens.idle(100);
        }

        NumberPicker[] picker = pick(Diaries.page(activity, today), "Gewicht eintragen");
        // With no weight stored yet, the dialog starts at 80 kg and 0 hundreds of grams.
        assertEquals(80, picker[0].getValue());
        assertEquals(0, picker[1].getValue());
        // 78 kg plus 5 hundreds of grams is shown as "78,5 kg" with the German decimal comma, and
        // stored as 78500 grams.
        picker[0].setValue(78);
        picker[1].setValue(5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(500);
        String shown = Screens.text(Diaries.page(activity, today));
        assertTrue(shown, shown.contains("Gewicht\n78,5 kg"));

        WeightNetwork server = Screens.graph("provideWeightNetworkProvider");
        // Reads today's weights back from the server. The save runs after the click, so the read
        // repeats up to 50 times until a weight arrives.
        List<Weight> stored = server.getAll(null, today, null).toBlocking().first();
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            Screens.idle(100);
            stored = server.getAll(null, today, null).toBlocking().first();
        }
        assertEquals(78500, stored.get(0).getWeight());

        // corrected on the same page: the correction reaches the server
        picker = pick(Diaries.page(activity, today), "78,5 kg");
        picker[1].setValue(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list still holds 78500 from before, so polling continues until the server returns
        // the corrected 78,2 kg as 78200.
        for (int i = 0; i < 50 && stored.get(0).getWeight() != 78200; i++) {
            Screens.idle(100);
            stored = server.getAll(null, today, null).toBlocking().first();
        }
        assertEquals(78200, stored.get(0).getWeight());

        // the diary opened again shows it and offers the last weight on a day without one
        activity.onBackPressed(); // closes the drawer, open at the first start
        // The second back press leaves the day page, and the calendar must show again before
        // today's cell is clicked.
        activity.onBackPressed();
        Screens.waitFor(activity, "Aktueller Block");
        Diaries.today(activity.getWindow().getDecorView()).performClick();
        shown = Screens.waitFor(activity, "78,2 kg");
        assertTrue(shown, shown.contains("Gewicht\n78,2 kg"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        Screens.idle(500);
        // Yesterday has no weight, so its dialog starts from the last stored weight: 78 kg and 2
        // hundreds of grams.
        picker = pick(Diaries.page(activity, DateUtils.formatToSimple(new Date(System.currentTimeMillis() - 86400000L))), "Gewicht eintragen");
        assertEquals(78, picker[0].getValue());
        assertEquals(2, picker[1].getValue());

        // a weight with a BMI below 20 (170 cm) is congratulated
        picker[0].setValue(55);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The sub picker keeps 2, so the weight sent is 55,2 kg: 55.2 / 1.70² = 55.2 / 2.89 ≈
        // 19.1, which is below 20. The dialog with this title is then polled for up to 50 times.
        String title = activity.getString(R.string.congratulations_title);
        for (int i = 0; i < 50 && !title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()); i++) {
            Screens.idle(100);
        }
        assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /** Opens the weight picker of a day from its weight row showing the text; its kilograms and its hundreds of grams. */
    private static NumberPicker[] pick(View day, String shown) {
        View row = Screens.find(day, shown);
        // Climbs from the text to its first ancestor with a click listener, which is the row that
        // opens the dialog; the text must sit inside such a row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The idle lets the dialog show before ShadowDialog is asked for it.
        Screens.idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return new NumberPicker[]{(NumberPicker) dialog.findViewById(R.id.mainValuePicker),
                (NumberPicker) dialog.findViewById(R.id.subValuePicker)};
    }
}
