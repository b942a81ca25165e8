/*
 * Dialog fragment for adding a food to a meal or editing an existing meal entry. It takes a food
 * app UUID, the meal and an optional entry as arguments, asks FoodManager for the food and waits
 * for it on the injected food queue. It then builds the food header, the crumbed switch, the
 * weight field, the seek bar and one picker per food unit whose value is not 1. The weight field,
 * seek bar and unit pickers all write the weight of mMealEntry, and synchronizeUnits keeps them in
 * step. checkFinishButtonEnabled compares the entry against the weight and crumbed state captured
 * in onCreate. Finishing computes the energy, creates or updates the entry through the diary
 * manager and posts a close event on the UI queue, while cancelling posts a close event without
 * saving.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseDialogFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodUnit;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.AfterTextWatcher;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs.UnitPickerDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.Event;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.FragmentCloseEvent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ErrorUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateMealEntryFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Argument key for the app UUID of the food; onNext matches incoming foods against it.
     */
    private static final String FOOD_APP_UUID_EXTRA = "FOOD_APP_UUID_EXTRA";
    private static final String MEAL_ENTRY_EXTRA = "MEAL_ENTRY_EXTRA";
    private static final String MEAL_EXTRA = "MEAL_EXTRA";
    @InjectView(R.id.food_header)
    View mFoodHeader;
    @InjectView(R.id.cancel_button)
    Button mCancelButton;
    @InjectView(R.id.finish_button)
    Button mFinishButton;
    @InjectView(R.id.crumbed_food_title_text)
    View mCrumbedHeader;
    @InjectView(R.id.crumbed_switch_label)
    View mCrumbedSwitchLabel;
    @InjectView(R.id.crumbed_switch)
    Switch mCrumbedSwitch;
    @InjectView(R.id.food_weight_edit)
    EditText mWeightEdit;
    @InjectView(R.id.food_amount_bar)
    SeekBar mFoodAmountBar;
    @InjectView(R.id.title_layout)
    LinearLayout mTitleLayout;
    @InjectView(R.id.picker_layout)
    LinearLayout mPickerLayout;
    @InjectView(R.id.li_favorite)
    ImageButton mFavoriteButton;
    @InjectView(R.id.li_trash)
    ImageButton mTrashButton;
    @InjectView(R.id.li_food)
    TextView mFoodNameTv;
    private Food mFood;
    private MealEntry mMealEntry;
    private Meal mMeal;
    /**
     * Weight and crumbed flag of the entry as they were when onCreate ran; the finish button stays
     * disabled until one of them differs.
     */
    private long mStartWeight;
    private boolean mStartCrumbed;
    /**
     * Upper weight limit for the text field, seek bar and unit pickers; it starts at the BIG range
     * maximum and prepareViews replaces it with the food's own range.
     */
    private int mMaxWeight = Food.AmountRange.BIG.max();
    private Subscription mFoodSubscription;

    @Inject
    EventQueuesManager<Food> mFoodQueue;
    @Inject
    DiaryItemManager<MealEntry> mMealEntryManager;
    @Inject
    UiEventsQueue mQueue;


    @Inject
    FoodManager mFoodManager;

    /**
     * Receives foods from the queue on the main thread; errors and completion are ignored.
     */
    private Observer<Food> mOnNext = new Observer<Food>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Food food) {
            // Only the NO_FOOD_FOUND marker (compared case-insensitively) or a food whose app UUID
            // exactly equals the argument gets past this check.
            if (!food.getAppUuid().equalsIgnoreCase("NO_FOOD_FOUND")
                    && !food.getAppUuid().equals(getArguments().getString(FOOD_APP_UUID_EXTRA))) {
                // another food on the queue (e.g. a favourite being synced), not the one of this entry
                return;
            }
            if (food.getAppUuid().equalsIgnoreCase("NO_FOOD_FOUND")) {
                // no food found
                mFood = null;
            } else {
                mFood = food;
                mMealEntry.setName(food.getName());
                mMealEntry.setUuidFood(food.getUuid());
                mMealEntry.setAppUuidFood(food.getAppUuid());
                if (mMealEntry.isCrumbed()) {
                    // Density is stored times 100, so an energy density of 250 becomes 25000;
                    // onClick divides by 100 again when it computes energy.
                    mMealEntry.setDensity(food.getCrumbedEnergyDensity() * 100L);
                } else {
                    mMealEntry.setDensity(food.getEnergyDensity() * 100L);
                }

            }
            // Runs for both outcomes, so the common controls are wired even when no food was
            // found.
            prepareViews();
        }
    };

    /**
     * meal must not be null, because onCreate reads its database id; mealEntry may be null, in
     * which case a new entry is created.
     */
    public static Fragment create(@NonNull String foodAppUuid, Meal meal,MealEntry mealEntry) {
        CreateMealEntryFragment fragment = new CreateMealEntryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FOOD_APP_UUID_EXTRA, foodAppUuid);
        bundle.putParcelable(MEAL_EXTRA, meal);
        bundle.putParcelable(MEAL_ENTRY_EXTRA, mealEntry);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the state comes from the arguments, after a restore from the bundle
        // written in onSaveInstanceState, so edits made before a configuration change survive.
        if (savedInstanceState == null) {
            mMealEntry = getArguments().getParcelable(MEAL_ENTRY_EXTRA);
            mMeal = getArguments().getParcelable(MEAL_EXTRA);
        } else {
            mMealEntry = savedInstanceState.getParcelable(MEAL_ENTRY_EXTRA);
            mMeal = savedInstanceState.getParcelable(MEAL_EXTRA);

        }
        if (mMealEntry == null) {
            mMealEntry = new MealEntry();
        }
        // Ties the entry to the meal, which also covers entries newly created here.
        mMealEntry.setMealDbId(mMeal.getDbId());
        // Because the baseline is taken here, after a restore it is the saved entry's state rather
        // than the one passed in the arguments.
        mStartWeight = mMealEntry.getWeight();
        mStartCrumbed = mMealEntry.isCrumbed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(MEAL_ENTRY_EXTRA, mMealEntry);
        outState.putParcelable(MEAL_EXTRA, mMeal);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_food_create_entry, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Foods are delivered on the main thread because onNext touches views; the subscription is
        // released in onDestroyView.
        mFoodSubscription = mFoodQueue.getObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mOnNext);
        String foodAppUuid = getArguments().getString(FOOD_APP_UUID_EXTRA);
        // Any return value is ignored; the fragment takes the food from the queue in mOnNext.
        mFoodManager.getFood(foodAppUuid);
    }

    /**
     * Fills the views from mFood and mMealEntry and attaches the listeners; with no food, the
     * header is hidden and no unit pickers are built, so only the weight field and seek bar
     * remain.
     */
    private void prepareViews() {
        // prepare Food specific information
        if (mFood == null) {
            // no food found
            mFoodHeader.setVisibility(View.GONE);
        } else {
            mFoodNameTv.setTypeface(mFoodNameTv.getTypeface(), Typeface.BOLD);
            mFoodNameTv.setText(mFood.getName());
            mFavoriteButton.setSelected(mFood.isFavorite());
            mTrashButton.setVisibility(View.INVISIBLE);
            // The crumbed controls are shown only for foods that have a crumbed energy density,
            // and the switch listener relies on that when it multiplies the value.
            if (mFood.getCrumbedEnergyDensity() != null) {
                mCrumbedHeader.setVisibility(View.VISIBLE);
                mCrumbedSwitchLabel.setVisibility(View.VISIBLE);
                mCrumbedSwitch.setVisibility(View.VISIBLE);
            }
            mMaxWeight = mFood.getAmountRange().max();


            // existing entries of meals not in the future keep their crumbed state
            boolean editBefore = !DateUtils.isAfterToday(mMeal.getDate());
            // A saved entry (non-null database id) in a meal dated today or earlier cannot change
            // its crumbed state; new entries and entries of future meals can.
            if (editBefore && mMealEntry.getDbId() != null) {
                mCrumbedSwitch.setEnabled(false);
            }
            mCrumbedSwitch.setChecked(mMealEntry.isCrumbed());
            mCrumbedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mMealEntry.setCrumbed(isChecked);
                    if (isChecked) {
                        mMealEntry.setDensity(mFood.getCrumbedEnergyDensity() * 100L);
                    } else {
                        mMealEntry.setDensity(mFood.getEnergyDensity() * 100L);
                    }
                    checkFinishButtonEnabled();
                }
            });

            mFavoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's selected state flips immediately, while the branch below
                    // follows the food's stored favorite flag.
                    v.setSelected(!v.isSelected());
                    if (mFood.isFavorite()) {
                        mFoodManager.unmarkFavorite(mFood);
                        Toast.makeText(getActivity(), getString(R.string.food_unmark_favorite), Toast.LENGTH_SHORT).show();
                    } else {
                        mFoodManager.markFavorite(mFood);
                        Toast.makeText(getActivity(), getString(R.string.food_mark_favorite), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // prepare common stuff

        mFinishButton.setEnabled(false);
        // Only these two buttons use the fragment as click listener, which onClick relies on.
        mCancelButton.setOnClickListener(this);
        mFinishButton.setOnClickListener(this);
        mWeightEdit.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text leaves weight at 0, which disables the finish button.
                int weight = 0;
                try {
                    weight = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                }
                // Values above the limit are replaced by the limit, so 900 with a limit of 500
                // becomes 500; changing the Editable here runs this watcher again, and that second
                // pass stores the clamped value.
                if (weight > mMaxWeight) {
                    s.clear();
                    s.append(Integer.toString(mMaxWeight));
                } else {
                    mMealEntry.setWeight(weight);
                    // true leaves the text field itself untouched while the user types in it; only
                    // the seek bar and pickers are updated.
                    synchronizeUnits(true);
                    checkFinishButtonEnabled();
                }

            }
        });
        mFoodAmountBar.setMax(mMaxWeight);
        mFoodAmountBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count; setProgress calls from synchronizeUnits arrive with
                // fromUser false and are ignored, which prevents a feedback loop.
                if (fromUser) {
                    mMealEntry.setWeight(progress);
                    synchronizeUnits(false);
                    checkFinishButtonEnabled();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // add unit views
        addUnitViews();

        // Pushes the entry's current weight into all controls once they exist.
        synchronizeUnits(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops queue deliveries from reaching views that no longer exist.
        mFoodSubscription.unsubscribe();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onClick(View v) {

        // Any id other than the finish button is treated as cancel.
        if (v.getId() == R.id.finish_button) {
            // calculate energy
            long density = mMealEntry.getDensity();
            long weight = mMealEntry.getWeight();
            // Undoes the times-100 scaling of the density: a density of 25000 and a weight of 200
            // give 25000 * 200 / 100 = 50000.
            mMealEntry.setEnergy(density * weight / 100l);

            try {
                // An entry without a database id has never been stored, so it is created;
                // otherwise it is updated.
                if (mMealEntry.getDbId() == null) {
                    mMealEntryManager.create(mMealEntry);
                } else {
                    mMealEntryManager.update(mMealEntry);
                }
                // The close event carries true and the entry's app UUID only after a successful
                // save.
                Event event = new FragmentCloseEvent(true, mMealEntry.getAppUuid());
                mQueue.nextDiary(event);
            } catch (Exception ex) {
                // Any failure from create or update is logged together with the entry, and the
                // error dialog's button navigates back.
                AppLog.e("Error (" + ex.getMessage() + ") in meal-entry: " + mMealEntry, ex);
                ErrorUtils.showErrorDialog(this.getActivity(), null, getString(R.string.error_edit_after_sync),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.goBackFromStack(getActivity());
                            }
                        });
            }


        } else {
            Event event = new FragmentCloseEvent(false);
            mQueue.nextDiary(event);
        }
    }

    // Helper methods
    private void addUnitViews() {
        // Clears earlier labels and pickers so that repeated calls do not duplicate them.
        mTitleLayout.removeAllViewsInLayout();
        mPickerLayout.removeAllViewsInLayout();
        if (mFood == null) {
            return;
        }
        for (final FoodUnit unit : mFood.getFoodUnits()) {
            // Units whose value is exactly 1 get no picker; synchronizeUnits and onActivityResult
            // apply the same test, so all three agree on which units have pickers.
            if (unit.getValue() != 1) {
                TextView labelTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.text_view_label, null);
                TextView picker = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.text_view_number_picker, null);
                // The unit's view id serves as the picker's id, as the request code passed to
                // UnitPickerDialog, and as the key that onActivityResult and synchronizeUnits use
                // to find the unit.
                picker.setId(unit.getUnit().getViewId());
                mTitleLayout.addView(labelTextView);
                mPickerLayout.addView(picker);
                picker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UnitPickerDialog.showDialog(CreateMealEntryFragment.this, mMealEntry.getWeight(), unit, v.getId(), mMaxWeight);
                    }
                });
                labelTextView.setText(unit.getUnit().getLabelId());
                picker.setText("0");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Finds the unit whose view id equals the request code and converts the returned count
            // to a weight.
            for (FoodUnit foodUnit : mFood.getFoodUnits()) {
                if (foodUnit.getValue() != 1) {
                    FoodUnit.Units unit = foodUnit.getUnit();
                    if (requestCode == unit.getViewId()) {
                        double value = data.getDoubleExtra("RETURN_VALUE", 0f);
                        // Rounds up, so 1.25 of a unit worth 30 gives ceil(37.5) = 38.
                        mMealEntry.setWeight((long) Math.ceil(foodUnit.getValue() * value));
                        synchronizeUnits(false);
                        checkFinishButtonEnabled();
                        return;
                    }
                }
            }
        }
    }

    private void checkFinishButtonEnabled() {
        // Enabled only for a positive weight together with a change of either the weight or the
        // crumbed flag: with a start of 150, typing 150 keeps it off and 160 turns it on, and a
        // weight of 0 keeps it off whatever the flag.
        boolean enabled = mMealEntry.getWeight() > 0 & (mMealEntry.getWeight() != mStartWeight || mMealEntry.isCrumbed() != mStartCrumbed);
        mFinishButton.setEnabled(enabled);
    }

    private void synchronizeUnits(boolean editText) {
        long weight = mMealEntry.getWeight();
        if (!editText) {
            if (weight > 0) {
                mWeightEdit.setText(Long.toString(weight));
            } else {
                mWeightEdit.setText(null);
            }
        }
        // The seek bar is always updated, and its listener ignores this change because fromUser is
        // false.
        mFoodAmountBar.setProgress((int) weight);

        if (mFood == null) {
            return;
        }
        for (FoodUnit foodUnit : mFood.getFoodUnits()) {
            if (foodUnit.getValue() != 1) {
                FoodUnit.Units unit = foodUnit.getUnit();
                TextView tv = (TextView) mPickerLayout.findViewById(unit.getViewId());
                // Number of this unit contained in the current weight.
                double value = weight / foodUnit.getValue();
                String integer = Integer.toString((int) value);
                // Units other than scoops show a half sign when the fractional part is 0.5 or
                // more, so a count of 2.7 shows "2 ½" and 2.3 shows "2"; scoops show only the
                // whole number.
                if (unit != FoodUnit.Units.SCOOP) {
                    double value_half = Math.floor(value) + 0.5;
                    if (value >= value_half) {
                        integer += " \u00BD";
                    }
                }
                tv.setText(integer);
            }
        }
    }
}
