/*
 * Offers the sources of food for a meal: the favourites, the user's own foods, the custom meals
 * when any exist, and the food groups except drinks. It subscribes to the food group queue and to
 * the custom meals while started, then asks FoodManager to fetch the groups. Both results feed
 * refreshList, which rebuilds the whole list from the latest state of each. The chosen source
 * opens FoodSelectActivity or CustomMealSelectActivity, and an OK result from either is passed
 * back up before this screen closes.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.SimpleTitle;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TextViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.builders.FoodGroupViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.TextViewBuilder;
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
 * Where the food for a meal comes from: the favourites, the member's own foods, the custom meals,
 * or one of the food groups.
 */
public class SelectCategoryActivity extends BaseActivity {
    private static final String MEAL_EXTRA = "MEAL_EXTRA";
    /**
     * Both FoodSelectActivity and CustomMealSelectActivity are started with this single request
     * code, so onActivityResult treats their results the same way.
     */
    private static final int SELECT_FOOD_REQUEST = 241;

    @Inject FoodManager mFoodManager;
    @Inject CustomMealsManager mCustomMealsManager;
    @Inject EventQueuesManager<FoodGroup> mFoodGroupQueue;

    private ListView mListView;
    private ListViewGenericAdapter mAdapter;
    private Meal mMeal;
    /**
     * The list starts empty, so a refresh that runs before the groups arrive shows no group
     * section.
     */
    private List<FoodGroup> mFoodGroups = new ArrayList<>();
    private boolean mHasCustomMeals;

    /**
     * The title rows are kept as fields because onTitleClicked identifies a clicked row by
     * reference, not by its text.
     */
    private SimpleTitle mFavoritesTitle;
    private SimpleTitle mOwnFoodTitle;
    private SimpleTitle mCustomMealsTitle;

    private Subscription mFoodGroupsSubscription = Subscriptions.empty();
    private Subscription mCustomMealsSubscription = Subscriptions.empty();

    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Error loading food categories", throwable);
        }
    };

    /**
     * Each emission replaces the whole group list. For example, 6 groups that include drinks leave
     * 5 in the list.
     */
    private Action1<Response<FoodGroup>> mOnNextFoodGroups = new Action1<Response<FoodGroup>>() {
        @Override
        public void call(Response<FoodGroup> response) {
            mFoodGroups = new ArrayList<>();
            for (FoodGroup foodGroup : response.getList()) {
                // drinks are entered as beverages of the day, not in meals
                if (!FoodManager.DRINKS_TOKEN.equals(foodGroup.getToken())) {
                    mFoodGroups.add(foodGroup);
                }
            }
            refreshList();
        }
    };

    private Action1<List<CustomMeal>> mOnNextCustomMeals = new Action1<List<CustomMeal>>() {
        @Override
        public void call(List<CustomMeal> customMeals) {
            // Only emptiness matters here, since it decides whether the custom meals row is shown.
            mHasCustomMeals = !customMeals.isEmpty();
            refreshList();
        }
    };

    public static void startForResult(Activity context, Meal meal, int requestCode) {
        Intent intent = new Intent(context, SelectCategoryActivity.class);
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

        // selectFood reads the block from this meal, so this screen depends on being started with
        // one.
        mMeal = getIntent().getParcelableExtra(MEAL_EXTRA);
        mFavoritesTitle = new SimpleTitle(getString(R.string.favorites_title));
        mOwnFoodTitle = new SimpleTitle(getString(R.string.own_food_title));
        mCustomMealsTitle = new SimpleTitle(getString(R.string.custom_meals_title));

        // The click handler acts only on the three title rows. Food group rows handle their clicks
        // through FoodGroupViewBuilder, and the header row does nothing.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTitleClicked(mAdapter.getItem(position));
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
        // Both subscriptions are made before the fetch below. The fetch's return value is not
        // used, and groups reach this screen only through mFoodGroupQueue.
        mFoodGroupsSubscription = mFoodGroupQueue.getListObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextFoodGroups, onError);
        mCustomMealsSubscription = mCustomMealsManager.getAll()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextCustomMeals, onError);
        mFoodManager.getFoodGroups();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFoodGroupsSubscription.unsubscribe();
        mCustomMealsSubscription.unsubscribe();
    }

    /**
     * Both callbacks call this method, so it has to rebuild from the current state of each. The
     * order is favourites, own foods, custom meals if any, then a header followed by the groups.
     * For example, no custom meals and 5 groups give 8 rows.
     */
    private void refreshList() {
        if (mAdapter == null) {
            mAdapter = new ListViewGenericAdapter();
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.HEADER, new TextViewBuilder());
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.SIMPLE_TITLE, new SimpleTitleViewBuilder());
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.FOOD_GROUP,
                    new FoodGroupViewBuilder(new FoodGroupViewBuilder.OnFoodGroupClickListener() {
                        @Override
                        public void onFoodGroupClicked(FoodGroup model) {
                            // The group's id becomes the category that FoodSelectActivity queries,
                            // and its name becomes that screen's title.
                            selectFood(AddUiFoodOrigin.FOOD_GROUP, model.getId(), model.getName());
                        }
                    }));
        }
        List<ListViewDisplayable> items = new ArrayList<>();
        items.add(mFavoritesTitle);
        items.add(mOwnFoodTitle);
        if (mHasCustomMeals) {
            items.add(mCustomMealsTitle);
        }
        if (!mFoodGroups.isEmpty()) {
            items.add(new TextViewModel(getString(R.string.food_groups_title)));
            items.addAll(mFoodGroups);
        }
        mAdapter.setList(items);
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onTitleClicked(ListViewDisplayable item) {
        if (item == mFavoritesTitle) {
            // -1 is passed as the category because favourites and own foods are not tied to a
            // group.
            selectFood(AddUiFoodOrigin.FAVORITE, -1L, mFavoritesTitle.getTitle());
        } else if (item == mOwnFoodTitle) {
            selectFood(AddUiFoodOrigin.OWN, -1L, mOwnFoodTitle.getTitle());
        } else if (item == mCustomMealsTitle) {
            CustomMealSelectActivity.startForResult(this, mMeal, SELECT_FOOD_REQUEST);
        }
    }

    private void selectFood(AddUiFoodOrigin origin, long category, String title) {
        // The date is null because the entry goes into the meal, and the block is taken from that
        // meal.
        FoodSelectActivity.startForResult(this, mMeal, null, mMeal.getBlock(), origin, category, title,
                SELECT_FOOD_REQUEST);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data from the next screen is handed on unchanged to this screen's caller. Results
        // that are not OK leave this screen open.
        if (resultCode == RESULT_OK && requestCode == SELECT_FOOD_REQUEST) {
            // food was added to the meal
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The fixed entries of the list, above the food groups.
     */
    static class SimpleTitleViewBuilder extends AbstractViewBuilder<SimpleTitle> {

        /**
         * The row's text view is stored as its holder, and the text is then filled through update.
         * Fresh and recycled rows therefore set the title the same way.
         */
        @Override
        protected View build(Context context, ViewGroup parent, SimpleTitle model) {
            View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_text_black, null);
            setHolder(rowView, rowView.findViewById(R.id.li_header_text));
            return update(context, rowView, parent, model);
        }

        /**
         * A recycled row is refilled through the holder stored in build, without searching the
         * view tree again.
         */
        @Override
        protected View update(Context context, View convertView, ViewGroup parent, SimpleTitle model) {
            TextView title = getHolder(convertView);
            title.setText(model.getTitle());
            return convertView;
        }
    }
}
