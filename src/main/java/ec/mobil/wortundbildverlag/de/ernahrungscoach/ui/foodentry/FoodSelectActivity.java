/*
 * Lists foods from a single source and lets the user pick one to add, either to a meal or, when no
 * meal was passed, to the beverages of a date and block. The source comes from the start intent:
 * favourites, the user's own foods, or a food group given by its id. Each time the activity
 * starts, it subscribes to the food event queue and reloads the whole list on any change or delete
 * event. Marking a favourite, confirming a delete and creating a new food all go through
 * FoodManager, and the list is rebuilt only when those queue events arrive. Picking a food opens
 * CreateFromFoodActivity. Its OK result is passed back to the caller and this screen then closes.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodFilter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.builders.AddFoodViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.builders.FoodViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.models.AddFoodItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.models.FoodViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * The foods of a food group, the favourites or the member's own foods, to add one to a meal or to
 * the beverages of a day (CreateFromFoodActivity). Favourites are marked here and own foods are
 * created and deleted here.
 */
public class FoodSelectActivity extends BaseActivity {
    /**
     * These intent keys are read back in onCreate. startForResult is the only place that writes
     * them.
     */
    private static final String MEAL_EXTRA = "MEAL_EXTRA";
    private static final String DATE_EXTRA = "DATE_EXTRA";
    private static final String BLOCK_EXTRA = "BLOCK_EXTRA";
    private static final String ORIGIN_EXTRA = "ORIGIN_EXTRA";
    private static final String CATEGORY_EXTRA = "CATEGORY_EXTRA";
    private static final String TITLE_EXTRA = "TITLE_EXTRA";
    /**
     * The request codes tell apart the results of entry creation and new-food creation in
     * onActivityResult.
     */
    private static final int CREATE_ENTRY_REQUEST = 251;
    private static final int NEW_FOOD_REQUEST = 252;

    @Inject FoodManager mFoodManager;
    @Inject EventQueuesManager<Food> mFoodQueue;

    private ListView mListView;
    private ListViewGenericAdapter mAdapter;

    // a meal to add the food to, or else the date and block of the beverages
    private Meal mMeal;
    private String mDate;
    private int mBlock;
    /**
     * True when the intent carried no meal. It selects beverage foods in the favourite and
     * own-food queries and is passed on to NewFoodActivity.
     */
    private boolean mBeverage;
    private AddUiFoodOrigin mOrigin;
    /**
     * This is -1 when the extra is missing. SelectCategoryActivity passes -1 for favourites and
     * own foods, where the query never reads it.
     */
    private long mCategory;

    /**
     * Each subscription starts as an empty one, so the unsubscribe calls in loadFoods and onStop
     * have something to act on before the first real subscription exists.
     */
    private Subscription mFoodsSubscription = Subscriptions.empty();
    private Subscription mFoodSubscription = Subscriptions.empty();
    private Subscription mFoodDeleteSubscription = Subscriptions.empty();

