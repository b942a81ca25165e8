package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.CalendarDayView;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;

import java.util.ArrayList;
import java.util.List;

/** Test helpers of the diary tests: entries put on a day through the app's own managers, and what a view shows. */
public final class Diaries {

    /**
     * Every meal entry stored by meal() uses this food uuid and the name "Apfel".
     */
    private static final String APPLE = "00000000-0000-4000-8000-000000000101";

    private Diaries() {
    }

    /** Stores a meal through MealsManager; each entry is {grams, kcal per 100 g}. */
    public static void meal(String day, Meal.MealType type, long[]... entries) {
        int block = block(day);
        Meal meal = new Meal();
        meal.setDate(day);
        meal.setBlock(block);
        meal.setType(type);
        List<MealEntry> list = new ArrayList<>();
        for (long[] values : entries) {
            MealEntry entry = new MealEntry();
            entry.setName("Apfel");
            entry.setUuidFood(APPLE);
            entry.setWeight(values[0]);
            // Density and energy are kept times 1000. Multiplying before dividing by 100 keeps the
            // long arithmetic exact: {150, 52} gives density 52000 and energy 78000, which shows
            // as 78 kcal.
            entry.setDensity(values[1] * 1000);
            entry.setEnergy(values[1] * 1000 * values[0] / 100);
            list.add(entry);
        }
        meal.setEntries(list);
        Screens.<MealsManager>graph("mealsManagerProvider").create(meal);
    }

    /** Stores a drink of the food with the given uuid through BeveragesManager. */
    public static void drink(String day, String name, String food, long ml, long kcalPer100) {
        int block = block(day);
        Beverage beverage = new Beverage();
        beverage.setDate(day);
        beverage.setBlock(block);
        beverage.setName(name);
        beverage.setUuidFood(food);
        // The same uuid goes into both uuid fields of the drink.
        beverage.setAppUuidFood(food);
        beverage.setVolume(ml);
        beverage.setDensity(kcalPer100 * 1000);
        beverage.setEnergy(kcalPer100 * 1000 * ml / 100);
        Screens.<BeveragesManager>graph("beveragesManagerProvider").create(beverage);
    }

    /** The block of a day, from the member's reference date as the diary screens reckon it. */
    private static int block(String day) {
        // This blocks until the user is emitted, so a member must be logged in with a profile
        // reference date.
        User user = Screens.<UserManager>graph("userManagerProvider").getUser().toBlocking().first();
        return DiaryUtils.calculateBlockNumber(DateUtils.parseSimple(user.getProfile().getReferenceDate()).getTime(),
                DateUtils.parseSimple(day).getTime());
    }

    /** Today's day in the calendar. */
    public static View today(View view) {
        // Only a visible current day counts. The search is depth-first and returns the first
        // match, or null when no such day is shown.
        if (view instanceof CalendarDayView && ((CalendarDayView) view).isCurrentDay() && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = today(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the day overview page of the day shown in the main screen. */
    public static View page(FragmentActivity activity, String day) {
        // Only pages that the container's child fragment manager holds can be found. The list can
        // contain null slots. The method returns null when the day's page has not been created.
        Fragment container = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment page : container.getChildFragmentManager().getFragments()) {
            if (page != null && day.equals(page.getArguments().getString("DAY_EXTRA"))) {
                return page.getView();
            }
        }
        return null;
    }

    /** The colour that a view's background shows. */
    public static int background(View view) {
        // getCurrent() resolves state drawables to the one now drawn. A background that isn't a
        // ColorDrawable throws ClassCastException.
        return ((ColorDrawable) view.getBackground().getCurrent()).getColor();
    }
}
