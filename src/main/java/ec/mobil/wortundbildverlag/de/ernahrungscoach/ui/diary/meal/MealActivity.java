package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.custommeal.SaveCustomMealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders.MealsDrinksSummaryViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.MealsDrinksSummaryItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.builders.MealEntryViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.models.MealEntryViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TextViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateFromFoodActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSearchActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.SelectCategoryActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.TextViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.UuidEnergyPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * One meal of a day with its entries: adding food to it, replacing, editing and deleting its
 * entries, skipping it, moving it (EditMealActivity) and saving it as a custom meal.
 * A meal the day doesn't have yet is stored when something is added to it.
 */
public class MealActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    private static final String MEAL_APP_UUID_EXTRA = "MEAL_APP_UUID_EXTRA";
    private static final String DAY_EXTRA = "DAY_EXTRA";
    private static final String BLOCK_EXTRA = "BLOCK_EXTRA";
    private static final String MEAL_TYPE_EXTRA = "MEAL_TYPE_EXTRA";
    private static final String USER_TYPE_EXTRA = "USER_TYPE_EXTRA";
    private static final int ADD_FOOD_REQUEST = 231;
    private static final int EDIT_MEAL_REQUEST = 232;
    private static final int SAVE_CUSTOM_MEAL_REQUEST = 233;
    private static final int EDIT_ENTRY_REQUEST = 234;

    @InjectView(R.id.meal_entries_empty) View mEmptyView;
    @InjectView(R.id.meal_entries_list) ListView mListView;
    @InjectView(R.id.abo_expired_layout) View mExpiredAboView;
    @InjectView(R.id.skipped_meal_link) TextView mSkippedMealLink;
    @Inject MealsManager mManager;
    @Inject MealEntriesManager mMealEntriesManager;
    @Inject EventQueuesManager<Meal> mMealsQueue;
    @Inject EventQueuesManager<MealEntry> mMealEntriesQueue;

    private Menu mMenu;
    private Meal mMeal;
    // the meal is stored, or being stored
    private boolean mMealStored;
    // what waits for the meal to be stored
    private Runnable mPendingAction;
    private UserType mUserType;
    private MealEntry mSelectedEntry;
    private ListViewGenericAdapter mAdapter;

    private Subscription mealSubscription = Subscriptions.empty();
    private Subscription mealDeleteSubscription = Subscriptions.empty();
    private Subscription mealEntrySubscription = Subscriptions.empty();
    private Subscription mealEntryDeleteSubscription = Subscriptions.empty();

    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Error loading meal", throwable);
        }
    };

    /**
     * The meal shown, or the main meal of its type created for the day meanwhile.
     */
    private Func1<Meal, Boolean> mMealFilter = new Func1<Meal, Boolean>() {
        @Override
        public Boolean call(Meal meal) {
            return meal.getAppUuid().equals(mMeal.getAppUuid())
                    || (mMeal.getDbId() == null && mMeal.isMainMeal() && meal.getType() == mMeal.getType()
                    && meal.getDate().equals(mMeal.getDate()));
        }
    };

    private Action1<Meal> mOnNextMeal = new Action1<Meal>() {
        @Override
        public void call(Meal meal) {
            mMeal = meal;
            mMealStored = true;
            if (mPendingAction != null) {
                Runnable action = mPendingAction;
                mPendingAction = null;
                action.run();
            }
            refreshModel();
        }
    };

    private Action1<String> mOnNextMealDelete = new Action1<String>() {
        @Override
        public void call(String appUuid) {
            if (appUuid.equals(mMeal.getAppUuid())) {
                finish();
            }
        }
    };

    private Action1<MealEntry> mOnNextMealEntry = new Action1<MealEntry>() {
        @Override
        public void call(MealEntry mealEntry) {
            if (mMeal.getDbId() != null && mMeal.getDbId().equals(mealEntry.getMealDbId())) {
                // the meal's totals change with its entries
                mManager.get(mMeal);
            }
        }
    };

    private Action1<String> mOnNextMealEntryDelete = new Action1<String>() {
        @Override
        public void call(String appUuid) {
            if (mMeal.getEntries() != null) {
                for (MealEntry entry : mMeal.getEntries()) {
                    if (entry.getAppUuid().equals(appUuid)) {
                        mManager.get(mMeal);
                        break;
                    }
                }
            }
        }
    };

    public static void start(Context context, String day, int block, Meal.MealType mealType, UserType userType) {
        start(context, null, day, block, mealType, userType);
    }

    public static void start(Context context, String mealAppUuid, String day, int block, Meal.MealType mealType,
                             UserType userType) {
        Intent intent = new Intent(context, MealActivity.class);
        intent.putExtra(MEAL_APP_UUID_EXTRA, mealAppUuid);
        intent.putExtra(DAY_EXTRA, day);
        intent.putExtra(BLOCK_EXTRA, block);
        intent.putExtra(MEAL_TYPE_EXTRA, mealType.ordinal());
        intent.putExtra(USER_TYPE_EXTRA, userType.ordinal());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meal_entries);
        ButterKnife.inject(this);

        Bundle state = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        String mealAppUuid = state.getString(MEAL_APP_UUID_EXTRA);
        mUserType = UserType.values()[state.getInt(USER_TYPE_EXTRA, 0)];
        mMeal = new Meal();
        if (mealAppUuid != null) {
            mMeal.setAppUuid(mealAppUuid);
            mMealStored = true;
        }
        mMeal.setDate(state.getString(DAY_EXTRA));
        mMeal.setBlock(state.getInt(BLOCK_EXTRA, -1));
        mMeal.setType(Meal.MealType.values()[state.getInt(MEAL_TYPE_EXTRA, 0)]);
        mMeal.setEntries(new ArrayList<MealEntry>());

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setSubtitle(DateUtils.formatToDisplay(mMeal.getDateAsDate()));
        }
        setTitle(mMeal.getType().getLabelId());

        mListView.setEmptyView(mEmptyView);
        mExpiredAboView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MembershipsSelectionActivity.startForResult(MealActivity.this, mUserType, 1221);
            }
        });
        mSkippedMealLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSkipped();
            }
        });
        refreshModel();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(MEAL_APP_UUID_EXTRA, mMealStored ? mMeal.getAppUuid() : null);
        outState.putString(DAY_EXTRA, mMeal.getDate());
        outState.putInt(BLOCK_EXTRA, mMeal.getBlock());
        outState.putInt(MEAL_TYPE_EXTRA, mMeal.getType().ordinal());
        outState.putInt(USER_TYPE_EXTRA, mUserType.ordinal());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mealSubscription = mMealsQueue.getObservable()
                .filter(mMealFilter)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextMeal, onError);
        mealDeleteSubscription = mMealsQueue.getDeleteObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextMealDelete, onError);
        mealEntrySubscription = mMealEntriesQueue.getObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextMealEntry, onError);
        mealEntryDeleteSubscription = mMealEntriesQueue.getDeleteObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextMealEntryDelete, onError);

        if (mMealStored) {
            mManager.get(mMeal);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mealSubscription.unsubscribe();
        mealDeleteSubscription.unsubscribe();
        mealEntrySubscription.unsubscribe();
        mealEntryDeleteSubscription.unsubscribe();
    }

    private boolean isActive() {
        return mUserType.equals(UserType.C);
    }

    private boolean hasEntries() {
        return mMeal.getEntries() != null && !mMeal.getEntries().isEmpty();
    }

    /**
     * Runs the action once the meal is stored, storing it first if needed.
     */
    private void withStoredMeal(Runnable action) {
        if (mMeal.getDbId() != null) {
            action.run();
        } else {
            mPendingAction = action;
            if (!mMealStored) {
                mMealStored = true;
                mManager.create(mMeal);
            }
        }
    }

    private void toggleSkipped() {
        mMeal.setSkipped(!mMeal.isSkipped());
        if (mMeal.getDbId() != null) {
            mManager.update(mMeal);
        } else if (!mMealStored) {
            mMealStored = true;
            mManager.create(mMeal);
        }
        refreshModel();
    }

    private void addFood(final boolean search) {
        withStoredMeal(new Runnable() {
            @Override
            public void run() {
                if (mMeal.isSkipped()) {
                    // a meal with food isn't skipped anymore
                    mMeal.setSkipped(false);
                    mManager.update(mMeal);
                }
                if (search) {
                    FoodSearchActivity.startForResult(MealActivity.this, mMeal, ADD_FOOD_REQUEST);
                } else {
                    SelectCategoryActivity.startForResult(MealActivity.this, mMeal, ADD_FOOD_REQUEST);
                }
            }
        });
    }

    private void refreshMenu() {
        boolean active = isActive();
        boolean stored = mMeal.getDbId() != null;
        if (mMenu != null) {
            mMenu.findItem(R.id.action_meal_add).setEnabled(active);
            mMenu.findItem(R.id.action_meal_search).setEnabled(active);
            mMenu.findItem(R.id.action_meal_edit).setEnabled(active && stored);
            mMenu.findItem(R.id.action_meal_save_custom).setEnabled(active && hasEntries());
            mMenu.findItem(R.id.action_meal_delete).setEnabled(active && stored);
        }
    }

    private void refreshModel() {
        refreshMenu();
        boolean active = isActive();
        mExpiredAboView.setVisibility(active ? View.GONE : View.VISIBLE);
        mSkippedMealLink.setVisibility(active && mMeal.isMainMeal() ? View.VISIBLE : View.GONE);
        mSkippedMealLink.setText(mMeal.isSkipped() ? R.string.meal_unskip_link : R.string.meal_skip_link);
        if (hasEntries()) {
            if (mAdapter == null) {
                mAdapter = new ListViewGenericAdapter();
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.HEADER, new TextViewBuilder());
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.MEAL_SUMMARY, new MealsDrinksSummaryViewBuilder());
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.MEAL_ENTRY,
                        new MealEntryViewBuilder(new MealEntryViewBuilder.MealEntryClickListener() {
                            @Override
                            public void onMealEntrySelected(MealEntry entry) {
                                boolean past = !DateUtils.isAfterToday(mMeal.getDate()) || !isActive();
                                ReplaceMealEntryActivity.start(MealActivity.this, entry, past);
                            }

                            @Override
                            public void onMealEntryOptions(View view, MealEntry entry) {
                                showPopup(view, entry);
                            }
                        }));
            }
            mAdapter.setList(populateDisplayItems());
            if (mListView.getAdapter() == null) {
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else if (mAdapter != null) {
            mAdapter.setList(new ArrayList<ListViewDisplayable>());
            mAdapter.notifyDataSetChanged();
        }
    }

    private List<ListViewDisplayable> populateDisplayItems() {
        boolean active = isActive();
        LinkedList<ListViewDisplayable> items = new LinkedList<>();
        long totalEnergy = 0;
        long totalWeight = 0;
        for (MealEntry entry : mMeal.getEntries()) {
            totalEnergy += entry.getEnergy();
            totalWeight += entry.getWeight();
        }
        items.add(new MealsDrinksSummaryItem(mMeal.getType().getLabelId(), totalWeight, totalEnergy, true, false));
        items.add(new TextViewModel(getString(R.string.meal_entries_title)));

        // Split by food, aggregate weight and energy.
        Multimap<String, MealEntryViewModel> entries = LinkedListMultimap.create();
        for (MealEntry entry : mMeal.getEntries()) {
            String foodAppUuid = String.valueOf(entry.getAppUuidFood());
            Collection<MealEntryViewModel> col = entries.get(foodAppUuid);
            MealEntryViewModel vm = new MealEntryViewModel(entry, totalEnergy);
            vm.setActive(active);
            if (!col.isEmpty()) {
                col.iterator().next().addTotals(entry.getEnergy(), entry.getWeight());
                vm.setHasFirst(true);
            }
            entries.put(foodAppUuid, vm);
        }
        // Sort the foods descending by total energy.
        UuidEnergyPair[] mappings = new UuidEnergyPair[entries.keySet().size()];
        int index = 0;
        for (String key : entries.keySet()) {
            mappings[index] = new UuidEnergyPair(key);
            mappings[index].energy = entries.get(key).iterator().next().getTotalEnergy();
            index++;
        }
        Arrays.sort(mappings, Collections.reverseOrder());
        for (UuidEnergyPair mapping : mappings) {
            items.addAll(entries.get(mapping.uuid));
        }
        return items;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_meal_add, Menu.NONE, R.string.meal_add_label)
                .setIcon(R.drawable.ic_action_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, R.id.action_meal_search, Menu.NONE, R.string.meal_search_label)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, R.id.action_meal_edit, Menu.NONE, R.string.meal_edit_label);
        menu.add(Menu.NONE, R.id.action_meal_save_custom, Menu.NONE, R.string.meal_save_custom_label);
        menu.add(Menu.NONE, R.id.action_meal_delete, Menu.NONE, R.string.delete);
        mMenu = menu;
        refreshMenu();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_meal_add:
                addFood(false);
                break;
            case R.id.action_meal_search:
                addFood(true);
                break;
            case R.id.action_meal_edit:
                EditMealActivity.startForResult(this, mMeal, EDIT_MEAL_REQUEST);
                break;
            case R.id.action_meal_save_custom:
                SaveCustomMealActivity.startForResult(this, mMeal.getEntries(), SAVE_CUSTOM_MEAL_REQUEST);
                break;
            case R.id.action_meal_delete:
                showDeleteMealConfirmationDialog();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void showDeleteMealConfirmationDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.delete_meal_question).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mManager.delete(mMeal);
                        finish();
                    }
                }).show();
    }

    private void showDeleteMealEntryConfirmationDialog(final MealEntry entry) {
        String question = getString(R.string.meal_entry_remove_question, entry.getName());
        new AlertDialog.Builder(this).setMessage(question).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMealEntriesManager.delete(entry);
                    }
                }).show();
    }

    public void showPopup(View v, MealEntry entry) {
        PopupMenu popup = new PopupMenu(this, v);
        mSelectedEntry = entry;
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.entries_context_menu);
        if (entry.getRevert() != null) {
            popup.getMenu().findItem(R.id.revert_entry).setVisible(true);
        }
        if (!isActive()) {
            popup.getMenu().findItem(R.id.revert_entry).setEnabled(false);
            popup.getMenu().findItem(R.id.edit_entry).setEnabled(false);
            popup.getMenu().findItem(R.id.delete_entry).setEnabled(false);
        }
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        if (mSelectedEntry != null) {
            MealEntry entry = mSelectedEntry;
            mSelectedEntry = null;
            switch (item.getItemId()) {
                case R.id.revert_entry:
                    MealEntry.revertReplace(entry);
                    mMealEntriesManager.update(entry);
                    handled = true;
                    break;
                case R.id.edit_entry:
                    CreateFromFoodActivity.startForResult(this, entry, mMeal, entry.getAppUuidFood(), EDIT_ENTRY_REQUEST);
                    handled = true;
                    break;
                case R.id.delete_entry:
                    showDeleteMealEntryConfirmationDialog(entry);
                    handled = true;
                    break;
            }
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == EDIT_MEAL_REQUEST) {
                // the meal has moved to another day or time of day
                finish();
            } else if (requestCode == SAVE_CUSTOM_MEAL_REQUEST) {
                boolean override = data.getBooleanExtra(SaveCustomMealActivity.CUSTOM_MEAL_OVERRIDE, false);
                String name = data.getStringExtra(SaveCustomMealActivity.CUSTOM_MEAL_NAME);
                Toast.makeText(this, getString(override ? R.string.custom_meal_overridden_toast
                        : R.string.custom_meal_saved_toast, name), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
