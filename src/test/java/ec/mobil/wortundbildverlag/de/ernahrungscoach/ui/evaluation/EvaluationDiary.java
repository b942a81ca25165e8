package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.Diaries;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A member who joined 24 days ago (so that block 1 has ended and block 3 runs, whatever the weekday), with a running subscription and a diary kept through the app's
 * managers (pushed to the server stand-in by the app's sync): ten complete days in block 1
 * (breakfast 200 g apple, lunch 150 g bread, dinner 100 g of one of four red foods, the weight
 * 80.0 kg less 0.3 kg a day) and two in block 3, the running one. Salami and Chips come to the same
 * energy in block 1 (1080 kcal), as do the first day's drinks, 200 ml Orangensaft and 200 ml Bier.
 */
final class EvaluationDiary {

    /** Food name and density in cal/100 g. */
    static final Object[][] RED = {{"Schokolade", 530000L}, {"Salami", 360000L}, {"Gouda", 390000L}, {"Chips", 540000L}};

    static MainActivity memberWithDiary(StubServer server) throws Exception {
        server.addMember("anna@example.org", "geheim123", 24);
        server.grantSubscription("anna@example.org", 30);
        Intent main = Screens.logIn("anna@example.org", "geheim123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        for (int day = 0; day < 12; day++) {
            // Days 0 to 9 fall on offsets 0 to 9 in block 1, and days 10 and 11 on offsets 14 and
            // 15, passed as block 3. Offsets 10 to 13 stay empty, so block 1 has 10 of 14 days
            // entered.
            int offset = day < 10 ? day : day + 4;
            write(reference().plusDays(offset), offset < 14 ? 1 : 3, day);
        }
        synced();
        return activity;
    }

    /** The member weighs in on the last day of block 1, later: the app's sync pushes it. */
    static void weighOnTheLastDayOfBlock1(long grams) {
        // Offset 13 is left empty by memberWithDiary, so this becomes block 1's latest weight.
        weigh(reference().plusDays(13), 1, grams);
        synced();
    }

    private static LocalDate reference() {
        // The Monday on or after 24 days ago, so between 18 and 24 days back. Offset 15 is then 3
        // to 9 days ago, and offset 14 (the day after block 1) is already past.
        return LocalDate.now().minusDays(24).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
    }

    private static void synced() {
        Screens.idle(1000);
        // Polls every 100 ms until nothing is left unsynced, giving up silently after 300 rounds
        // (30 s).
        for (int i = 0; i < 300 && !Screens.<SyncPersistence>graph("provideSyncPersistenceProvider").getAllNotSynced().isEmpty(); i++) {
            Screens.idle(100);
        }
    }

    /** Opens the evaluation from the main screen and runs the app until its data is shown (the progress dialog gone). */
    static EvaluationFragment openEvaluation(MainActivity activity) {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onNavigationDrawerItemSelected(1);
        // Starting from the dialog seen before keeps the loop waiting until a new dialog has
        // appeared. It then waits while that dialog is the showing download progress, for at most
        // 100 rounds.
        Dialog shown = before;
        // until the download's progress dialog has come and gone
        for (int i = 0; i < 100 && (shown == before || shown.isShowing()
                && "Daten werden heruntergeladen".equals(String.valueOf(shadowOf(shown).getTitle()))); i++) {
            Screens.idle(100);
            shown = ShadowDialog.getLatestDialog();
        }
        return (EvaluationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the timeline's item at the height y within it. */
    static void tap(View list, View item, float y) {
        float x = item.getLeft() + item.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, item.getTop() + y, 0));
        // The up comes 50 ms after the down at the same point, so it counts as a tap and not a
        // move.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, item.getTop() + y, 0));
        // Runs the main looper so the click posted by the touch is handled before the caller looks
        // for a started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void write(LocalDate date, int block, int day) throws Exception {
        Object[][] foods = {{"Apfel", 54000L, 200L}, {"Vollkornbrot", 200000L, 150L}, {RED[day % 4][0], RED[day % 4][1], 100L}};
        for (Meal.MealType type : Arrays.asList(Meal.MealType.MORNING, Meal.MealType.NOON, Meal.MealType.EVENING)) {
            // Indexing by ordinal less one requires MORNING, NOON and EVENING to be MealType's
            // ordinals 1 to 3. Otherwise this picks the wrong food or leaves the array.
            Object[] food = foods[type.ordinal() - 1];
            MealEntry entry = new MealEntry();
            entry.setName((String) food[0]);
            entry.setUuidFood("food-" + food[0]);
            entry.setAppUuidFood("food-" + food[0]);
            entry.setDensity((Long) food[1]);
            entry.setWeight((Long) food[2]);
            // Energy in cal is density times grams over 100, e.g. 54000 × 200 / 100 = 108000 cal
            // (108 kcal) for the apple.
            entry.setEnergy((Long) food[1] * (Long) food[2] / 100L);
            Meal meal = new Meal();
            meal.setDate(date.toString());
            meal.setBlock(block);
            meal.setType(type);
            meal.setEntries(new ArrayList<>(Arrays.asList(entry)));
            Screens.<MealsManager>graph("mealsManagerProvider").create(meal);
        }
        if (day == 0) {
            Diaries.drink(date.toString(), "Orangensaft", "00000000-0000-4000-8000-000000000706", 200, 43);
            Diaries.drink(date.toString(), "Bier", "00000000-0000-4000-8000-000000000709", 200, 43);
        }
        // Day 9 weighs 77300 g, block 1's last weight. Days 10 and 11 weigh 77000 g and 76700 g in
        // block 3.
        weigh(date, block, 80000L - 300L * day);
    }

    private static void weigh(LocalDate date, int block, long grams) {
        Weight weight = new Weight();
        weight.setDate(date.toString());
        weight.setBlock(block);
        weight.setWeight(grams);
        Screens.<WeightManager>graph("weightManagerProvider").create(weight);
    }
}
