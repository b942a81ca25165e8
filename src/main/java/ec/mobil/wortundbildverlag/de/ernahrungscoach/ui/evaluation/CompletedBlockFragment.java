/*
 * Shows the evaluation of one finished block as a single list: an overview header, a pie chart of
 * daily green, yellow and red energy, five stat rows, and then up to three entries each for red
 * food, red drinks, yellow food and green food. onViewCreated reads the Evaluation from the
 * arguments and subscribes to DiaryManager.getBlockOverview on the io scheduler, with results
 * delivered on the main thread. refreshModel runs at once while mBlockOverview is still null, so
 * only the overview and stats appear. Each matching BlockOverview that arrives is stored and
 * triggers another refreshModel, which adds the entry sections. Header info icons and "show all"
 * rows are routed by the section ids below.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.BlockOverview;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.DiaryManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.builders.BeverageViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.models.BeverageViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.builders.MealEntryViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.models.MealEntryViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TextViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects.TextOnTouchSpan;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.builders.PieChartViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.builders.ShowAllViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.builders.StatsViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.models.PieChartViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.models.ShowAllViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.models.StatsViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.TextViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class CompletedBlockFragment extends BaseFragment {

    /**
     * Bundle key under which create stores the Evaluation and onViewCreated reads it back.
     */
    private static final String EVALUATION_EXTRA = "EVALUATION_EXTRA";
    /**
     * Section ids. Each one is given to the section's header, where it picks the info dialog text,
     * and to its "show all" row, where it picks the list that ShowAllActivity opens.
     */
    private static final int OVERVIEW = 0;
    private static final int RED_MEAL_ENTRIES = 1;
    private static final int YELLOW_MEAL_ENTRIES = 2;
    private static final int GREEN_MEAL_ENTRIES = 3;
    private static final int RED_DRINKS = 4;

    /**
     * Built once by refreshModel and reused; later refreshes only replace its item list.
     */
    private ListViewGenericAdapter mAdapter;
    @InjectView(R.id.list_view)
    ListView mListView;
    private Evaluation mEvaluation;
    /**
     * Null until the first matching result from getBlockOverview; while it is null the list has no
     * entry sections.
     */
    private BlockOverview mBlockOverview;
    @Inject
    DiaryManager mManager;
    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even when no request was
     * started.
     */
    private Subscription mSubscription = Subscriptions.empty();
    /**
     * The last info dialog shown, kept so onDestroy can dismiss it; opening another dialog
     * replaces the reference.
     */
    private AlertDialog mMoreInfoDialog;

    /**
     * Stores the evaluation in the fragment arguments rather than in a field, so it is available
     * again when the framework recreates the fragment from its arguments.
     */
    public static Fragment create(@NonNull Evaluation evaluation) {
        CompletedBlockFragment fragment = new CompletedBlockFragment();
        Bundle args = new Bundle();
        args.putParcelable(EVALUATION_EXTRA, evaluation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_completed_block_overview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before subscribing, since both the request and the block filter in mOnNext
        // use its block.
        mEvaluation = getArguments().getParcelable(EVALUATION_EXTRA);
        // The subscription is kept so onDestroyView can stop delivery; otherwise mOnNext could
        // call refreshModel against a destroyed view.
        mSubscription = mManager.getBlockOverview(mEvaluation.getBlock())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNext, mOnError);
        // Fills the list right away with what the Evaluation alone provides, without waiting for
        // the block overview.
        refreshModel();
    }

    /**
     * Rebuilds the whole item list from mEvaluation and mBlockOverview on each call. The adapter
     * is attached only while the ListView has none, which covers the first call and a view
     * recreated after onDestroyView. Otherwise the adapter already attached is told that its data
     * changed.
     */
    private void refreshModel() {
        if (mAdapter == null) {
            mAdapter = new ListViewGenericAdapter();
            // Registers one builder for each view type that the item list uses.
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.PIE_CHART, new PieChartViewBuilder());
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.STATS, new StatsViewBuilder());
            // Header rows report the section id given to their TextViewModel, and showInfoDialog
            // maps it to a title and message.
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.HEADER, new TextViewBuilder(new TextViewBuilder.InfoClickedIcon() {
                @Override
                public void clickedInfo(int id) {
                    showInfoDialog(id);
                }
            }));
            // The id reported here is the one given to ShowAllViewModel in the fill methods.
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.SHOW_ALL, new ShowAllViewBuilder(new TextOnTouchSpan.OnTextClickListener() {
                @Override
                public void onClick(View widget, String textClicked, int id) {
                    showAllClicked(id);
                }
            }));
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.MEAL_ENTRY, new MealEntryViewBuilder(null));
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.BEVERAGE_ENTRY, new BeverageViewBuilder(null));
        }
        mAdapter.setList(populateDisplayItems());
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gets per-day figures by dividing the evaluation totals by the completed days, and turns
     * energies from cal into kcal by a further division by 1000. The int results truncate at each
     * step: 20,500,000 cal in total over 10 days gives 2,050,000, and then 2050 kcal per day.
     */
    private List<ListViewDisplayable> populateDisplayItems() {
        LinkedList<ListViewDisplayable> list = new LinkedList<ListViewDisplayable>();
        int completedDays = (int) mEvaluation.getCompletedDays();
        int weightPerDay = (int) (mEvaluation.getTotalWeight() / completedDays);
        //Energies are saved as cal, to see them in KCal we divide by 1000
        int totalCalPerDay = (int) (mEvaluation.getTotalEnergy() / completedDays/1000);
        int foodCalPerDay = (int) (mEvaluation.getFoodEnergy() / completedDays/1000);
        int drinksCalPerDay = (int) (mEvaluation.getBeverageEnergy() / completedDays/1000);
        int density = (int) (mEvaluation.getTotalDensity()/1000);
        // The pie values round instead of truncating. For example, 12,345,678 cal of green food
        // over 10 days is 1,234,567 after the integer division, 1234.567 after dividing by 1000f,
        // and 1235 after rounding.
        long greenCalories = Math.round((mEvaluation.getFoodEnergyGreen()/completedDays)/1000f);
        long yellowCalories = Math.round((mEvaluation.getFoodEnergyYellow()/completedDays)/1000f);
        // Beverage energy is counted in the red slice together with red food.
        long redCalories = Math.round(((mEvaluation.getFoodEnergyRed() + mEvaluation.getBeverageEnergy())/completedDays)/1000f);

        list.add(new TextViewModel(getString(R.string.dialog_overview_title), OVERVIEW, true));

        list.add(new PieChartViewModel(greenCalories, yellowCalories, redCalories));
        list.add(new StatsViewModel(R.string.energy_density, true, density, R.string.density_units));
        list.add(new StatsViewModel(R.string.calories_label, false,totalCalPerDay, R.string.cal_per_day));
        list.add(new StatsViewModel(R.string.food_weight, false, weightPerDay, R.string.grams_per_day));
        list.add(new StatsViewModel(R.string.food_calories_label, false, foodCalPerDay, R.string.cal_per_day));
        list.add(new StatsViewModel(R.string.drinks_calories_label, false, drinksCalPerDay, R.string.cal_per_day));

        // Sections are added in this order: red food, red drinks, yellow food, green food. An
        // empty collection adds no header at all.
        if (mBlockOverview != null) {
            fillMealEntries(RED_MEAL_ENTRIES, R.string.dialog_red_meal_entries_title, list, mBlockOverview.getRedFood(), mEvaluation.getFoodEnergyRed());
            fillBeverages(RED_DRINKS, R.string.dialog_red_beverages_title, list, mBlockOverview.getRedDrinks(), mEvaluation.getBeverageEnergy());

            fillMealEntries(YELLOW_MEAL_ENTRIES, R.string.dialog_yellow_meal_entries_title, list, mBlockOverview.getYellowFood(), mEvaluation.getFoodEnergyYellow());

            fillMealEntries(GREEN_MEAL_ENTRIES, R.string.dialog_green_meal_entries_title, list, mBlockOverview.getGreenFood(), mEvaluation.getFoodEnergyGreen());
        }
        return list;
    }

    /**
     * Adds a header and at most three beverage rows, plus a "show all" row only when a fourth
     * beverage exists. The counter is raised before the check, so with three beverages it ends at
     * 3 and no extra row is added, while with five it stops at 4 and the row is added. Each row
     * gets the section's total energy as mealsStats.
     */
    private void fillBeverages(int entries, int resTitle, LinkedList<ListViewDisplayable> list, Collection<Beverage> meals, long mealsStats) {
        if (!meals.isEmpty()) {
            list.add(new TextViewModel(getString(resTitle), entries, true));
            int counter = 0;
            for (Beverage drink : meals) {
                if(++counter > 3) break;
                list.add(new BeverageViewModel(drink, mealsStats, false));
            }
            if (counter > 3) list.add(new ShowAllViewModel(entries));
        }
    }

    /**
     * Same three-row limit and "show all" rule as fillBeverages, applied to meal entries.
     */
    private void fillMealEntries(int entries, int resTitle, LinkedList<ListViewDisplayable> list, Collection<MealEntry> meals, long mealsStats) {
        if (!meals.isEmpty()) {
            list.add(new TextViewModel(getString(resTitle), entries, true));
            int counter = 0;
            for (MealEntry entry : meals) {
                if(++counter > 3) break;
                list.add(new MealEntryViewModel(entry, mealsStats, false));
            }
            if (counter > 3) list.add(new ShowAllViewModel(entries));
        }
    }

    /**
     * Opens ShowAllActivity with the section's full collection, its total energy and the same
     * title and message used for its info dialog. The overview id and unknown ids do nothing.
     * "show all" rows exist only after mBlockOverview has been set, so it is not null here.
     */
    private void showAllClicked(int id) {
        switch (id) {
            case RED_DRINKS:
                ShowAllActivity.startBeverages(getActivity(),
                        mBlockOverview.getRedDrinks(),
                        mEvaluation.getBeverageEnergy(),
                        R.string.dialog_red_beverages_title,
                        R.string.dialog_red_beverages_msg);
                break;
            case RED_MEAL_ENTRIES:
                ShowAllActivity.startMealEntries(getActivity(),
                        mBlockOverview.getRedFood(),
                        mEvaluation.getFoodEnergyRed(),
                        R.string.dialog_red_meal_entries_title,
                        R.string.dialog_red_meal_entries_msg);
                break;
            case YELLOW_MEAL_ENTRIES:
                ShowAllActivity.startMealEntries(getActivity(),
                        mBlockOverview.getYellowFood(),
                        mEvaluation.getFoodEnergyYellow(),
                        R.string.dialog_yellow_meal_entries_title,
                        R.string.dialog_yellow_meal_entries_msg);
                break;
            case GREEN_MEAL_ENTRIES:
                ShowAllActivity.startMealEntries(getActivity(),
                        mBlockOverview.getGreenFood(),
                        mEvaluation.getFoodEnergyGreen(),
                        R.string.dialog_green_meal_entries_title,
                        R.string.dialog_green_meal_entries_msg);
                break;
        }
    }

    /**
     * Maps a header id to its title and message strings; an unknown id returns without showing a
     * dialog.
     */
    private void showInfoDialog(int id) {
        int greenMealEntriesTitle = R.string.dialog_green_meal_entries_title;
        int redMealEntriesTitle = R.string.dialog_red_meal_entries_title;
        int yellowMealEntriesTitle = R.string.dialog_yellow_meal_entries_title;
        int redBeveragesTitle = R.string.dialog_red_beverages_title;
        int overviewTitle = R.string.dialog_overview_title;

        int greenMealEntriesMsg = R.string.dialog_green_meal_entries_msg;
        int redMealEntriesMsg = R.string.dialog_red_meal_entries_msg;
        int yellowMealEntriesMsg = R.string.dialog_yellow_meal_entries_msg;
        int redBeveragesMsg = R.string.dialog_red_beverages_msg;
        int overviewMsg = R.string.dialog_overview_msg;

        int title;
        int msg;
        switch (id) {
            case OVERVIEW:
                title = overviewTitle;
                msg = overviewMsg;
                break;
            case RED_MEAL_ENTRIES:
                title = redMealEntriesTitle;
                msg = redMealEntriesMsg;
                break;
            case YELLOW_MEAL_ENTRIES:
                title = yellowMealEntriesTitle;
                msg = yellowMealEntriesMsg;
                break;
            case GREEN_MEAL_ENTRIES:
                title = greenMealEntriesTitle;
                msg = greenMealEntriesMsg;
                break;
            case RED_DRINKS:
                title = redBeveragesTitle;
                msg = redBeveragesMsg;
                break;
            default: return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setIcon(R.drawable.info);
        // The close button has no listener, so it only dismisses the dialog.
        builder.setMessage(msg)
                .setNegativeButton(R.string.close_label, null);
        mMoreInfoDialog = builder.create();
        mMoreInfoDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops delivery of block overview results to a fragment whose ListView is gone.
        mSubscription.unsubscribe();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMoreInfoDialog != null) {
            mMoreInfoDialog.dismiss();
            mMoreInfoDialog = null;
        }
    }

    /**
     * Ignores overviews for any block other than this evaluation's, and refreshes the list when
     * the block matches.
     */
    private Action1<BlockOverview> mOnNext = new Action1<BlockOverview>() {
        @Override
        public void call(BlockOverview overview) {
            if (overview.getBlock() == mEvaluation.getBlock()) {
                mBlockOverview = overview;
                refreshModel();
            }
        }
    };

    /**
     * Errors are only logged; the list keeps what it already shows, at least the overview and
     * stats.
     */
    private Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Exception when retrieving meal entries", throwable);
        }
    };
}
