/*
 * Drives the diary's day page in Robolectric against the server held by the Screens.Server rule.
 * Each test registers a member, logs in through MainActivity and opens today from the calendar
 * with openToday, then reads the page's text and row colours. The first test stores meals and a
 * drink through Diaries before the activity starts, so the page loads them with everything else.
 * The second leaves out the subscription and checks that the page is read-only and offers the
 * subscription screen.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DayOverviewFragmentTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    /**
     * Today in the app's simple date form; Diaries.page matches it against each page's DAY_EXTRA
     * argument.
     */
    private final String mToday = DateUtils.formatToSimple(new Date());

    /**
     * Builds MainActivity from the login intent and waits for the calendar's "Aktueller Block". It
     * then clicks today's calendar cell and waits for the day page's "Gewicht" row, and the 500 ms
     * idle gives the page's loads time to settle.
     */
    private MainActivity openToday(Intent main) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Screens.waitFor(activity, "Aktueller Block");
        Diaries.today(activity.getWindow().getDecorView()).performClick();
        Screens.waitFor(activity, "Gewicht");
        Screens.idle(500);
        return activity;
    }

    @Test
    public void dayShowsItsMealsDrinksSummaryAndDensityColours() {
        mServer.server.addMember("anna@example.org", "geheim123", 20);
        mServer.server.grantSubscription("anna@example.org", 30);
        // Exactly 24 hours back, formatted the same way, so it names the pager page to the left of
        // today.
        String yesterday = DateUtils.formatToSimple(new Date(System.currentTimeMillis() - 86400000L));
        Intent main = Screens.logIn("anna@example.org", "geheim123");
        // 108 kcal/100 g (green), 200 kcal/100 g (yellow), a drink of 42 kcal/100 ml; yesterday 300 kcal/100 g (red)
        Diaries.meal(mToday, Meal.MealType.MORNING, new long[]{150, 52}, new long[]{60, 250});
        Diaries.meal(mToday, Meal.MealType.NOON, new long[]{200, 200});
        Diaries.drink(mToday, "Cola", "00000000-0000-4000-8000-000000000707", 300, 42);
        Diaries.meal(yesterday, Meal.MealType.EVENING, new long[]{250, 300});
        MainActivity activity = openToday(main);

        View day = Diaries.page(activity, mToday);
        String shown = Screens.text(day);
        // Entries are {grams, kcal per 100 g}. Breakfast is 150 g × 52 = 78 kcal plus 60 g × 250 =
        // 150 kcal, giving 228 kcal and 210 g; lunch adds 400 kcal and 200 g, so meals come to 628
        // kcal and 410 g. The drink is 300 ml × 42 / 100 = 126 kcal, so meals take 628 / 754 ≈ 83%
        // and drinks 17%.
        assertTrue(shown, shown.contains("Tagesbilanz\nNoch nicht abgeschlossen\nMahlzeiten\n83%\n628 kcal\n410 g\n"
                + "Getränke\n17%\n126 kcal\n300 ml\n"));
        assertTrue(shown, shown.contains("Frühstück\n228 kcal, 210 g\nMittagessen\n400 kcal, 200 g\nAbendessen\nBitte eintragen\n"
                + "Zwischenmahlzeit\nGetränke\nGetränke\n126 kcal, 300 ml\nGewicht\nGewicht eintragen"));
        // The found title text sits inside the view that carries the density colour, so its
        // parent's background is compared.
        assertEquals(color(activity, R.color.calories_green), Diaries.background((View) Screens.find(day, "Frühstück").getParent()));
        assertEquals(color(activity, R.color.calories_yellow), Diaries.background((View) Screens.find(day, "Mittagessen").getParent()));
        assertEquals(color(activity, R.color.calories_red), Diaries.background((View) Screens.find(day, "126 kcal, 300 ml").getParent()));

        // One page back in the pager is yesterday, whose only entry is dinner: 250 g × 300
        // kcal/100 g = 750 kcal, which is all of that day's energy.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        Screens.idle(500);
        day = Diaries.page(activity, yesterday);
        shown = Screens.text(day);
        assertTrue(shown, shown.contains("Mahlzeiten\n100%\n750 kcal\n250 g\nGetränke\nBitte tragen Sie Ihre Getränke ein.\n"));
        assertTrue(shown, shown.contains("Abendessen\n750 kcal, 250 g\n"));
        assertEquals(color(activity, R.color.calories_red), Diaries.background((View) Screens.find(day, "Abendessen").getParent()));
        // Yesterday's date in display form must appear somewhere in the activity once the pager
        // has moved.
        assertTrue(Screens.text(activity), Screens.text(activity).contains(DateUtils.formatToDisplay(DateUtils.parseSimple(yesterday))));
    }

    @Test
    public void dayOfMemberWithoutSubscriptionIsReadOnly() {
        // No grantSubscription here, so this member has no running subscription.
        mServer.server.addMember("bert@example.org", "geheim123", 20);
        MainActivity activity = openToday(Screens.logIn("bert@example.org", "geheim123"));

        View day = Diaries.page(activity, mToday);
        String shown = Screens.text(day);
        // On a read-only page the snack row is missing and the breakfast row has no click
        // listener.
        assertFalse(shown, shown.contains("Zwischenmahlzeit"));
        assertFalse(((View) Screens.find(day, "Frühstück").getParent()).hasOnClickListeners());
        View expired = day.findViewById(R.id.abo_expired_layout);
        assertTrue(expired.isShown());
        // Clicking the expired-subscription banner must start MembershipsSelectionActivity, read
        // from the shadow's next started intent.
        expired.performClick();
        assertEquals(MembershipsSelectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The resource's colour value, for comparison with the ColorDrawable colour that
     * Diaries.background returns.
     */
    private static int color(MainActivity activity, int id) {
        return activity.getResources().getColor(id);
    }
}
