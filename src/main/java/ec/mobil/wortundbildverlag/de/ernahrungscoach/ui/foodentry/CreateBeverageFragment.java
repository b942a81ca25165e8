/*
 * Dialog fragment for creating or editing a beverage entry for one date and block. It starts from
 * an edited or new Beverage, asks FoodManager for the food and receives it through the food event
 * queue; once the food arrives, it builds the views and fills the beverage from the food. The
 * volume can be entered as text, with the seek bar, or through one unit picker per food unit, and
 * synchronizeUnits keeps all three in step. The finish button saves through DiaryItemManager, then
 * reports the result on UiEventsQueue as a FragmentCloseEvent.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseDialogFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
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
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ErrorUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateBeverageFragment extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Bundle keys for the arguments set in create; BEVERAGE_EXTRA is also used for the saved
     * instance state.
     */
    private static final String FOOD_APP_UUID_EXTRA = "FOOD_APP_UUID_EXTRA";
    private static final String BEVERAGE_EXTRA = "BEVERAGE_EXTRA";
    private static final String DATE_EXTRA = "DATE_EXTRA";
    private static final String BLOCK_EXTRA = "BLOCK_EXTRA";

    @InjectView(R.id.food_header)
    View mFoodHeader;

    @InjectView(R.id.cancel_button)
    Button mCancelButton;

    @InjectView(R.id.finish_button)
    Button mFinishButton;

    @InjectView(R.id.food_volume_edit)
    EditText mVolumeEdit;

    @InjectView(R.id.food_amount_bar)
    SeekBar mFoodAmountBar;

    @InjectView(R.id.title_layout)
    LinearLayout mTitleLayout;

    @InjectView(R.id.li_favorite)
    ImageButton mFavoriteButton;

    @InjectView(R.id.li_trash)
    ImageButton mTrashButton;

    @InjectView(R.id.li_food)
    TextView mFoodNameTv;

    @InjectView(R.id.picker_layout)
    LinearLayout mPickerLayout;

    @Inject
    DiaryItemManager<Beverage> mBeverageManager;
    @Inject
    FoodManager mFoodManager;
    @Inject
    EventQueuesManager<Food> mFoodQueue;
    @Inject
    UiEventsQueue mQueue;

    private Subscription mFoodSubscription;
    private Food mFood;
    private Beverage mBeverage;
    /**
     * Volume the beverage had when the fragment was created; the finish button stays disabled
     * while the volume still equals it.
     */
    private long mStartVolume;
    /**
     * Upper limit for the text field, seek bar and unit pickers. It stays at the BIG range's
     * maximum when no food is found, and is replaced by the food's range maximum once a food
     * arrives.
     */
    private int mMaxVolume = Food.AmountRange.BIG.max();

    /**
     * A null beverage means a new entry; onCreate then creates an empty Beverage.
     */
    public static Fragment create(@NonNull String foodAppUuid, @NonNull String date, int block, @Nullable Beverage beverage) {
        CreateBeverageFragment fragment = new CreateBeverageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FOOD_APP_UUID_EXTRA, foodAppUuid);
        bundle.putString(DATE_EXTRA, date);
        bundle.putInt(BLOCK_EXTRA, block);
        bundle.putParcelable(BEVERAGE_EXTRA, beverage);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved beverage, with the user's edits, takes precedence over the
        // one originally passed in.
        if (savedInstanceState == null) {
            mBeverage = getArguments().getParcelable(BEVERAGE_EXTRA);
        } else {
            mBeverage = savedInstanceState.getParcelable(BEVERAGE_EXTRA);
        }
        if (mBeverage == null) {
            mBeverage = new Beverage();
        }
        // Recorded before any edit, so that editing an existing entry back to its old volume
        // counts as no change.
        mStartVolume = mBeverage.getVolume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current in-progress beverage, not the original argument, so edits survive
        // recreation.
        outState.putParcelable(BEVERAGE_EXTRA, mBeverage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_food_create_beverage, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription is made before the food is requested below, so the reply can reach
        // mOnNext, which runs on the main thread because it touches views.
        mFoodSubscription = mFoodQueue.getObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(mOnNext);

        //prefill from fragment arguments
        String foodAppUuid = getArguments().getString(FOOD_APP_UUID_EXTRA);
        // Date and block always come from the arguments and overwrite whatever the restored or
        // passed beverage held.
        mBeverage.setDate(getArguments().getString(DATE_EXTRA));
        mBeverage.setBlock(getArguments().getInt(BLOCK_EXTRA));
        mFoodManager.getFood(foodAppUuid);

    }

    private Observer<Food> mOnNext = new Observer<Food>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Food food) {
            // An app UUID equal to NO_FOOD_FOUND, ignoring case, marks a missing food; the
            // beverage then keeps its own fields and the views are built without food data.
            if (food.getAppUuid().equalsIgnoreCase("NO_FOOD_FOUND")) {
                mFood = null;
            } else {
                mFood = food;
                mBeverage.setUuidFood(food.getUuid());
                mBeverage.setAppUuidFood(food.getAppUuid());
                mBeverage.setName(food.getName());
                // Stored as a long density scaled by 100; onClick divides by 100 again when it
                // computes the energy.
                mBeverage.setDensity(mFood.getEnergyDensity() * 100);
            }
            // Views are built only after the food answer arrives, because the maximum volume and
            // the unit pickers depend on it.
            prepareViews();
        }
    };

    private void prepareViews() {
        //food related
        if (mFood == null) {
            mFoodHeader.setVisibility(View.GONE);
        } else {
            mMaxVolume = mFood.getAmountRange().max();
            mFoodNameTv.setTypeface(mFoodNameTv.getTypeface(), Typeface.BOLD);
            mFoodNameTv.setText(mFood.getName());
            mFavoriteButton.setSelected(mFood.isFavorite());
            mTrashButton.setVisibility(View.INVISIBLE);
            mFavoriteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // the button is toggling so toggle the view immediately
                    v.setSelected(!v.isSelected());

                    // Branches on the food's stored favorite state, not on the button state that
                    // was just toggled.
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
        //default DiaryItem stuff
        mFinishButton.setEnabled(false);

        //generic stuff
        mCancelButton.setOnClickListener(this);

        mFinishButton.setOnClickListener(this);

        mVolumeEdit.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int volume = 0;
                // Empty or unparseable text leaves the volume at 0, which keeps the finish button
                // disabled.
                try {
                    volume = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    //parse error to empty value
                }
                // For example, with a maximum of 500, typing 600 replaces the text with 500; that
                // edit runs this watcher again, which then stores 500.
                if (volume > mMaxVolume) {
                    s.clear();
                    s.append(Integer.toString(mMaxVolume));
                } else {
                    mBeverage.setVolume(volume);
                    // Passing true leaves the text field alone, because rewriting the field being
                    // typed into would trigger this watcher again.
                    synchronizeUnits(true);
                    checkFinishButtonEnabled();
                }
            }
        });

        // Set before any progress is applied, so that synchronizeUnits can place the thumb
        // anywhere up to the maximum.
        mFoodAmountBar.setMax(mMaxVolume);
        mFoodAmountBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count; setProgress calls from synchronizeUnits report fromUser
                // as false, which stops a feedback loop.
                if (fromUser) {
                    mBeverage.setVolume(progress);
                    synchronizeUnits(false);
                    checkFinishButtonEnabled();
                }
            }
        });
        addUnitViews();
        // Copies the volume of an existing beverage into the text field, seek bar and unit
        // pickers.
        synchronizeUnits(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops food updates from reaching views that no longer exist.
        mFoodSubscription.unsubscribe();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish_button) {
            // For example, density 45 and volume 250 give 11250 / 100 = 112 as energy; long
            // division drops the remainder.
            long density = mBeverage.getDensity();
            long volume = mBeverage.getVolume();
            mBeverage.setEnergy((volume * density) / 100);
            try {
                // A beverage without a database id has never been stored, so it is created;
                // otherwise the stored row is updated.
                if (mBeverage.getDbId() == null) {
                    mBeverageManager.create(mBeverage);
                }
                else {
                    mBeverageManager.update(mBeverage);
                }
                Event event = new FragmentCloseEvent(true, mBeverage.getAppUuid());
                mQueue.nextDiary(event);
            }
            catch (Exception ex) {
                AppLog.e("Error (" + ex.getMessage() + ") for beverage: " + mBeverage);
                ErrorUtils.showErrorDialog(getActivity(), null, getString(R.string.error_edit_after_sync), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.goBackFromStack(getActivity());
                    }
                });
            }
        } else {
            // Every click other than finish, meaning cancel, reports an unsuccessful close without
            // saving.
            Event event = new FragmentCloseEvent(false);
            mQueue.nextDiary(event);
        }
    }

    private void addUnitViews() {
        // Clears earlier pickers, so repeated calls do not stack duplicate rows.
        mTitleLayout.removeAllViewsInLayout();
        mPickerLayout.removeAllViewsInLayout();
        if (mFood != null) {
            for (final FoodUnit unit : mFood.getFoodUnits()) {
                // Units with value 1 are skipped, since they equal the plain volume already shown
                // in the text field.
                if (unit.getValue() != 1) {
                    TextView labelTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.text_view_label, null);
                    TextView picker = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.text_view_number_picker, null);
                    // The unit's view id is both the lookup key in synchronizeUnits and the
                    // request code that onActivityResult matches against.
                    picker.setId(unit.getUnit().getViewId());
                    mTitleLayout.addView(labelTextView);
                    mPickerLayout.addView(picker);
                    picker.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the dialog with the current volume, the unit, this picker's id
                            // as the request code, and the volume limit.
                            UnitPickerDialog.showDialog(CreateBeverageFragment.this, mBeverage.getVolume(), unit, v.getId(), mMaxVolume);
                        }
                    });
                    labelTextView.setText(unit.getUnit().getLabelId());
                    picker.setText("0");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //unit dialogs requestCode is view id
            for (FoodUnit foodUnit : mFood.getFoodUnits()) {
                if (foodUnit.getValue() != 1) {
                    FoodUnit.Units unit = foodUnit.getUnit();
                    if (requestCode == unit.getViewId()) {
                        double value = data.getDoubleExtra("RETURN_VALUE", 0);
                        // The count chosen in the dialog is converted to volume and rounded up,
                        // for example 0.3 of a 333 unit gives 99.9, stored as 100.
                        mBeverage.setVolume((long) Math.ceil(foodUnit.getValue() * value));
                        synchronizeUnits(false);
                        checkFinishButtonEnabled();
                        break;
                    }
                }
            }
        }
    }

    private void checkFinishButtonEnabled() {
        // Enabled only for a positive volume that differs from the starting volume, for example an
        // entry opened at 250 and set back to 250 stays disabled.
        boolean enabled = mBeverage.getVolume() > 0;
        enabled &= !(mBeverage.getVolume() == mStartVolume);
        mFinishButton.setEnabled(enabled);
    }

    private void synchronizeUnits(boolean setVolumeEdit) {
        long volume = mBeverage.getVolume();
        //update edit text and slider, units are now in sync
        if (!setVolumeEdit) {
            // A volume of 0 clears the field instead of showing 0, so the empty state matches what
            // the text watcher treats as 0.
            if (volume > 0) {
                mVolumeEdit.setText(Long.toString(volume));
            } else {
                mVolumeEdit.setText(null);
            }
        }
        // SeekBar clamps progress to its maximum, so the thumb cannot move past mMaxVolume.
        mFoodAmountBar.setProgress((int) volume);//WARNING TYPE CASTING PROBLEM
        if (mFood != null) {
            for (FoodUnit foodUnit : mFood.getFoodUnits()) {
                if (foodUnit.getValue() != 1) {
                    FoodUnit.Units unit = foodUnit.getUnit();
                    // Finds the picker created by addUnitViews through its unit's view id; both
                    // loops apply the same value-1 filter, so a picker exists for every unit
                    // reached here.
                    TextView tv = (TextView) mPickerLayout.findViewById(unit.getViewId());
                    double value = volume / foodUnit.getValue();
                    double value_half = Math.floor(value) + 0.5;
                    String integer = Integer.toString((int) value);
                    // Adds a half mark when the fractional part is at least one half, for example
                    // 2.7 is shown as "2 ½" and 2.3 as "2".
                    if (value >= value_half) integer = integer + " ½";
                    tv.setText(integer);
                }
            }
        }
    }
}
