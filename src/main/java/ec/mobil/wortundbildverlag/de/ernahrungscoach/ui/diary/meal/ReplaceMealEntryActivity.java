/*
 * Shows one diary meal entry as an inactive header and lists foods that can replace it, then
 * rewrites the entry with the chosen food. The entry and the past flag come from the launch intent
 * or from the saved state, and they are written back when the state is saved. While started, the
 * activity subscribes to the meal-entry queue, filtered by the entry's app UUID, which keeps
 * mMealEntry current. It also subscribes to the food manager's alternatives, which flow through
 * refreshModel and populateDisplayItems into a list adapter. Choosing a row calls replaceFood,
 * which stores a revert snapshot, updates the entry through the manager and closes the screen.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.filters.AppUuidFilter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntryRevert;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.AlternativeFoods;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodLink;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.VideoActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.builders.MealEntryViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.builders.ReplaceMealEntryViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.models.MealEntryViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.models.ReplaceMealEntryViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable.ViewType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TextViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TipViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.TextViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.TipViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class ReplaceMealEntryActivity extends BaseActivity {

    /**
     * Intent extras and saved state use the same two keys, so onCreate reads either source the
     * same way.
     */
    private static final String PAST_EXTRA = "PAST_EXTRA";
    private static final String MEAL_ENTRY_EXTRA = "MEAL_ENTRY_EXTRA";

    /**
     * Filled through inject(ActivityComponent) by the dependency injector, not by ButterKnife.
     */
    @Inject MealEntriesManager mManager;
    @Inject FoodManager mFoodManager;
    @Inject EventQueuesManager<MealEntry> mealEntriesQueue;

    /**
     * Bound in onCreate by ButterKnife.inject; prepareHeaderView needs these views bound before it
     * runs.
     */
    @InjectView(R.id.list_view_single) ListView mListView;
    @InjectView(R.id.replace_header_view) View mReplaceHeaderView;
    @InjectView(R.id.li_meal_actions) View mMealActionsDots;

    /**
     * Created on the first non-null alternatives result and reused for every later result.
     */
    private ListViewGenericAdapter mAdapter;
    /**
     * The entry being replaced; it is swapped whole whenever a matching entry arrives on the
     * queue, and it is handed to every replacement row.
     */
    private MealEntry mMealEntry;
    /**
     * Stays null until the alternatives observable emits; refreshModel treats null as no
     * alternatives.
     */
    private AlternativeFoods mAlternativeFoods;
    /**
     * Selects the alternative wording instead of the replace wording for titles and messages, and
     * is passed into every replacement row.
     */
    private boolean mPast;

    /**
     * Launches the screen for the given entry; both values are read back in onCreate on a fresh
     * start.
     */
    public static void start(final Context context, final MealEntry mealEntry,
                             final boolean past) {
        final Intent intent = new Intent(context, ReplaceMealEntryActivity.class);
        intent.putExtra(PAST_EXTRA, past);
        intent.putExtra(MEAL_ENTRY_EXTRA, mealEntry);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.replace_activity);
        ButterKnife.inject(this);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // A fresh launch reads the intent and a recreated activity reads the bundle from
        // onSaveInstanceState; in both cases a missing past flag defaults to true.
        if (savedInstanceState == null) {
            mMealEntry = getIntent().getParcelableExtra(MEAL_ENTRY_EXTRA);
            mPast = getIntent().getBooleanExtra(PAST_EXTRA, true);
        } else {
            mMealEntry = savedInstanceState.getParcelable(MEAL_ENTRY_EXTRA);
            mPast = savedInstanceState.getBoolean(PAST_EXTRA, true);
        }

        // Only past entries get the alternative title; otherwise the activity keeps the title it
        // already has.
        if (mPast) {
            setTitle(R.string.alternative_activity_title);
        }
        // Must run after ButterKnife.inject and after mMealEntry is set, because it draws that
        // entry into the bound header view.
        prepareHeaderView();
    }

    @Override
    protected void inject(final ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saves the current entry, which may already differ from the launch extra after a queue
        // update, so a recreated activity shows the latest one.
        outState.putParcelable(MEAL_ENTRY_EXTRA, mMealEntry);
        outState.putBoolean(PAST_EXTRA, mPast);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reuses the meal-entry row builder to draw the entry as a header. The builder gets no
     * listener, the model is marked inactive and without the changed marker, and the action dots
     * are hidden afterwards so the header offers no actions.
     */
    private void prepareHeaderView() {
        final MealEntryViewBuilder viewBuilder =
                new MealEntryViewBuilder(null);
        // The view holder is set through a static call on the builder class before buildView uses
        // the header view.
        MealEntryViewBuilder.setViewHolder(mReplaceHeaderView);
        final MealEntryViewModel mealEntryViewModel = new MealEntryViewModel(mMealEntry, 0l);
        mealEntryViewModel.setActive(false);
        mealEntryViewModel.setShowChanged(false);
        viewBuilder.buildView(this, mReplaceHeaderView, null, mealEntryViewModel);
        mMealActionsDots.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled;
        final int id = item.getItemId();


        switch (id) {
            case android.R.id.home:
                finish();

                // Set true to notify the home button was pressed.
                handled = true;
                break;

            default:

                // Notify the listener this menu item was not handled.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Shared by both subscriptions. Errors are only logged, so the list keeps whatever it showed
     * before, and the failed stream delivers nothing more until onStart subscribes again.
     */
    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(final Throwable throwable) {
            AppLog.e("Replace meal entry error while retrieving data.", throwable);
        }
    };


    /**
     * Swaps in the newer entry without redrawing the header or the list; the new value is used the
     * next time the list is rebuilt.
     */
    private Action1<MealEntry> mOnNextMealEntry = new Action1<MealEntry>() {
        @Override
        public void call(final MealEntry mealEntry) {
            mMealEntry = mealEntry;
        }
    };

    /**
     * Each emission replaces the stored alternatives and rebuilds the list on the main thread.
     */
    private Action1<AlternativeFoods> mOnNextFoodAlts = new Action1<AlternativeFoods>() {
        @Override
        public void call(final AlternativeFoods alternativeFoods) {
            mAlternativeFoods = alternativeFoods;
            refreshModel();
        }
    };

    /**
     * Both start as empty subscriptions, so onStop can unsubscribe even if onStart never assigned
     * real ones.
     */
    private Subscription mealEntrySubscription = Subscriptions.empty();
    private Subscription foodAltSubscription = Subscriptions.empty();

    @Override
    protected void onStart() {
        super.onStart();

        // Keeps only queue events for this entry's app UUID. The work is subscribed on the io
        // scheduler and delivered on the main thread, where the handlers touch fields and views.
        mealEntrySubscription = mealEntriesQueue
                .getObservable()
                .filter(new AppUuidFilter<MealEntry>(mMealEntry.getAppUuid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextMealEntry, onError);

        // Alternatives are requested for the entry's food and crumbed flag as they are when the
        // activity starts.
        foodAltSubscription = mFoodManager
                .getAlternatives(mMealEntry.getAppUuidFood(), mMealEntry.isCrumbed())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextFoodAlts, onError);
        // Asked only after both subscriptions exist; from then on, any matching entry on the queue
        // replaces mMealEntry.
        mManager.get(mMealEntry);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends both streams started in onStart, so no callback runs while the activity is stopped;
        // the next onStart creates fresh subscriptions.
        mealEntrySubscription.unsubscribe();
        foodAltSubscription.unsubscribe();
    }

    /**
     * Rebuilds the list from mAlternativeFoods. A null value clears an existing adapter. Otherwise
     * the adapter is created once with one builder per view type, given a new item list, and
     * either attached on the first pass or notified on later passes.
     */
    private void refreshModel() {
        if (mAlternativeFoods == null) {
            // no alternatives found
            if (mAdapter != null) {
                mAdapter.setList(new ArrayList<ListViewDisplayable>());
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (mAdapter == null) {
                mAdapter = new ListViewGenericAdapter();
                mAdapter.registerBuilder(ViewType.HEADER, new TextViewBuilder());
                mAdapter.registerBuilder(ViewType.INFO_TEXT, new TextViewBuilder(
                        R.layout.common_li_text_black));
                // The tip link listener ignores the link type and value and always starts
                // VideoActivity with the same raw resource.
                mAdapter.registerBuilder(ViewType.TIP, new TipViewBuilder(new TipViewBuilder.TipLinkClickListener() {
                    @Override
                    public void onLinkClicked(final FoodLink.LinkType type, final String link) {
                        VideoActivity.start(getApplicationContext(), R.raw.brotzeit);
                    }
                }));
                // Tapping a replacement row hands the row's entry and the chosen food to
                // replaceFood.
                mAdapter.registerBuilder(ViewType.MEAL_ENTRY, new ReplaceMealEntryViewBuilder(new ReplaceMealEntryViewBuilder.MealEntryReplaceListener() {
                    @Override
                    public void onReplaceMealEntry(final View view, final MealEntry mealEntry, final Food targetFood) {
                        replaceFood(mealEntry, targetFood);
                    }
                }));
            }
            mAdapter.setList(populateDisplayItems());
            // The adapter is attached only once; later refreshes only notify it of the new list.
            if (mListView.getAdapter() == null) {
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the rows from top to bottom: one info text, a crumbed note, a tip, and then either a
     * no-alternatives message or the highlighted and other alternatives with their headers. Relies
     * on mAlternativeFoods being non-null, which refreshModel checks before calling it.
     */
    private List<ListViewDisplayable> populateDisplayItems() {
        final LinkedList<ListViewDisplayable> alternativeList = new LinkedList<>();
        String infoText;

        // The food's own info text wins; the group's info text is used only when the food's text
        // is empty and a group exists.
        infoText = mAlternativeFoods.getFood().getInfoText();
        if (!StringUtils.isEmpty(infoText)) {
            alternativeList.add(new TextViewModel(infoText, ViewType.INFO_TEXT));
        } else {
            if (mAlternativeFoods.getGroup() != null) {
                infoText = mAlternativeFoods.getGroup().getInfoText();
                if (!StringUtils.isEmpty(infoText)) {
                    alternativeList.add(new TextViewModel(infoText, ViewType.INFO_TEXT));
                }
            }
        }

        // Crumbed entries get this note in addition to the info text above.
        if (mMealEntry.isCrumbed()) {
            alternativeList.add(new TextViewModel(getString(R.string.crumbed_info_text), ViewType.INFO_TEXT));
        }

        // A tip is shown only when the alternatives have a group.
        if (mAlternativeFoods.getGroup() != null) {
            final String tipText = mAlternativeFoods.getFood().getChangeRatioText();
            final FoodLink link = mAlternativeFoods.getFood().getFoodLink();

            final String groupTipText = mAlternativeFoods.getGroup().getChangeRatioText();
            //CHECK IF FOOD GROUP BRT
            if (!StringUtils.isEmpty(groupTipText) &&
                    mAlternativeFoods.getGroup().getToken().equals("BRT")) {
                FoodLink foodLink = new FoodLink();
                foodLink.setLinkType(FoodLink.LinkType.VIDEO);
                alternativeList.add(new TextViewModel(getString(R.string.tip_label)));
                alternativeList.add(new TipViewModel(mAlternativeFoods.getGroup().getChangeRatioText(),
                        foodLink));
            } else if (!StringUtils.isEmpty(tipText)) {
                alternativeList.add(new TextViewModel(getString(R.string.tip_label)));
                alternativeList.add(new TipViewModel(tipText, link));
            }
        }

        //NO ALTERNATIVES
        if (mAlternativeFoods.isEmpty()) {
            int title;
            int msg;
            if (mPast) {
                title = R.string.alternative_options_title;
                msg = R.string.no_alternatives_meal_entries;
            } else {
                title = R.string.replace_options_title;
                msg = R.string.no_replacements_meal_entries;
            }
            // The header gets the literal prefix "Weitere " before the title.
            alternativeList.add(new TextViewModel("Weitere " + getString(title)));
            alternativeList.add(new TextViewModel(getString(msg),
                    ViewType.INFO_TEXT));
        } else {

            //GREEN FOOD INFO TEXT
            if (isGreenFood()) {
                alternativeList.add(new TextViewModel(
                        getString(R.string.replacing_green_food),
                        ViewType.INFO_TEXT));
            }

            //ALTERNATIVES

            final boolean showHighlighed;
            // The highlighted section appears when there are highlighted foods or when the
            // uncrumbed variant should be offered. For example, no highlighted foods with
            // showUncrumbed true still yields the header and one row for the entry's own food.
            if (mAlternativeFoods.getHighlightAlt().isEmpty()
                    && !mAlternativeFoods.isShowUncrumbed()) {
                showHighlighed = false;
            } else {
                showHighlighed = true;
            }

            if (showHighlighed) {
                final int title;
                if (mPast) {
                    title = R.string.alternative_options_title;
                } else {
                    title = R.string.replace_options_title;
                }
                alternativeList.add(new TextViewModel(getString(title)));
                // The uncrumbed option is a row whose target is the entry's current food;
                // replaceFood then clears the crumbed flag.
                if (mAlternativeFoods.isShowUncrumbed()) {
                    alternativeList.add(new ReplaceMealEntryViewModel(mMealEntry,
                            mAlternativeFoods.getFood(), mPast));
                }

                for (final Food food : mAlternativeFoods.getHighlightAlt()) {
                    alternativeList.add(
                            new ReplaceMealEntryViewModel(mMealEntry, food, mPast));
                }
            }

            // Other alternatives get their own header, prefixed with "(Weitere) " only when a
            // highlighted section already stands above them. For example, with no highlights and
            // two other foods, the list holds the plain title followed by two rows.
            if (!mAlternativeFoods.getOtherAlts().isEmpty()) {

                final int title;
                if (mPast) {
                    title = R.string.alternative_options_title;
                } else {
                    title = R.string.replace_options_title;
                }
                if (showHighlighed) {
                    alternativeList.add(new TextViewModel("(Weitere) " + getString(title)));
                } else {
                    alternativeList.add(new TextViewModel(getString(title)));
                }

                for (final Food food : mAlternativeFoods.getOtherAlts()) {
                    alternativeList.add(
                            new ReplaceMealEntryViewModel(mMealEntry, food, mPast));
                }
            }
        }

        return alternativeList;
    }

    /**
     * The revert snapshot is taken before any field changes, so it holds the entry as it was. The
     * toast text is also built first, because it uses the old name, the old crumbed flag and the
     * old energy.
     */
    private void replaceFood(final MealEntry mealEntry, final Food targetFood) {

        //STORE CURRENT MEAL ENTRY BEFORE REPLACEMENT => CREATE REVERT STRUCTURE
        final MealEntryRevert mealEntryRevert = new MealEntryRevert(mealEntry);
        mealEntry.setRevert(mealEntryRevert);

        //UPDATE REPLACED FOOD
        Toast.makeText(getApplicationContext(),
                getString(R.string.replace_message_toast,
                        mealEntry.getName(),
                        mealEntry.isCrumbed() ? getString(R.string.replace_crumbed_toast) : "",
                        targetFood.getName(),
                        calculateEnergy(mealEntry, targetFood)),
                Toast.LENGTH_LONG).show();
        // Copies the target food's identity onto the entry. Density is stored as the energy
        // density times 100, and energy as the weight times the energy density; for example,
        // weight 150 and energy density 4 give density 400 and energy 600. The entry is then no
        // longer crumbed.
        mealEntry.setName(targetFood.getName());
        mealEntry.setAppUuidFood(targetFood.getAppUuid());

        mealEntry.setUuidFood(targetFood.getUuid());
        mealEntry.setDensity(targetFood.getEnergyDensity() * 100);
        mealEntry.setEnergy(mealEntry.getWeight() * targetFood.getEnergyDensity());
        mealEntry.setAppUuidFood(targetFood.getAppUuid());
        mealEntry.setCrumbed(false);

        //REPLACE MEAL ENTRY
        mManager.update(mealEntry);
        finish();
    }

    /**
     * Returns the old energy minus the new energy, divided by 1000 in integer arithmetic that
     * truncates toward zero. For example, weight 100, energy density 2000 and old energy 500000
     * give (200000 - 500000) / -1000 = 300; a positive result means the target food has less
     * energy.
     */
    private long calculateEnergy(MealEntry mealEntry, Food targetFood) {
        return (mealEntry.getWeight() * targetFood.getEnergyDensity() -
                mealEntry.getEnergy()) / -1000;
    }

    /**
     * Derives the entry's density from its weight and its energy divided by 1000, and counts the
     * entry as green when that density is below Config.GREEN_MAX_DENSITY_KCAL_100.
     */
    private boolean isGreenFood() {
        return DiaryUtils.calculateDensity(
                mMealEntry.getWeight(), mMealEntry.getEnergy() / 1000) < Config.GREEN_MAX_DENSITY_KCAL_100;
    }
}
