/*
 * Searches the member's foods and custom meals by name so that one can be added to the meal passed
 * in the intent. onStart subscribes to the food list and to the delete events of foods and custom
 * meals, then loadAll asks for foods without beverages and loads the custom meals. Every data
 * arrival and every text change rebuilds the rows from mFoods, mCustomMeals and the current search
 * text. A found food opens CreateFromFoodActivity, and a found custom meal adds its entries
 * directly. Either path finishes this activity with RESULT_OK.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodFilter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.AfterTextWatcher;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TextViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.builders.AddFoodViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.builders.CustomMealViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.builders.FoodViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.models.AddFoodItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.models.CustomMealViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.models.FoodViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.TextViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Finds foods and custom meals by their name, to add them to a meal. The found parts of the names
 * are highlighted.
 */
public class FoodSearchActivity extends BaseActivity {
    private static final String MEAL_EXTRA = "MEAL_EXTRA";
    /**
     * Request codes that onActivityResult uses to tell an entry created from a food apart from a
     * newly created food.
     */
    private static final int CREATE_ENTRY_REQUEST = 261;
    private static final int NEW_FOOD_REQUEST = 262;

    @Inject FoodManager mFoodManager;
    @Inject CustomMealsManager mCustomMealsManager;
    @Inject MealEntriesManager mMealEntriesManager;
    @Inject EventQueuesManager<Food> mFoodQueue;
    @Inject EventQueuesManager<CustomMeal> mCustomMealsQueue;

    private EditText mSearchEdit;
    private ListView mListView;
    private ListViewGenericAdapter mAdapter;

    private Meal mMeal;
    /**
     * Both lists start empty, so a search typed before any data arrives shows only the add food
     * row.
     */
    private List<Food> mFoods = new ArrayList<>();
    private List<CustomMeal> mCustomMeals = new ArrayList<>();

