/*
 * Shows one diary day as a list of rows: a day summary, the three main meals, non-empty optional
 * meals, drinks and, unless the day lies in the future, the weight. create packs block, day, user
 * type and profile weight into the arguments, which onCreate reads back. onViewCreated subscribes
 * to the diary event queue filtered to this day, and each diary that arrives is stored by dOnNext,
 * which rebuilds the adapter rows. onResume calls diaryManager.get(day) on every resume. Tapping
 * the weight row opens a picker; the chosen weight is saved, copied to the user profile when the
 * day is today, and checked against a BMI threshold.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.filters.DayFilter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.DiaryManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Diary;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.BeveragesActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders.AddMealViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders.DaySummaryViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders.DrinksViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders.MealViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders.MealsDrinksSummaryViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders.WeightViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.AddMealItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.DaySummaryItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.DrinksViewModelItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.MealViewModelItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.MealsDrinksSummaryItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.WeightViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TextViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.TextViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Implementing the picker listener lets WeightPickerDialog.showDialog(this, ...) report the chosen
 * value back through onWeightSelected.
 */
public class DayOverviewFragment extends BaseFragment implements WeightPickerDialog.WeightSelectedListener {

    /**
     * Argument keys shared by create and onCreate; each value must be written and read under the
     * same key.
     */
    private static final String BLOCK_EXTRA = "BLOCK_EXTRA";
    private static final String DAY_EXTRA = "DAY_EXTRA";
    private static final String USER_TYPE_EXTRA = "USER_TYPE_EXTRA";
    private static final String WEIGHT_EXTRA = "WEIGHT_EXTRA";

    private int    block;
    private String day;
    /**
     * Stored in the arguments by ordinal, so reordering the UserType constants changes which type
     * an existing argument bundle restores.
     */
    private UserType userType;
    /**
     * Profile weight from the arguments, offered in the picker when the day's own weight is 0.
     */
    private long mUserWeight;
    /**
     * Non-null while the BMI hint is showing; checkBmiForUser checks it so a second dialog is not
     * stacked on the first, and the OK button clears it.
     */
    AlertDialog mBmiDialog;

    @Inject WeightManager          weightManager;
    @Inject DiaryManager           diaryManager;
    @Inject EventQueuesManager<Diary> diaryQueue;
    @Inject UserManager            userManager;

    /**
     * Every subscription starts as an empty one, so onDestroyView can unsubscribe each of them
     * even if it was never assigned.
     */
    private Subscription userSubscription         = Subscriptions.empty();
    private Subscription userUpdatesSubscription = Subscriptions.empty();
    private Subscription mealsSubscription        = Subscriptions.empty();
    private Subscription mealsListSubscription    = Subscriptions.empty();
    private Subscription weightSubscription       = Subscriptions.empty();
    private Subscription weightListSubscription   = Subscriptions.empty();

    private Subscription diarySubscription = Subscriptions.empty();

    /**
     * Latest diary for this day, null until the first one arrives; setListAdapter does nothing
     * while it is null, and the weight handlers expect it to be set.
     */
    private Diary diary;
    @InjectView(R.id.lv_day) ListView mListView;
    @InjectView(R.id.abo_expired_layout) View mExpiredAboView;
    /**
     * Created on the first diary and reused afterwards; later diaries only replace its item list.
     */
    private ListViewGenericAdapter mAdapter;

    /**
     * Runs on the main thread because of observeOn in onViewCreated, so it may touch the list and
     * banner views.
     */
    private Action1<Diary> dOnNext = new Action1<Diary>() {
        @Override
        public void call(Diary meals) {
            diary = meals;
            setListAdapter();
        }
    };

