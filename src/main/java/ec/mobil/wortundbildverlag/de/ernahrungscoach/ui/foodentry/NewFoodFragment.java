/*
 * Form for a user-defined food or beverage: a name, an energy value and, for food only, a group
 * picked from a spinner. onCreate builds a Food from the arguments. The text watchers and the
 * spinner listener write into that Food as the user edits, and checkFinishButtonEnabled
 * re-evaluates the finish button after each change. Food groups arrive through the
 * EventQueuesManager subscription opened in onViewCreated: beverages get the GTRN group set
 * silently, while foods get a spinner without it. Either button posts a FragmentCloseEvent to the
 * diary stream of UiEventsQueue, which the hosting activity turns into its result.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseDialogFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.AfterTextWatcher;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.Event;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.FragmentCloseEvent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.widgets.MySpinner;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewFoodFragment extends BaseDialogFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private static final String BEVERAGE_EXTRA = "BEVERAGE_EXTRA";
    private static final String CATEGORY_EXTRA = "CATEGORY_EXTRA";
    /**
     * Upper limit for the typed energy value; larger entries are replaced with this number.
     */
    private static final int MAX_ENERGY_DENSITY_KCAL_100 = 1000;

    @InjectView(R.id.cancel_button)
    Button mCancelButton;

    @InjectView(R.id.finish_button)
    Button mFinishButton;

    @InjectView(R.id.energy_info_text)
    TextView mInfoText;

    @InjectView(R.id.energy_per_100_text)
    TextView mEnergyPer100Test;

    @InjectView(R.id.food_name_edit)
    EditText mNameEdit;

    @InjectView(R.id.food_group_header)
    View mFoodGroupHeader;

    @InjectView(R.id.food_group_spinner)
    MySpinner mFoodGroupSpinner;

    @InjectView(R.id.food_energy_edit)
    EditText mEnergyEdit;

    /**
     * The list handed to the spinner, so spinner positions index into it in onItemSelected; it is
     * null until the non-beverage group callback runs.
     */
    private List<FoodGroup> mFoodGroups;

    /**
     * Built in onCreate and changed by every listener; the finish button check reads its state,
     * and the manager receives this instance.
     */
    private Food mFood;

    @Inject
    EventQueuesManager<FoodGroup> mFoodGroupQueue;
    @Inject
    FoodManager mManager;

    @Inject
    UiEventsQueue mQueue;
    private Subscription mFoodGroupSubscription;

    public static Fragment create(boolean beverage, long category) {
        NewFoodFragment fragment = new NewFoodFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(BEVERAGE_EXTRA, beverage);
        bundle.putLong(CATEGORY_EXTRA, category);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default of -1 stands for no group, and checkFinishButtonEnabled requires a group id
        // of zero or more.
        boolean beverage = getArguments().getBoolean(BEVERAGE_EXTRA, false);
        long category = getArguments().getLong(CATEGORY_EXTRA, -1L);

        mFood = new Food();
        mFood.setBeverage(beverage);
        mFood.setPrimaryGroupId(category);
        // A negative density keeps the finish button disabled until a positive value is entered.
        mFood.setEnergyDensity(-1L);
    }

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_food_create_custom, container, false);
    }

    private Action1<Response<FoodGroup>> mOnNextBeverage = new Action1<Response<FoodGroup>>() {
        @Override
        public void call(Response<FoodGroup> foodGroups) {
            // For beverages the user does not choose the group; if several groups carry the GTRN
            // token, the last one in the list wins.
            for (FoodGroup foodGroup : foodGroups.getList()) {
                if ("GTRN".equals(foodGroup.getToken())) {
                    mFood.setPrimaryGroupId(foodGroup.getId());
                }
            }
        }
    };

    private Action1<Response<FoodGroup>> mOnNextNotBeverage = new Action1<Response<FoodGroup>>() {
        @Override
        public void call(Response<FoodGroup> foodGroups) {
            mFoodGroups = foodGroups.getList();

            // Walks the groups once to drop the GTRN group and to find the spinner position of the
            // preselected group; i counts only the groups that stay in the list. Example: with
            // groups A(1), GTRN(2), B(3) and primary id 3, A moves i to 1, GTRN is removed without
            // advancing i, and B matches with selection 1, so the loop breaks and the spinner
            // shows A and B with B selected.
            Iterator<FoodGroup> iter = foodGroups.getList().iterator();
            int selection = -1;
            int i = 0;

            boolean removed = false;
            while (iter.hasNext()) {
                FoodGroup foodGroup = iter.next();
                // A primary id of -1 means there is nothing to preselect, so selection stays -1.
                if (mFood.getPrimaryGroupId() != -1L && foodGroup.getId() == mFood.getPrimaryGroupId()) {
                    selection = i;
                    if (removed) {
                        break;
                    }
                }
                if ("GTRN".equals(foodGroup.getToken())) {
                    iter.remove();
                    removed = true;
                    // Once the group is removed, the loop stops if the match is already found or
                    // if there is nothing to match.
                    if (selection >= 0 || mFood.getPrimaryGroupId() == -1L) {
                        break;
                    }
                    // the removed group takes no position in the spinner
                    continue;
                }

                i++;
            }

            // A selection of -1 is passed when no group matched.
            mFoodGroupSpinner.setDataSource(mFoodGroups, new MySpinner.LabelExtractor<FoodGroup>() {
                @Override
                public String getLabel(FoodGroup object) {
                    return object.getName();
                }
            }, selection);
        }
    };

    /**
     * Failures are only logged, so neither the group list nor the beverage group is updated.
     */
    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable ignore) {
            AppLog.e("Retrieving food groups failed.", ignore);
        }
    };

    /**
     * Needs the bound views. Beverages hide and disable the group spinner and its header, and the
     * unit label reads ml instead of g.
     */
    private void prepareViews() {
        if (mFood != null) {
            if (mFood.isBeverage()) {
                mInfoText.setText(R.string.food_energy_info_beverage);
                mEnergyPer100Test.setText(getActivity().getString(R.string.food_energy_per_100, "ml"));
                mNameEdit.setHint(R.string.food_name_beverage_hint);

                mFoodGroupSpinner.setVisibility(View.GONE);
                mFoodGroupSpinner.setEnabled(false);
                mFoodGroupHeader.setVisibility(View.GONE);
            } else {
                mInfoText.setText(R.string.food_energy_info_meal);
                mEnergyPer100Test.setText(getActivity().getString(R.string.food_energy_per_100, "g"));
                mNameEdit.setHint(R.string.food_name_meal_hint);
            }
            // Starts disabled; every watcher and spinner callback re-checks it.
            mFinishButton.setEnabled(false);

            mCancelButton.setOnClickListener(this);
            mFinishButton.setOnClickListener(this);

            mNameEdit.addTextChangedListener(mNameTextWatcher);
            mEnergyEdit.addTextChangedListener(mEnergyTextWatcher);

            mFoodGroupSpinner.setOnItemSelectedListener(this);

            mNameEdit.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Releasing Enter in the name field opens the group picker. The isEnabled
                    // check skips this for beverages, and returning false lets the key reach the
                    // field as usual.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP && mFoodGroupSpinner.isEnabled()) {
                        mFoodGroupSpinner.onClick(mFoodGroupSpinner); // pop open spinner's popup
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Parses the energy field as a whole number and stores ten times that value on the food.
     * Example: "250" stores 2500, while "1200" is replaced by "1000"; that edit changes the text
     * again, so the watcher runs once more and stores 10000. Empty text, letters, or numbers too
     * long for a long leave density at -1, which is stored as -10 and keeps the finish button
     * disabled.
     */
    private TextWatcher mEnergyTextWatcher = new AfterTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String densityStr = s.toString();
            long density = -1L;
            if (StringUtils.isNotEmpty(densityStr)) {
                try {
                    density = Long.parseLong(densityStr);
                    if (density > MAX_ENERGY_DENSITY_KCAL_100) {
                        s.clear();
                        s.append(Integer.toString(MAX_ENERGY_DENSITY_KCAL_100));
                        // Skips the store here; the follow-up callback from the replaced text does
                        // it.
                        return;
                    }
                } catch (NumberFormatException ignore) { }
            }
            mFood.setEnergyDensity(density * 10L);
            checkFinishButtonEnabled();
        }
    };

    private TextWatcher mNameTextWatcher = new AfterTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            mFood.setName(s.toString());
            checkFinishButtonEnabled();
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription is opened before getFoodGroups is called, so the callback is in place
        // when the request runs. Which callback is used depends on the beverage flag fixed in
        // onCreate.
        if (mFood.isBeverage()) {
            mFoodGroupSubscription = mFoodGroupQueue.getListObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mOnNextBeverage,
                    onError);
        } else {
            mFoodGroupSubscription = mFoodGroupQueue.getListObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mOnNextNotBeverage,
                    onError);
        }
        prepareViews();
        mManager.getFoodGroups();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the subscription from onViewCreated, so group callbacks stop touching the
        // views after they are destroyed.
        mFoodGroupSubscription.unsubscribe();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mFoodGroups, the list the spinner was given.
        long groupId = mFoodGroups.get(position).getId();
        mFood.setPrimaryGroupId(groupId);
        checkFinishButtonEnabled();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // -1 makes the group check fail, which disables the finish button.
        mFood.setPrimaryGroupId(-1L);
        checkFinishButtonEnabled();
    }

    @Override
    public void onClick(View v) {
        Event event;
        if (v.getId() == R.id.finish_button) {
            // The food is handed to the manager before the event carries its app UUID to the host
            // activity; cancel sends an unsuccessful event without one.
            mManager.create(mFood);
            event = new FragmentCloseEvent(true, mFood.getAppUuid());
        } else {
            event = new FragmentCloseEvent(false);
        }

        mQueue.nextDiary(event);
    }

    private void checkFinishButtonEnabled() {
        // Finishing needs a group id of zero or more, a non-empty name and a positive energy
        // density.
        boolean enabled = (mFood.getPrimaryGroupId() >= 0L);
        enabled &= StringUtils.isNotEmpty(mFood.getName());
        enabled &= (mFood.getEnergyDensity() > 0L);
        mFinishButton.setEnabled(enabled);
    }
}
