/*
 * Lists the member's custom meals so that one can be added to the meal passed in the intent or
 * deleted. onStart subscribes to the delete events of mCustomMealsQueue and loads all custom
 * meals; each load result is wrapped in view models and shown through a ListViewGenericAdapter
 * that is created once and reused. Tapping a meal turns each of its entries into a MealEntry of
 * the current meal and finishes with RESULT_OK. Deleting goes through a confirmation dialog, and
 * the list is reloaded only when the delete observable emits. onStop releases both subscriptions.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.builders.CustomMealViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.models.CustomMealViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * The member's custom meals: one is added to the meal with all its entries, or deleted.
 */
public class CustomMealSelectActivity extends BaseActivity {
    /**
     * Key under which startForResult stores the meal and onCreate reads it back.
     */
    private static final String MEAL_EXTRA = "MEAL_EXTRA";

    @Inject CustomMealsManager mCustomMealsManager;
    @Inject MealEntriesManager mMealEntriesManager;
    /**
     * Only its delete observable is used, as the trigger to reload the list.
     */
    @Inject EventQueuesManager<CustomMeal> mCustomMealsQueue;

    private ListView mListView;
    private ListViewGenericAdapter mAdapter;
    private Meal mMeal;

    /**
     * Starting from an empty subscription lets onStop and loadCustomMeals call unsubscribe before
     * any real subscription exists.
     */
    private Subscription mCustomMealsSubscription = Subscriptions.empty();
    private Subscription mCustomMealDeleteSubscription = Subscriptions.empty();

    /**
     * Shared by the load and the delete stream, so both kinds of failure are only logged and the
     * list keeps its last content.
     */
    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Error loading custom meals", throwable);
        }
    };

    private Action1<List<CustomMeal>> mOnNextCustomMeals = new Action1<List<CustomMeal>>() {
        @Override
        public void call(List<CustomMeal> customMeals) {
            refreshList(customMeals);
        }
    };

    /**
     * The emitted uuid is not looked at; any deletion reloads the whole list.
     */
    private Action1<String> mOnNextDelete = new Action1<String>() {
        @Override
        public void call(String appUuid) {
            loadCustomMeals();
        }
    };

    /**
     * The meal goes into the intent as a Parcelable; the caller's onActivityResult sees RESULT_OK
     * only when a custom meal was added.
     */
    public static void startForResult(Activity context, Meal meal, int requestCode) {
        Intent intent = new Intent(context, CustomMealSelectActivity.class);
        intent.putExtra(MEAL_EXTRA, meal);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_single_listview);
        mListView = (ListView) findViewById(R.id.list_view_single);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        setTitle(R.string.custom_meals_title);

        // Read after setContentView; addCustomMeal later needs its database id to link the new
        // entries.
        mMeal = getIntent().getParcelableExtra(MEAL_EXTRA);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed in onStart and released in onStop, so deletions only reload the list while
        // the activity is started.
        mCustomMealDeleteSubscription = mCustomMealsQueue.getDeleteObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextDelete, onError);
        loadCustomMeals();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCustomMealsSubscription.unsubscribe();
        mCustomMealDeleteSubscription.unsubscribe();
    }

    private void loadCustomMeals() {
        // Dropping the previous load first means an older, slower result can no longer reach
        // refreshList after a newer one.
        mCustomMealsSubscription.unsubscribe();
        mCustomMealsSubscription = mCustomMealsManager.getAll()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextCustomMeals, onError);
    }

    private void refreshList(List<CustomMeal> customMeals) {
        // The adapter and its single builder are made on the first result and kept; later calls
        // only swap the items.
        if (mAdapter == null) {
            mAdapter = new ListViewGenericAdapter();
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.CUSTOM_MEAL,
                    new CustomMealViewBuilder(true, new CustomMealViewBuilder.OnCustomMealClickListener() {
                        @Override
                        public void onCustomMealClicked(int action, CustomMeal meal) {
                            // A delete action only asks for confirmation; every other action adds
                            // the meal at once.
                            if (action == ACTION_DELETE) {
                                showDeleteCustomMealConfirmationDialog(meal);
                            } else {
                                addCustomMeal(meal);
                            }
                        }
                    }));
        }
        List<ListViewDisplayable> items = new ArrayList<>();
        for (CustomMeal customMeal : customMeals) {
            items.add(new CustomMealViewModel(customMeal));
        }
        mAdapter.setList(items);
        // The first refresh attaches the adapter to the list; later ones just tell it that the
        // items changed.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the entries of the custom meal to the meal.
     */
    private void addCustomMeal(CustomMeal customMeal) {
        // One MealEntry is created per custom meal entry, each tied to the current meal by its
        // database id; a custom meal without entries adds nothing but still finishes with
        // RESULT_OK.
        for (CustomMealEntry customMealEntry : customMeal.getEntries()) {
            MealEntry mealEntry = new MealEntry(customMealEntry);
            mealEntry.setMealDbId(mMeal.getDbId());
            mMealEntriesManager.create(mealEntry);
        }
        // No data intent is returned; the caller only learns that entries were added.
        setResult(RESULT_OK);
        finish();
    }

    private void showDeleteCustomMealConfirmationDialog(final CustomMeal customMeal) {
        String question = getString(R.string.custom_meal_remove_question, customMeal.getCaption());
        new AlertDialog.Builder(this).setMessage(question).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is not changed here; it is rebuilt when the delete observable
                        // emits and mOnNextDelete reloads it.
                        mCustomMealsManager.delete(customMeal);
                    }
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closing through the home button sets no result, so the caller receives the default
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