    private Subscription mFoodsSubscription = Subscriptions.empty();
    private Subscription mFoodDeleteSubscription = Subscriptions.empty();
    private Subscription mCustomMealsSubscription = Subscriptions.empty();
    private Subscription mCustomMealDeleteSubscription = Subscriptions.empty();

    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Error searching foods", throwable);
        }
    };

    /**
     * Foods are only taken from the list observable of mFoodQueue; the row list is rebuilt with
     * the current search text each time.
     */
    private Action1<Response<Food>> mOnNextFoods = new Action1<Response<Food>>() {
        @Override
        public void call(Response<Food> response) {
            mFoods = response.getList();
            refreshList();
        }
    };

    private Action1<List<CustomMeal>> mOnNextCustomMeals = new Action1<List<CustomMeal>>() {
        @Override
        public void call(List<CustomMeal> customMeals) {
            mCustomMeals = customMeals;
            refreshList();
        }
    };

    // a food or custom meal was deleted
    private Action1<String> mOnNextDelete = new Action1<String>() {
        @Override
        public void call(String appUuid) {
            loadAll();
        }
    };

    /**
     * The meal travels as a Parcelable extra; the caller gets RESULT_OK after a food entry is
     * created or a custom meal is added.
     */
    public static void startForResult(Activity context, Meal meal, int requestCode) {
        Intent intent = new Intent(context, FoodSearchActivity.class);
        intent.putExtra(MEAL_EXTRA, meal);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_search);
        mSearchEdit = (EditText) findViewById(R.id.food_search_edit);
        mListView = (ListView) findViewById(R.id.food_search_list);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Every edit of the search text rebuilds the rows from the data already loaded; nothing is
        // fetched again.
        mMeal = getIntent().getParcelableExtra(MEAL_EXTRA);
        mSearchEdit.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshList();
            }
        });
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscriptions are made on each start and released in onStop, so no callback reaches the
        // activity while it is stopped.
        mFoodsSubscription = mFoodQueue.getListObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextFoods, onError);
        mFoodDeleteSubscription = mFoodQueue.getDeleteObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextDelete, onError);
        mCustomMealDeleteSubscription = mCustomMealsQueue.getDeleteObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextDelete, onError);
        // Loads again on every start, so changes made in other screens show up on return.
        loadAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFoodsSubscription.unsubscribe();
        mFoodDeleteSubscription.unsubscribe();
        mCustomMealsSubscription.unsubscribe();
        mCustomMealDeleteSubscription.unsubscribe();
    }

    private void loadAll() {
        // The call's return value is not kept; mFoods is only set when the list observable
        // subscribed in onStart emits.
        mFoodManager.getAll(FoodFilter.create().beverages(false));
        // Dropping the previous custom meal load keeps an older result from overwriting a newer
        // one.
        mCustomMealsSubscription.unsubscribe();
        mCustomMealsSubscription = mCustomMealsManager.getAll()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextCustomMeals, onError);
    }

    private void refreshList() {
        // The adapter and its four builders are created on the first refresh, which may come from
        // a text change before any data has arrived.
        if (mAdapter == null) {
            mAdapter = new ListViewGenericAdapter();
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.HEADER, new TextViewBuilder());
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.ADD_FOOD, new AddFoodViewBuilder(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the new food screen; its result comes back in onActivityResult under
                    // NEW_FOOD_REQUEST.
                    NewFoodActivity.startForResult(FoodSearchActivity.this, false, -1L, NEW_FOOD_REQUEST);
                }
            }));
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.CUSTOM_MEAL,
                    new CustomMealViewBuilder(true, new CustomMealViewBuilder.OnCustomMealClickListener() {
                        @Override
                        public void onCustomMealClicked(int action, CustomMeal meal) {
                            if (action == ACTION_DELETE) {
                                showDeleteCustomMealConfirmationDialog(meal);
                            } else {
                                addCustomMeal(meal);
                            }
                        }
                    }));
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.FOOD, new FoodViewBuilder(new FoodViewBuilder.OnFoodClickListener() {
                @Override
                public void onFoodClicked(int action, Food food) {
                    // Favorite toggles the mark, delete asks for confirmation, and any other
                    // action opens the entry screen for the food.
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
        // The search text is trimmed and lowercased with the German locale, just like the names in
        // findOccurrences, so matching ignores case and surrounding spaces.
        mAdapter.setList(populateDisplayItems(mSearchEdit.getText().toString().trim().toLowerCase(Locale.GERMAN)));
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private List<ListViewDisplayable> populateDisplayItems(String searchText) {
        List<ListViewDisplayable> items = new ArrayList<>();
        // The add food row always comes first; with an empty search it is the only row.
        items.add(new AddFoodItem(false));
        if (searchText.isEmpty()) {
            return items;
        }

        List<ListViewDisplayable> customMeals = new ArrayList<>();
        for (CustomMeal customMeal : mCustomMeals) {
            // A custom meal is shown only when its caption contains the search text, and every
            // match is recorded for highlighting.
            List<int[]> occurrences = findOccurrences(customMeal.getCaption(), searchText);
            if (!occurrences.isEmpty()) {
                CustomMealViewModel vm = new CustomMealViewModel(customMeal);
                for (int[] occurrence : occurrences) {
                    vm.addOccurrence(occurrence[0], occurrence[1]);
                }
                customMeals.add(vm);
            }
        }
        // A section header is added only when its section has rows, so a search with no custom
        // meal matches shows no custom meal header.
        if (!customMeals.isEmpty()) {
            items.add(new TextViewModel(getString(R.string.custom_meals_title)));
            items.addAll(customMeals);
        }

        List<ListViewDisplayable> foods = new ArrayList<>();
        for (Food food : mFoods) {
            List<int[]> occurrences = findOccurrences(food.getName(), searchText);
            boolean tagged = false;
            // Tags can make a food match without its name matching; such a food is listed with no
            // highlighted part, for example the tag apple matching a food whose name lacks that
            // word.
            for (String tag : food.getNameSearchTags()) {
                tagged |= !findOccurrences(tag, searchText).isEmpty();
            }
            if (!occurrences.isEmpty() || tagged) {
                FoodViewModel vm = new FoodViewModel(food);
                for (int[] occurrence : occurrences) {
                    vm.addOccurrence(occurrence[0], occurrence[1]);
                }
                foods.add(vm);
            }
        }
        if (!foods.isEmpty()) {
            items.add(new TextViewModel(getString(R.string.foods_title)));
            items.addAll(foods);
        }
        return items;
    }

    /**
     * The start and end of each place where the search text occurs in the name.
     */
    private static List<int[]> findOccurrences(String name, String searchText) {
        // The searchText must be lowercase and non-empty; an empty text would be found again at
        // the same index, and the loop would never end.
        List<int[]> occurrences = new ArrayList<>();
        if (name != null) {
            String lowerName = name.toLowerCase(Locale.GERMAN);
            // For the name Apfel Apfelsaft and the text apfel, the first match is at 0 with end 5,
            // the search resumes at 5 and finds 6 with end 11, and then returns -1, giving [0,5]
            // and [6,11].
            int start = lowerName.indexOf(searchText);
            while (start >= 0) {
                int end = start + searchText.length();
                occurrences.add(new int[]{start, end});
                // The search resumes at the end of the last match, so the matches never overlap;
                // aaa searched for aa gives only [0,2].
                start = lowerName.indexOf(searchText, end);
            }
        }
        return occurrences;
    }

    private void createEntry(String foodAppUuid) {
        // The entry screen's result returns under CREATE_ENTRY_REQUEST, where this activity passes
        // it on and finishes.
        CreateFromFoodActivity.startForResult(this, null, mMeal, foodAppUuid, CREATE_ENTRY_REQUEST);
    }

    /**
     * Adds the entries of the custom meal to the meal.
     */
    private void addCustomMeal(CustomMeal customMeal) {
        // One MealEntry per custom meal entry, each linked to the current meal by its database id;
        // this screen then closes with RESULT_OK and no data.
        for (CustomMealEntry customMealEntry : customMeal.getEntries()) {
            MealEntry mealEntry = new MealEntry(customMealEntry);
            mealEntry.setMealDbId(mMeal.getDbId());
            mMealEntriesManager.create(mealEntry);
        }
        setResult(RESULT_OK);
        finish();
    }

    private void toggleFavorite(Food food) {
        if (food.isFavorite()) {
            mFoodManager.unmarkFavorite(food);
            Toast.makeText(this, R.string.food_unmark_favorite, Toast.LENGTH_SHORT).show();
        } else {
            mFoodManager.markFavorite(food);
            Toast.makeText(this, R.string.food_mark_favorite, Toast.LENGTH_SHORT).show();
        }
        // The change goes through mFoodManager, and the rows are then redrawn from the current
        // view models without rebuilding the list.
        mAdapter.notifyDataSetChanged();
    }

    private void showDeleteFoodConfirmationDialog(final Food food) {
        String question = getString(R.string.food_remove_question, food.getName());
        new AlertDialog.Builder(this).setMessage(question).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is removed from the rows here; the list reloads when a food
                        // delete event reaches mOnNextDelete.
                        mFoodManager.delete(food);
                    }
                }).show();
    }

    private void showDeleteCustomMealConfirmationDialog(final CustomMeal customMeal) {
        String question = getString(R.string.custom_meal_remove_question, customMeal.getCaption());
        new AlertDialog.Builder(this).setMessage(question).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // As with foods, the rows change only after the custom meal delete
                        // observable emits and loadAll runs.
                        mCustomMealsManager.delete(customMeal);
                    }
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving through the home button sets no result, so the caller gets RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results from either screen leave this activity open on its current
        // search.
        if (resultCode == RESULT_OK) {
            if (requestCode == CREATE_ENTRY_REQUEST) {
                // The entry screen's data intent is handed to this activity's caller unchanged.
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == NEW_FOOD_REQUEST) {
                // the new food goes straight into the meal
                createEntry(data.getStringExtra(NewFoodActivity.APP_UUID_EXTRA));
            }
        }
    }
}
