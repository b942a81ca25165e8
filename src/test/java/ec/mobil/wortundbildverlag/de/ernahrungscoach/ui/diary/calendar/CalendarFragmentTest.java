/*
 * Checks the diary calendar on the main screen. One test fills today's three main meals. It
 * expects today in green and a neighbouring day in gray, and the opened day must show its totals
 * as complete. The other two tests set the join day to this week's Monday or to the latest Sunday.
 * They check that the first week and today's week each show Monday to Sunday in order, then open
 * today.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.DayContainerFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.Diaries;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void calendarShowsTheDaysStatesAndOpensADay() {
        mServer.server.addMember("anna@example.org", "geheim123", 20);
        mServer.server.grantSubscription("anna@example.org", 30);
        String today = DateUtils.formatToSimple(new Date());
        Intent main = Screens.logIn("anna@example.org", "geheim123");
        // the three main meals make the day complete: 518 kcal in 650 g, 80 kcal/100 g (green)
        Diaries.meal(today, Meal.MealType.MORNING, new long[]{150, 52});
        // If each pair is grams and kcal per 100 g, the meals give 150×52/100 + 200×100/100 +
        // 300×80/100 = 78 + 200 + 240 = 518 kcal over 650 g.
        Diaries.meal(today, Meal.MealType.NOON, new long[]{200, 100});
        Diaries.meal(today, Meal.MealType.EVENING, new long[]{300, 80});
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        String shown = Screens.waitFor(activity, "Tragen Sie noch 9 Tage ein");
        assertTrue(shown, shown.contains("Aktueller Block"));
        assertTrue(shown, shown.contains("Tragen Sie noch 9 Tage ein, um eine Auswertung zu erhalten."));
        CalendarDayView day = (CalendarDayView) Diaries.today(activity.getWindow().getDecorView());
        assertEquals(activity.getResources().getColor(R.color.calories_green), day.bgColor);
        ViewGroup week = (ViewGroup) day.getParent();
        // The comparison cell sits next to today in the same week: index 1 when today is first,
        // otherwise index 0.
        CalendarDayView other = (CalendarDayView) week.getChildAt(week.indexOfChild(day) == 0 ? 1 : 0);
        assertEquals(activity.getResources().getColor(R.color.gray_half), other.bgColor);

        day.performClick();
        shown = Screens.waitFor(activity, "518 kcal");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DayContainerFragment);
        assertTrue(shown, shown.contains(DateUtils.formatToDisplay(new Date())));
        // The day summary must show its title, its totals and then the complete state, in that
        // order.
        assertTrue(shown, shown.contains("Tagesbilanz\n518 kcal, 650 g\nAbgeschlossen\n"));
    }

    @Test
    public void memberWhoJoinedOnAMondaySeesTheFirstWeekAndToday() {
        // Monday has value 1, so value − 1 days ago is this week's Monday: 3 days on a Thursday,
        // and 0 on a Monday, which means joining today.
        firstWeekAndTodayShow(LocalDate.now().getDayOfWeek().getValue() - 1);
    }

    @Test
    public void memberWhoJoinedOnASundaySeesTheFirstWeekAndToday() {
        // Sunday has value 7, so value % 7 days ago is the latest Sunday: 0 on a Sunday, 1 on a
        // Monday, 4 on a Thursday.
        firstWeekAndTodayShow(LocalDate.now().getDayOfWeek().getValue() % 7);
    }

    /** A member who joined the given days ago finds the join day and today each in its week, Monday to Sunday, and opens today. */
    private void firstWeekAndTodayShow(int joinedDaysAgo) {
        // The third argument serves as days since joining, which matches the joined date computed
        // below.
        mServer.server.addMember("ben@example.org", "geheim123", joinedDaysAgo);
        LocalDate joined = LocalDate.now().minusDays(joinedDaysAgo);
        Intent main = Screens.logIn("ben@example.org", "geheim123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Screens.waitFor(activity, "Nächster Block");
        // scrolled to the top (again if the first pull's refresh took it back to the current block)
        ListView calendar = (ListView) activity.findViewById(R.id.calendar_list);
        // The first pass always scrolls because of i == 0. Further passes repeat while the list is
        // not at its top, up to 50 in all.
        for (int i = 0; i < 50 && (i == 0 || calendar.getFirstVisiblePosition() > 0); i++) {
            calendar.setSelection(0);
            Screens.idle(100);
        }
        ViewGroup first = (ViewGroup) activity.findViewById(R.id.cal_first_week);
        assertWeek(first, joined);
        // The join day's cell is at index day-of-week − 1, with Monday at 0.
        assertTrue(first.getChildAt(joined.getDayOfWeek().getValue() - 1).isShown());

        calendar.setSelection(calendar.getCount() - 1);
        Screens.idle(100);
        CalendarDayView day = (CalendarDayView) Diaries.today(activity.getWindow().getDecorView());
        assertWeek((ViewGroup) day.getParent(), LocalDate.now());
        day.performClick();
        String shown = Screens.waitFor(activity, "Mahlzeiten");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DayContainerFragment);
        assertTrue(shown, shown.contains(DateUtils.formatToDisplay(new Date())));
    }

    private static void assertWeek(ViewGroup week, LocalDate day) {
        // Takes the Monday of the day's ISO week. For a Wednesday the 3rd, the cells must read 1
        // to 7.
        LocalDate monday = day.with(DayOfWeek.MONDAY);
        for (int i = 0; i < 7; i++) {
            assertEquals(String.valueOf(monday.plusDays(i).getDayOfMonth()), ((TextView) week.getChildAt(i)).getText().toString());
        }
    }
}