    /**
     * Shared by the diary queue and the user profile update; it only logs, so the list keeps its
     * last content.
     */
    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Fragment" + day + ". Error retrieving diary data", throwable);
        }
    };

    /**
     * userType must not be null, since its ordinal is stored.
     */
    public static Fragment create(int block, String day, UserType userType, long userWeight) {
        Fragment fragment = new DayOverviewFragment();
        Bundle args = new Bundle();
        args.putInt(BLOCK_EXTRA, block);
        args.putInt(USER_TYPE_EXTRA, userType.ordinal());
        args.putString(DAY_EXTRA, day);
        args.putLong(WEIGHT_EXTRA, userWeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        block = getArguments().getInt(BLOCK_EXTRA);
        day = getArguments().getString(DAY_EXTRA);
        // Reverses the ordinal encoding from create; an index outside the enum range would throw
        // ArrayIndexOutOfBoundsException.
        userType = UserType.values()[getArguments().getInt(USER_TYPE_EXTRA)];
        mUserWeight = getArguments().getLong(WEIGHT_EXTRA);
    }

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_day_overview, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the day again on every resume, so coming back from the meal or beverage screens
        // started from this list can refresh it.
        diaryManager.get(day);
    }

    private void setListAdapter() {
        if (diary != null) {
            // Builders are registered once, mapping each row type to the builder that draws it;
            // the click listeners capture day, block and userType from this fragment.
            if (mAdapter == null) {
                mAdapter = new ListViewGenericAdapter();
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.DAY_SUMMARY, new DaySummaryViewBuilder());
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.MEAL_SUMMARY, new MealsDrinksSummaryViewBuilder());
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.MEAL, new MealViewBuilder(new MealViewBuilder.OnDayElementClickListener() {
                    @Override
                    public void onMealClicked(String mealProviderId, Meal.MealType mealType) {
                        MealActivity.start(getActivity(), mealProviderId, day, block, mealType, userType);
                    }
                }));
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.DRINKS, new DrinksViewBuilder(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BeveragesActivity.start(getActivity(), day, block, userType);
                    }
                }));
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.ADD_MEAL, new AddMealViewBuilder(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MealActivity.start(getActivity(), day, block, Meal.MealType.OPTIONAL, userType);
                    }
                }));
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.HEADER, new TextViewBuilder());
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.WEIGHT, new WeightViewBuilder(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onWeightClicked();
                    }
                }));
            }
            // Every call rebuilds all rows from the current diary.
            mAdapter.setList(populateDisplayItems());
            // The adapter is attached only the first time; after that the list is just told its
            // data changed.
            if (mListView.getAdapter() == null) {
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private List<ListViewDisplayable> populateDisplayItems() {

        // Only C users may edit; everyone else sees the expired-subscription banner and gets
        // non-clickable rows for empty meals.
        boolean editable = userType.equals(UserType.C);

        mExpiredAboView.setVisibility(editable ? View.GONE : View.VISIBLE);

        LinkedList<ListViewDisplayable> items = new LinkedList<>();

        //    Meals
        MealViewModelItem breakfast = null;
        MealViewModelItem lunch = null;
        MealViewModelItem dinner = null;

        boolean breakFastFinished = false;
        boolean lunchFinished = false;
        boolean dinnerFinished = false;

        // Energy and weight are summed over every meal, optional ones included, before any rows
        // are ordered.
        long dayCalories = 0;
        long currentWeight = 0;
        // If several meals share a main type, the last one becomes the row, while all of them
        // still count towards the totals.
        for (Meal meal : diary.getMeals()) {
            dayCalories += meal.getEnergy();
            currentWeight += meal.getWeight();
            switch (meal.getType()) {
                case MORNING:
                    // A row is clickable for editors, or when the meal has entries and is not
                    // skipped, so read-only users can still open meals they logged.
                    breakfast = new MealViewModelItem(meal, (editable || (!meal.getEntries().isEmpty() && !meal.isSkipped())));
                    // Finished means the meal has entries or was skipped: empty and skipped gives
                    // !(true && false) = true, empty and not skipped gives !(true && true) =
                    // false.
                    breakFastFinished = !(meal.getEntries().isEmpty() && !meal.isSkipped());
                    break;
                case NOON:
                    lunch = new MealViewModelItem(meal, (editable || (!meal.getEntries().isEmpty() && !meal.isSkipped())));
                    lunchFinished = !(meal.getEntries().isEmpty() && !meal.isSkipped());
                    break;
                case EVENING:
                    dinner = new MealViewModelItem(meal, (editable || (!meal.getEntries().isEmpty() && !meal.isSkipped())));
                    dinnerFinished = !(meal.getEntries().isEmpty() && !meal.isSkipped());
                    break;
                case OPTIONAL:
                    // Empty optional meals get no row; kept ones are appended now and end up after
                    // the main meals once those are pushed to the front.
                    if (!meal.getEntries().isEmpty()) {
                        MealViewModelItem extraMeal = new MealViewModelItem(meal, (editable || (!meal.getEntries().isEmpty() && !meal.isSkipped())));
                        items.add(extraMeal);
                    }
                    break;
            }
        }

//        Main Meals
        boolean allMealsFinished = breakFastFinished && lunchFinished && dinnerFinished;


        // A main meal missing from the diary gets a placeholder row of its type, clickable only
        // for editors; allMealsFinished was computed before this, so a missing meal counts as
        // unfinished.
        if (breakfast == null) {
            breakfast = new MealViewModelItem(Meal.MealType.MORNING, editable);
        }
        if (lunch == null) {
            lunch = new MealViewModelItem(Meal.MealType.NOON, editable);
        }
        if (dinner == null) {
            dinner = new MealViewModelItem(Meal.MealType.EVENING, editable);
        }

        // Adding to the front in reverse order yields header, breakfast, lunch, dinner at the top,
        // ahead of the optional meals already in the list.
        items.addFirst(dinner);
        items.addFirst(lunch);
        items.addFirst(breakfast);
        items.addFirst(new TextViewModel(getString(R.string.meals_label)));
//        Extra meal

        if (editable) {
            // The add-meal row comes after the optional meals.
            items.add(new AddMealItem());
        }

        long beveragesVolume = 0;
        long beveragesEnergy = 0;
        for (Beverage beverage : diary.getBeverages()) {
            beveragesVolume += beverage.getVolume();
            beveragesEnergy += beverage.getEnergy();
        }
//        Meal-Drinks-summary
        boolean mealsNotEmpty = dayCalories != 0;
        // The summary rows appear only when meals have energy or drinks have volume; a day with
        // only zero-energy meals and no drink volume shows neither.
        boolean drinksNotEmpty = beveragesVolume != 0;

        if (mealsNotEmpty || drinksNotEmpty) {
            // Pushed to the front, so it ends up just above the meals header; the two flags mark
            // the empty side, e.g. meals of 1800 kcal and zero drink volume give (1800, weight,
            // beverageEnergy, 0, false, true).
            items.addFirst(new DaySummaryItem(dayCalories,
                    currentWeight,
                    beveragesEnergy,
                    beveragesVolume,
                    !mealsNotEmpty,
                    !drinksNotEmpty));
            // Added to the front last, so it becomes the very first row; total energy is meals
            // plus beverages, e.g. 1800 + 150 = 1950.
            items.addFirst(new MealsDrinksSummaryItem(R.string.day_summary,
                    currentWeight,
                    dayCalories + beveragesEnergy,
                    allMealsFinished,
                    false));
        }
//            Drinks
        items.add(new TextViewModel(getString(R.string.drinks_label)));
        // The drinks row is clickable for editors or when any beverage is logged.
        items.add(new DrinksViewModelItem(getString(R.string.beverages_title),
                beveragesVolume,
                beveragesEnergy,
                editable || !diary.getBeverages().isEmpty()));

//            Weight
        if (!DateUtils.isDateInFuture(day)) {
            // The weight header and row are added only when the day is not in the future.
            items.add(new TextViewModel(getString(R.string.weight_header)));
            items.add(new WeightViewModel(diary.getWeight()));
        }
        return items;
    }


    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The filter drops diaries for other days on the shared queue; work is subscribed on the
        // io scheduler and results are delivered on the main thread, and the subscription is tied
        // to the view and ended in onDestroyView.
        diarySubscription = diaryQueue
                .getObservable()
                .filter(new DayFilter(day))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dOnNext, onError);

        // The banner is shown only to non-C users and leads to the membership selection screen.
        mExpiredAboView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPurchaseScreen();
            }
        });
    }

    private void goToPurchaseScreen() {
        // Starts membership selection from the host activity, passing the current user type and
        // the request code 1221.
        MembershipsSelectionActivity.startForResult(getActivity(), userType, 1221);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends every stream together with the view, so no callback reaches released views;
        // subscriptions that were never assigned are still the empty ones.
        weightSubscription.unsubscribe();
        mealsSubscription.unsubscribe();
        diarySubscription.unsubscribe();
        weightListSubscription.unsubscribe();
        mealsListSubscription.unsubscribe();
        userSubscription.unsubscribe();
        userUpdatesSubscription.unsubscribe();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        // Asks the component to fill the four @Inject manager fields of this fragment.
        activityComponent.inject(this);
    }

    private void onWeightClicked() {
        // On the first tap an unsaved weight for this day and block is attached to the diary, so
        // onWeightSelected always finds one; it has no database id until weightManager.create
        // runs.
        if (diary.getWeight() == null) {
            Weight w = new Weight();
            w.setBlock(block);
            w.setDate(day);
            diary.setWeight(w);
        }
        // A stored weight of 0 counts as unset, and the profile weight from the arguments is
        // offered instead.
        long weight = diary.getWeight().getWeight() == 0 ? mUserWeight : diary.getWeight()
                .getWeight();
        WeightPickerDialog.showDialog(this, weight);
    }

    @Override
    public void onWeightSelected(final long longWeight) {
        // Picking the same value skips saving and the profile update, and only rebuilds the list.
        if (!(longWeight == diary.getWeight().getWeight())) {
            diary.getWeight().setWeight(longWeight);
            // A missing database id means the weight was never stored, so it is created; otherwise
            // the stored one is updated.
            if (diary.getWeight().getDbId() == null) {
                weightManager.create(diary.getWeight());
            } else {
                weightManager.update(diary.getWeight());
            }

            // The first doOnNext runs on the io scheduler and writes the new weight into the
            // profile only when the diary day is today; the second runs on the main thread, where
            // the BMI dialog can be shown.
            userSubscription = userManager
                    .getUser()
                    .doOnNext(new Action1<User>() {
                        @Override
                        public void call(final User user) {
                            if (DateUtils.isTheSameDay(DateUtils.parseSimple(day), new Date())) {
                                user.getProfile().setWeight(longWeight);
                                // The nested update reports errors through the shared onError
                                // handler rather than onUserErr.
                                userUpdatesSubscription = userManager.update(user)
                                        .subscribe(onWriteUser, onError);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<User>() {
                        @Override
                        public void call(final User user) {
                            checkBmiForUser(user, longWeight);
                        }
                    })
                    .subscribe(onGetUser, onUserErr);
        }
        // Rebuilds the rows at once so the weight row shows the new value without waiting for the
        // diary queue.
        setListAdapter();
    }

    //********************************************************************************************//
    // User Updates and Callbacks
    //********************************************************************************************//

    Action1<Void> onWriteUser = new Action1<Void>() {
        @Override
        public void call(Void user) {
            AppLog.d("User weight updated.r");
        }
    };

    /**
     * Receives errors from loading the user and from the BMI step of that chain; it only logs.
     */
    Action1<Throwable> onUserErr = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Problem with getting or updating user", throwable);
        }
    };

    /**
     * Shows a hint dialog when the BMI is strictly below 20 (Double.compare < 0, so exactly 20
     * shows nothing); skipped while a dialog is open, or when weight, profile or height is missing
     * or not positive.
     */
    private void checkBmiForUser(final User user, final long longWeight) {
        if (mBmiDialog == null) {
            if (longWeight > 0 && user != null && user.getProfile() != null && user.getProfile().getHeight() > 0) {
                int height = user.getProfile().getHeight();
                AppLog.d("[checkBmiForUser] >>> Checking BMI for weight:" + longWeight + " height:" + height);
                boolean shouldShowHint = Double.compare(DiaryUtils.calculateBmi(longWeight, height), 20.0) < 0;
                if (shouldShowHint) {
                    // Not cancelable, so only the OK button closes it, and that button resets
                    // mBmiDialog so a later weight can show the hint again.
                    mBmiDialog = new android.app.AlertDialog.Builder(getActivity()).setTitle(R.string.congratulations_title)
                            .setIcon(R.drawable.scales)
                            .setMessage(R.string.bmi_under_20_msg).setNegativeButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                    dialog.cancel();
                                    mBmiDialog = null;
                                }
                            }).setCancelable(false)
                            .create();
                    mBmiDialog.show();
                }
            } else {
                AppLog.d("[checkBmiForUser] >>> Calculation interrupted as some/all parameters is not entered/valid");
            }
        }
    }

    /**
     * Final subscriber of the user chain; the work happens in its doOnNext steps.
     */
    Action1<User> onGetUser = new Action1<User>() {
        @Override
        public void call(User user) {
            // Nothing is required to be done on GetUser
        }
    };
}
