package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DateBlockWrapper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DiaryResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs.DatePickerDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.DayContainerFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Activity to edit a {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal} date, and time of day.
 */
public class EditMealActivity extends BaseActivity implements DatePickerDialog.DateSelectedListener,
        View.OnClickListener {


    /**
     * Starts this activity for a result.
     *
     * @param context     An {@link android.app.Activity} to start this activity from.
     * @param meal        A {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal} to attach as a
     *                    {@link android.os.Parcel} to the {@link android.content.Intent}.
     * @param requestCode The request code passed to
     *                    {@link Activity#startActivityForResult(android.content.Intent, int)}.
     */
    public static void startForResult(Activity context, Meal meal, int requestCode) {
        // The meal travels under MEAL_EXTRA and onCreate reads it back with the same key. It must
        // not be null, because onCreate dereferences it at once.
        Intent intent = new Intent(context, EditMealActivity.class);
        intent.putExtra(MEAL_EXTRA, meal);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * A key to pass an {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal} in a
     * {@link android.content.Intent}.
     */
    private static final String MEAL_EXTRA = "MEAL_EXTRA";

    /**
     * A {@link android.widget.TextView} to display the date for this {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal}.
     */
    @InjectView(R.id.date_picker_tv)
    TextView mDatePicker;

    /**
     * A {@link android.widget.RadioGroup} to select the {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType}.
     *
     * @see {@link #onRadioClicked(android.view.View)}.
     */
    @InjectView(R.id.meal_type_group)
    RadioGroup mMealTypeGroup;

    /**
     * A {@link android.widget.RadioButton} to select {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType#MORNING}.
     *
     * @see {@link #onRadioClicked(android.view.View)}.
     * @see {@link #mMealTypeGroup}.
     */
    @InjectView(R.id.meal_type_breakfast_radio)
    RadioButton mBreakfastRadio;
    /**
     * A {@link android.widget.RadioButton} to select {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType#NOON}.
     *
     * @see {@link #onRadioClicked(android.view.View)}.
     * @see {@link #mMealTypeGroup}.
     */
    @InjectView(R.id.meal_type_lunch_radio)
    RadioButton mLunchRadio;

    /**
     * A {@link android.widget.RadioButton} to select {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType#EVENING}.
     *
     * @see {@link #onRadioClicked(android.view.View)}.
     * @see {@link #mMealTypeGroup}.
     */
    @InjectView(R.id.meal_type_dinner_radio)
    RadioButton mDinnerRadio;
    /**
     * A {@link android.widget.RadioButton} to select {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType#OPTIONAL}.
     *
     * @see {@link #onRadioClicked(android.view.View)}.
     * @see {@link #mMealTypeGroup}.
     */
    @InjectView(R.id.meal_type_optional_radio)
    RadioButton mOptionalRadio;

    /**
     * A {@link android.widget.TextView} that warns the user that a {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType#MORNING}
     * already exists.
     *
     * @see {@link #mBreakfastRadio}.
     */
    @InjectView(R.id.breakfast_info_tv)
    TextView mBreakfastExistsTv;
    /**
     * A {@link android.widget.TextView} that warns the user that a {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType#NOON}
     * already exists.
     *
     * @see {@link #mLunchRadio}.
     */
    @InjectView(R.id.lunch_info_tv)
    TextView mLunchExistsTv;
    /**
     * A {@link android.widget.TextView} that warns the user that a {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType#EVENING}
     * already exists.
     *
     * @see {@link #mDinnerRadio}.
     */
    @InjectView(R.id.dinner_info_tv)
    TextView mDinnerExistsTv;

    /**
     * A {@link android.widget.Button} to finish the editing of this {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal}
     * by setting a return value and closing this {@link android.app.Activity}.
     */
    @InjectView(R.id.finish_button)
    Button mFinishButton;
    /**
     * A {@link android.widget.Button} to finish the editing of this {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal}
     * without returning any value.
     */
    @InjectView(R.id.cancel_button)
    Button mCancelButton;

    /**
     * The {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal} to edit.
     */
    private Meal mMeal;

    /**
     * A {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager} to perform actions
     * on the {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal}.
     */
    @Inject
    MealsManager mMealsManager;

    /**
     * Supplies the meal lists observed in callCheckMeals. Its responses drive the "already exists"
     * warnings.
     */
    @Inject
    EventQueuesManager<Meal> mEventQueue;

    /**
     * The UNIX date of the {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal}.
     */
    private long mDate;

    /**
     * The {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType} of the {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal}.
     */
    private Meal.MealType mType;

    /**
     * If a {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType#MORNING} already exists.
     */
    private boolean mHasBreakfast;

    /**
     * If a {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType#NOON} already exists.
     */
    private boolean mHasLunch;

    /**
     * If a {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType#EVENING} already exists.
     */
    private boolean mHasDinner;

    /**
     * A {@link rx.Subscription} used to unsubscribe the {@link rx.Observable} to the
     * {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager}.
     */
    private Subscription mSubscription = Subscriptions.empty();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be inflated before ButterKnife binds them, and callCheckMeals
        // needs mMeal, mDate and the bound info views before it runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_meal);
        ButterKnife.inject(this);
        mMeal = getIntent().getParcelableExtra(MEAL_EXTRA);
        // mDate starts at the meal's own day, so nothing counts as changed until the user picks
        // another date or type.
        mDate = mMeal.getDateAsDate().getTime();
        mType = mMeal.getType();
        callCheckMeals();
        refreshLayout();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    /**
     * Refresh the layout with the current state of this {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal}.
     */
    private void refreshLayout() {
        // Listeners are registered on every refresh; registering again simply replaces them.
        mCancelButton.setOnClickListener(this);
        mFinishButton.setOnClickListener(this);
        // Finish starts disabled even for a valid type, since an unchanged meal has nothing to
        // save. The switch below only makes it clickable, and a disabled button still ignores
        // clicks.
        mFinishButton.setEnabled(false);
        mFinishButton.setClickable(false);
        // Switching on a null type throws NullPointerException, so the passed meal must carry a
        // type.
        switch (mMeal.getType()) {
            case MORNING:
                mBreakfastRadio.setChecked(true);
                mFinishButton.setClickable(true);
                break;
            case NOON:
                mLunchRadio.setChecked(true);
                mFinishButton.setClickable(true);
                break;
            case EVENING:
                mDinnerRadio.setChecked(true);
                mFinishButton.setClickable(true);
                break;
            case OPTIONAL:
                mOptionalRadio.setChecked(true);
                mFinishButton.setClickable(true);
                break;
        }
        // Shows the meal's stored date, not mDate.
        mDatePicker.setText(DateUtils.formatToDisplay(mMeal.getDateAsDate()));
    }

    /**
     * Listener on the {@link android.widget.RadioButton}s to select a
     * {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType}.
     * <br>If a breakfast, lunch or dinner is clicked and such a meal already exists,
     * a {@link android.app.AlertDialog} will ask if the former should be replaced.
     *
     * @param view A {@link android.view.View} object that notified of the click.
     */
    public void onRadioClicked(View view) {
        // Starting from mType means an unmatched view id leaves the current type unchanged.
        Meal.MealType typeSelected = mType;
        switch (view.getId()) {
            case R.id.meal_type_breakfast_radio:
                // An occupied slot skips the update below; mType then changes only through the
                // dialog's buttons.
                if (mHasBreakfast) {
                    showReplaceMealDialog(Meal.MealType.MORNING);
                    return;
                }
                typeSelected = Meal.MealType.MORNING;
                break;
            case R.id.meal_type_lunch_radio:
                if (mHasLunch) {
                    showReplaceMealDialog(Meal.MealType.NOON);
                    return;
                } else {
                    typeSelected = Meal.MealType.NOON;
                    break;
                }
            case R.id.meal_type_dinner_radio:
                if (mHasDinner) {
                    showReplaceMealDialog(Meal.MealType.EVENING);
                    return;
                }
                typeSelected = Meal.MealType.EVENING;
                break;
            case R.id.meal_type_optional_radio:
                // Optional meals have no existence check and never ask to replace.
                typeSelected = Meal.MealType.OPTIONAL;
                break;
        }

        mType = typeSelected;
        checkFinishEnabled();
    }

    /**
     * Shows an {@link android.app.AlertDialog} asking whether the existing meal of the given
     * {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType} should be replaced.
     *
     * @param type the {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal.MealType} to replace.
     * @see {@link #onRadioClicked(android.view.View)}.
     */
    private void showReplaceMealDialog(final Meal.MealType type) {
        final String mealText = getString(type.getLabelId());
        String title = getString(R.string.replace_meal_title, mealText);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(R.string.replace_meal_message)
                .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming only sets mType. Nothing here touches the other meal of that
                        // type.
                        mType = type;
                        checkFinishEnabled();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining clears both the radio group and mType, so finish stays
                        // disabled until a new choice is made. The previous type is not restored.
                        mMealTypeGroup.clearCheck();
                        mType = null;
                        checkFinishEnabled();
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * Finish the editing of this {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal}
     * by setting a {@link android.app.Activity#RESULT_OK} and closing it.
     */
    public void finishClicked() {
        // Finish is enabled only when mType is non-null (see checkFinishEnabled), so a null type
        // is not written here.
        mMeal.setType(mType);
        mMeal.setDate(new Date(mDate));
        // Takes the block of the matching day. If no entry in DAYS_ARRAY matches the new date, the
        // meal keeps its previous block.
        for (DateBlockWrapper dbw : DayContainerFragment.DAYS_ARRAY) {
            if (dbw.getDate().equals(mMeal.getDate())) {
                mMeal.setBlock(dbw.getBlock());
                break;
            }
        }
        // RESULT_OK carries no data, so the caller has to reload to see the change.
        mMealsManager.update(mMeal);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Finish the editing of this {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal}
     * without returning any result.
     */
    public void cancelClicked() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    /**
     * Open a {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs.DatePickerDialog}.
     *
     * @param view A {@link android.view.View} object that notified of the click.
     */
    public void openDatePicker(View view) {
        // the day of the meal being edited
        long mealDay = mDate;

        // highlight the relevant date
        long[] values = new long[DayContainerFragment.DAYS_ARRAY.length];
        // Defaults to index 0, so a day not found in DAYS_ARRAY highlights the first entry.
        // Matching needs exact millisecond equality, and with duplicates the last match wins.
        int value = 0;
        for (int i = 0; i < values.length; i++) {
            values[i] = DayContainerFragment.DAYS_ARRAY[i].getDateMilliseconds();
            if (values[i] == mealDay) {
                value = i;
            }
        }

        DatePickerDialog.showDialog(this, values, value);
    }

    /**
     * Set the new date selected from the {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs.DatePickerDialog}.
     *
     * @param date The UNIX time of the new date.
     */
    @Override
    public void onDateSelected(long date) {
        // Even when the same date is picked again, the type selection and warnings below are
        // reset.
        if (mDate != date) {
            mDate = date;
            mDatePicker.setText(DateUtils.formatToDisplay(new Date(date)));
        }
        // Flags are reset before the new request because interpret only ever sets them to true.
        // Without this, warnings from the old day would carry over.
        mHasBreakfast = mHasLunch = mHasDinner = false;
        // Clearing the group makes checkFinishEnabled disable finish until a type is picked again,
        // even though mType keeps its value.
        mMealTypeGroup.clearCheck();
        callCheckMeals();
        checkFinishEnabled();
    }

    /**
     * Requests the existing {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal}s
     * of the selected date.
     */
    private void callCheckMeals() {
        // Warnings are hidden up front; interpret only makes them visible again.
        mBreakfastExistsTv.setVisibility(View.GONE);
        mLunchExistsTv.setVisibility(View.GONE);
        mDinnerExistsTv.setVisibility(View.GONE);
        // Drops the previous subscription so repeated date picks do not stack observers. It starts
        // as Subscriptions.empty(), so the first call is harmless.
        mSubscription.unsubscribe();
        // Results are delivered on the main thread because interpret updates views.
        mSubscription = mEventQueue.getListObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(mOnNext);
        // Queries the newly chosen date but still uses the meal's original block.
        mMealsManager.getAll(DateUtils.formatToSimple(new Date(mDate)), mMeal.getBlock());
    }

    /**
     * Enables the finish button if all conditions are valid.
     */
    private void checkFinishEnabled() {
        // Finish needs a chosen type and a real change. For example, re-picking the meal's own day
        // and own type makes both checks false and keeps finish disabled.
        boolean enabled = mType != null;
        if (enabled) {
            // Compares against mMeal.getDate() as a formatToSimple string. Any other stored format
            // would always count as a changed date.
            boolean changedDate = !DateUtils.formatToSimple(new Date(mDate)).equals(mMeal.getDate());
            boolean changedType = !mType.equals(mMeal.getType());
            enabled = changedDate || changedType;
        }
        // -1 is RadioGroup's "nothing checked" id. It catches the case where mType is still set
        // but the group was cleared, as after a date pick.
        if (mMealTypeGroup.getCheckedRadioButtonId() == -1) {
            mFinishButton.setEnabled(false);
            mFinishButton.setClickable(false);
        } else {
            mFinishButton.setEnabled(enabled);
            mFinishButton.setClickable(enabled);
        }
    }

    /**
     * The {@link rx.functions.Action1} to perform on the {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager#getListObservable()}.
     */
    private Action1<Response<Meal>> mOnNext = new Action1<Response<Meal>>() {
        @Override
        public void call(Response<Meal> response) {
            // Unchecked cast: a response that is not a DiaryResponse throws ClassCastException on
            // the main thread.
            DiaryResponse<Meal> meals = (DiaryResponse) response;
            interpret(meals);
        }
    };

    /**
     * Process the response and modify the view accordingly.
     * @param meals The meals of a day.
     */
    private void interpret(DiaryResponse<Meal> meals) {
        // Responses for any day other than mDate are ignored, so a late answer for a previously
        // chosen date changes nothing.
        String date = DateUtils.formatToSimple(new Date(mDate));
        boolean sameDate = date.equals(meals.getDay());
        if (sameDate) {
            boolean breakfastSkipped = false, lunchSkipped = false, dinnerSkipped = false;
            for (Meal meal : meals.getList()) {
                // The edited meal is skipped so it never warns about itself. Every meal in the
                // list needs a non-null app UUID, since equals is called on it.
                if (!meal.getAppUuid().equals(mMeal.getAppUuid())) { // check if it's not the same meal
                    if (meal.getType().equals(Meal.MealType.MORNING)) {
                        mHasBreakfast = true;
                        // If several meals share a type, the last one's skipped flag decides the
                        // label.
                        breakfastSkipped = meal.isSkipped();
                    } else if (meal.getType().equals(Meal.MealType.NOON)) {
                        mHasLunch = true;
                        lunchSkipped = meal.isSkipped();
                    } else if (meal.getType().equals(Meal.MealType.EVENING)) {
                        mHasDinner = true;
                        dinnerSkipped = meal.isSkipped();
                    }
                }
            }
            // show warnings
            if (mHasBreakfast) {
                mBreakfastExistsTv.setVisibility(View.VISIBLE);
                if (breakfastSkipped) {
                    mBreakfastExistsTv.setText(R.string.skipped_label);
                } else {
                    mBreakfastExistsTv.setText(R.string.meal_already_exists);
                }
            }
            if (mHasLunch) {
                mLunchExistsTv.setVisibility(View.VISIBLE);
                if (lunchSkipped) {
                    mLunchExistsTv.setText(R.string.skipped_label);
                } else {
                    mLunchExistsTv.setText(R.string.meal_already_exists);
                }
            }
            if (mHasDinner) {
                mDinnerExistsTv.setVisibility(View.VISIBLE);
                if (dinnerSkipped) {
                    mDinnerExistsTv.setText(R.string.skipped_label);
                } else {
                    mDinnerExistsTv.setText(R.string.meal_already_exists);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops receiving queue responses. onStart does not resubscribe, so no new responses
        // arrive until callCheckMeals runs again on the next date pick.
        mSubscription.unsubscribe();
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are dispatched here. Radio clicks go through onRadioClicked.
        switch (v.getId()) {
            case R.id.cancel_button:
                cancelClicked();
                break;
            case R.id.finish_button:
                finishClicked();
                break;
        }
    }
}