    /**
     * Errors are only logged, and the list keeps whatever it last showed.
     */
    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Error loading foods", throwable);
        }
    };

    private Action1<List<Food>> mOnNextFoods = new Action1<List<Food>>() {
        @Override
        public void call(List<Food> foods) {
            refreshList(foods);
        }
    };

    // a food was marked, created or deleted
    private Action1<Object> mOnFoodChanged = new Action1<Object>() {
        @Override
        public void call(Object food) {
            loadFoods();
        }
    };

    /**
     * The meal may be null to mean beverages, in which case date and block place the entry. The
     * origin is sent as its ordinal and turned back into the enum in onCreate.
     */
    public static void startForResult(Activity context, Meal meal, String date, int block, AddUiFoodOrigin origin,
                                      long category, String title, int requestCode) {
        Intent intent = new Intent(context, FoodSelectActivity.class);
        intent.putExtra(MEAL_EXTRA, meal);
        intent.putExtra(DATE_EXTRA, date);
        intent.putExtra(BLOCK_EXTRA, block);
        intent.putExtra(ORIGIN_EXTRA, origin.ordinal());
        intent.putExtra(CATEGORY_EXTRA, category);
        intent.putExtra(TITLE_EXTRA, title);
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

        mMeal = getIntent().getParcelableExtra(MEAL_EXTRA);
        mDate = getIntent().getStringExtra(DATE_EXTRA);
        mBlock = getIntent().getIntExtra(BLOCK_EXTRA, 0);
        mBeverage = mMeal == null;
        // When the extra is missing, the ordinal defaults to 0, which is the first constant of
        // AddUiFoodOrigin.
        mOrigin = AddUiFoodOrigin.values()[getIntent().getIntExtra(ORIGIN_EXTRA, 0)];
        mCategory = getIntent().getLongExtra(CATEGORY_EXTRA, -1L);
        setTitle(getIntent().getStringExtra(TITLE_EXTRA));
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both the change stream and the delete stream of the food queue trigger a full reload.
        // They are dropped in onStop, so changes made while the screen was stopped are picked up
        // by the loadFoods call at the end of onStart.
        mFoodSubscription = mFoodQueue.getObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnFoodChanged, onError);
        mFoodDeleteSubscription = mFoodQueue.getDeleteObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnFoodChanged, onError);
        loadFoods();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFoodsSubscription.unsubscribe();
        mFoodSubscription.unsubscribe();
        mFoodDeleteSubscription.unsubscribe();
    }

    private void loadFoods() {
        Observable<List<Food>> foods;
        // FOOD_GROUP and any other origin fall to the default branch. That branch queries by
        // category with a fresh filter and ignores mBeverage.
        switch (mOrigin) {
            case FAVORITE:
                foods = mFoodManager.getAllFavorite(mBeverage);
                break;
            case OWN:
                foods = mFoodManager.getAllUserOwn(mBeverage);
                break;
            default:
                foods = mFoodManager.getFoodForGroup(mCategory, FoodFilter.create());
                break;
        }
        // The previous query is cancelled before the new one starts, so a slower earlier result
        // cannot overwrite a newer list.
        mFoodsSubscription.unsubscribe();
        mFoodsSubscription = foods
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextFoods, onError);
    }

    private void refreshList(List<Food> foods) {
        // The adapter and its row builders are created once, on the first result. Later results
        // only replace the adapter's items.
        if (mAdapter == null) {
            mAdapter = new ListViewGenericAdapter();
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.ADD_FOOD, new AddFoodViewBuilder(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewFoodActivity.startForResult(FoodSelectActivity.this, mBeverage, mCategory, NEW_FOOD_REQUEST);
                }
            }));
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.FOOD, new FoodViewBuilder(new FoodViewBuilder.OnFoodClickListener() {
                @Override
                public void onFoodClicked(int action, Food food) {
                    // An action that is neither favourite nor delete is treated as choosing the
                    // food for an entry.
                    switch (action) {
                        case ACTION_FAVORITE:
                            toggleFavorite(food);
                            break;
                        case ACTION_DELETE:
                            showDeleteFoodConfirmationDialog(food);
                            break;
                        default:
                            createEntry(food.getAppUuid());
                            break;
                    }
                }
            }));
        }
        List<ListViewDisplayable> items = new ArrayList<>();
        // Every origin except favourites gets an "add food" row first. For example, own foods with
        // 3 entries give 4 rows, while favourites with 3 entries give 3 rows.
        if (mOrigin != AddUiFoodOrigin.FAVORITE) {
            items.add(new AddFoodItem(mBeverage));
        }
        for (Food food : foods) {
            items.add(new FoodViewModel(food));
        }
        mAdapter.setList(items);
        // The adapter is attached to the list on the first fill only. Later fills just notify it
        // of the change.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void createEntry(String foodAppUuid) {
        // The meal, which is null for beverages, and the date and block tell the entry screen
        // where the food goes. Its result comes back under CREATE_ENTRY_REQUEST.
        CreateFromFoodActivity.startForResult(this, null, mMeal, foodAppUuid, null, mDate, mBlock, CREATE_ENTRY_REQUEST);
    }

    private void toggleFavorite(Food food) {
        // The toast reflects the state before the call. The list itself is not touched here and is
        // reloaded only when mFoodQueue emits an event.
        if (food.isFavorite()) {
            mFoodManager.unmarkFavorite(food);
            Toast.makeText(this, R.string.food_unmark_favorite, Toast.LENGTH_SHORT).show();
        } else {
            mFoodManager.markFavorite(food);
            Toast.makeText(this, R.string.food_mark_favorite, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The food is deleted only after the user confirms. Cancel closes the dialog and changes
     * nothing.
     */
    private void showDeleteFoodConfirmationDialog(final Food food) {
        String question = getString(R.string.food_remove_question, food.getName());
        new AlertDialog.Builder(this).setMessage(question).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mFoodManager.delete(food);
                    }
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Going up finishes without setting a result, so the caller gets Activity's default
        // canceled result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored and the screen stays open. An OK from entry creation
        // is forwarded unchanged to this screen's caller, and the screen then finishes.
        if (resultCode == RESULT_OK) {
            if (requestCode == CREATE_ENTRY_REQUEST) {
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == NEW_FOOD_REQUEST) {
                // the new food goes straight into the meal or the beverages
                createEntry(data.getStringExtra(NewFoodActivity.APP_UUID_EXTRA));
            }
        }
    }
}
