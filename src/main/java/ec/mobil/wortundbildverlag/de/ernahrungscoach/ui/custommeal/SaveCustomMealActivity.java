/*
 * Screen that saves a list of meal entries as a named custom meal. startForResult passes the
 * entries as parcelables, and onCreate wraps each one in a CustomMealEntry inside a new CustomMeal
 * whose caption follows the name field. Finish runs the manager's name check on an IO thread and
 * handles the result on the main thread: a free name creates the meal, while an existing meal with
 * entries triggers a confirmation dialog before it is updated. The result intent carries the name
 * and whether an override happened; cancel returns RESULT_CANCELED.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.custommeal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.AfterTextWatcher;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SaveCustomMealActivity extends BaseActivity implements View.OnClickListener {

    public static final String CUSTOM_MEAL_NAME = "CUSTOM_MEAL_NAME";

    public static final String CUSTOM_MEAL_OVERRIDE = "CUSTOM_MEAL_OVERRIDE";

    private static final String MEAL_ENTRIES_EXTRA = "MEAL_ENTRIES_EXTRA";


    /**
     * The list is copied because putParcelableArrayListExtra takes an ArrayList of Parcelable.
     */
    public static void startForResult(Activity context, List<MealEntry> mealEntries, int requestCode) {
        Intent intent = new Intent(context, SaveCustomMealActivity.class);
        intent.putParcelableArrayListExtra(MEAL_ENTRIES_EXTRA, new ArrayList<Parcelable>(mealEntries));
        context.startActivityForResult(intent, requestCode);
    }

    @InjectView(R.id.cancel_button)
    Button mCancelButton;

    @InjectView(R.id.finish_button)
    Button mFinishButton;

    @InjectView(R.id.custom_meal_name_edit)
    EditText mNameEdit;

    @Inject
    CustomMealsManager mCustomMealsManager;

    /**
     * The meal being built; it is replaced by the stored meal if the user confirms the overwrite.
     */
    private CustomMeal mCustomMeal;
    private List<MealEntry> mMealEntries;
    /**
     * Kept so that onPause can cancel a name check that is still running.
     */
    private Subscription mSubscription;
    private Action1<CustomMeal> mOnNext = new Action1<CustomMeal>() {
        @Override
        public void call(CustomMeal customMeal) {
            handleNameCheckResult(customMeal);
        }
    };
    /**
     * Only logs the failure; the screen stays open with finish enabled, so the user can tap again.
     */
    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Could not check availability for name.", throwable);
        }
    };
    private TextWatcher mNameTextWatcher = new AfterTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The caption is stored untrimmed, so only an empty field disables finish; "  " counts
            // as a name.
            mCustomMeal.setCaption(s.toString());
            checkFinishButtonEnabled();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_custom_meal);
        ButterKnife.inject(this);
        // Expects the extra set by startForResult.
        mMealEntries = getIntent().getParcelableArrayListExtra(MEAL_ENTRIES_EXTRA);
        mCustomMeal = new CustomMeal();
        // The list is attached before it is filled; it is the same object, so the entries added
        // below end up in the meal.
        List<CustomMealEntry> customMealEntries = new ArrayList<>(mMealEntries.size());
        mCustomMeal.setEntries(customMealEntries);
        for (MealEntry mealEntry : mMealEntries) {
            customMealEntries.add(new CustomMealEntry(mealEntry));
        }
        prepareViews();
    }

    @Override
    protected void inject(ActivityComponent graph) {
        graph.inject(this);
    }

    private void prepareViews() {
        // Disabled at first because the caption is still empty.
        mFinishButton.setEnabled(false);
        mCancelButton.setOnClickListener(this);
        mFinishButton.setOnClickListener(this);
        mNameEdit.addTextChangedListener(mNameTextWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A check that has not finished before the pause is dropped, and its result never reaches
        // handleNameCheckResult.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Any click other than finish is treated as cancel.
        if (v.getId() == R.id.finish_button) {
            Observable<CustomMeal> customMealObservable = mCustomMealsManager
                    .checkNameAvailable(mCustomMeal)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            mSubscription = customMealObservable.subscribe(mOnNext, onError);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void handleNameCheckResult(final CustomMeal customMeal) {
        // A null result, or a meal without entries, leads to creating a new meal under this name.
        if (customMeal == null || customMeal.getEntries().isEmpty()) {
            saveMeal(false);
        } else {
            new AlertDialog.Builder(SaveCustomMealActivity.this)
                    .setTitle(R.string.custom_meal_override_title)
                    .setMessage(R.string.custom_meal_override_msg)
                    .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Moves the entries built here onto the returned meal and makes it the
                            // current one, so update writes them to that meal and the result name
                            // comes from it. The cancel button only closes the dialog, and the
                            // screen stays open.
                            customMeal.setEntries(mCustomMeal.getEntries());
                            mCustomMeal = customMeal;
                            saveMeal(true);
                        }
                    }).setNegativeButton(R.string.cancel, null).create().show();
        }
    }

    /**
     * override chooses between updating the existing meal and creating a new one.
     */
    private void saveMeal(boolean override) {
        if (override) {
            mCustomMealsManager.update(mCustomMeal);
        } else {
            mCustomMealsManager.create(mCustomMeal);
        }
        Intent intent = new Intent();
        // The caller reads both extras from the RESULT_OK intent.
        intent.putExtra(CUSTOM_MEAL_OVERRIDE, override);
        intent.putExtra(CUSTOM_MEAL_NAME, mCustomMeal.getCaption());
        setResult(RESULT_OK, intent);
        finish();
    }


    private void checkFinishButtonEnabled() {
        // A null or "" caption disables finish.
        boolean enabled = StringUtils.isNotEmpty(mCustomMeal.getCaption());
        mFinishButton.setEnabled(enabled);
    }
}
