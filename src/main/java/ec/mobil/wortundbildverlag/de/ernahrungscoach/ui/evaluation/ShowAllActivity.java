/*
 * Shows a scrollable list of either meal entries or beverages under a header row whose info icon
 * opens an explanatory dialog. Callers launch it through one of the two static starters, which
 * pack the items, a total energy value and two string resource ids into the Intent. onCreate
 * unpacks those extras into fields, and refreshModel turns them into adapter rows. The title and
 * message ids are shared by the header row and the info dialog.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.builders.BeverageViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.models.BeverageViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.builders.MealEntryViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.models.MealEntryViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TextViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.TextViewBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ShowAllActivity extends BaseActivity
{

    /**
     * Bound by ButterKnife.inject in onCreate, so it is null until after setContentView and the
     * injection have run.
     */
    @InjectView(R.id.list_view_single)
    ListView mListView;

    /**
     * These keys are private, so only the starters below build an Intent this screen can read.
     */
    private static final String HEADER_EXTRA = "HEADER_EXTRA";
    private static final String MESSAGE_EXTRA = "MESSAGE_EXTRA";
    private static final String MEAL_ENTRIES_EXTRA = "MEAL_ENTRIES_EXTRA";
    private static final String BEVERAGES_EXTRA = "BEVERAGES_EXTRA";
    private static final String ENERGY_EXTRA = "ENERGY_EXTRA";

    /**
     * The starters set only one of the two lists, and getParcelableArrayListExtra returns null for
     * the absent key, so the other list stays null.
     */
    private ArrayList<MealEntry> mMealEntries;
    private ArrayList<Beverage> mBeverages;
    /**
     * Passed unchanged to every row view model as the reference total.
     */
    private long mTotalEnergy;

    private int mTitleId;
    private int mMessageId;
    private AlertDialog mMoreInfoDialog;

    private ListViewGenericAdapter mAdapter;

    public static void startMealEntries(Activity context, Collection<MealEntry> mealEntries, long totalEnergy, int title, int message)
    {
        // Copied into an ArrayList because putParcelableArrayListExtra accepts only ArrayList; the
        // rows keep the source collection's iteration order.
        ArrayList<MealEntry> arrayMealEntries = new ArrayList<>(mealEntries.size());
        arrayMealEntries.addAll(mealEntries);
        Intent intent = new Intent(context, ShowAllActivity.class);
        intent.putParcelableArrayListExtra(MEAL_ENTRIES_EXTRA, arrayMealEntries);
        intent.putExtra(ENERGY_EXTRA, totalEnergy);
        intent.putExtra(HEADER_EXTRA, title);
        intent.putExtra(MESSAGE_EXTRA, message);
        context.startActivity(intent);
    }

    /**
     * Same packing as startMealEntries, under the beverage key instead.
     */
    public static void startBeverages(Activity context, Collection<Beverage> beverages, long totalEnergy, int title, int message)
    {
        ArrayList<Beverage> arrayBeverages = new ArrayList<>(beverages.size());
        arrayBeverages.addAll(beverages);
        Intent intent = new Intent(context, ShowAllActivity.class);
        intent.putParcelableArrayListExtra(BEVERAGES_EXTRA, arrayBeverages);
        intent.putExtra(ENERGY_EXTRA, totalEnergy);
        intent.putExtra(HEADER_EXTRA, title);
        intent.putExtra(MESSAGE_EXTRA, message);
        context.startActivity(intent);
    }

    // region Activity Methods

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_single_listview);
        // Must follow setContentView, because the injected view is looked up in the inflated
        // layout.
        ButterKnife.inject(this);

        mTitleId = getIntent().getIntExtra(HEADER_EXTRA, 0);
        mMessageId = getIntent().getIntExtra(MESSAGE_EXTRA, 0);
        mTotalEnergy = getIntent().getLongExtra(ENERGY_EXTRA, 0);
        mMealEntries = getIntent().getParcelableArrayListExtra(MEAL_ENTRIES_EXTRA);
        mBeverages = getIntent().getParcelableArrayListExtra(BEVERAGES_EXTRA);
        // Runs last because it reads every field set above as well as the injected list view.
        refreshModel();
    }

    // endregion

    @Override
    protected void inject(ActivityComponent component)
    {
        component.inject(this);
    }

    // region Private Methods

    private void refreshModel()
    {
        // Builders are registered only on the first call, and later refreshes reuse the same
        // adapter.
        if (mAdapter == null)
        {
            mAdapter = new ListViewGenericAdapter();
            // The click callback ignores resId and always opens the dialog built from this
            // screen's title and message ids.
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.HEADER, new TextViewBuilder(new TextViewBuilder.InfoClickedIcon()
            {
                @Override
                public void clickedInfo(int resId)
                {
                    showInfoDialog();
                }
            }));
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.MEAL_ENTRY, new MealEntryViewBuilder(null));
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.BEVERAGE_ENTRY, new BeverageViewBuilder(null));
        }
        mAdapter.setList(populateDisplayItems());
        // The first call attaches the adapter, and later calls only notify it of the new list
        // instead of re-setting it.
        if (mListView.getAdapter() == null)
        {
            mListView.setAdapter(mAdapter);
        }
        else
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showInfoDialog()
    {
        // A new dialog is built on each click, and mMoreInfoDialog keeps a reference only to the
        // latest one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(mTitleId);
        builder.setIcon(R.drawable.info);
        builder.setMessage(mMessageId)
                .setNegativeButton(R.string.close_label, null);
        mMoreInfoDialog = builder.create();
        mMoreInfoDialog.show();
    }

    private List<ListViewDisplayable> populateDisplayItems()
    {
        LinkedList<ListViewDisplayable> displayList = new LinkedList<>();
        // The header row is always added first, so the list has at least one row even when no
        // items were passed.
        displayList.add(new TextViewModel(getString(mTitleId), 0, true));
        // Meal entries are checked first, so if both lists were present, only the meals would be
        // shown.
        if (mMealEntries != null)
        {
            fillMealEntries(displayList, mMealEntries, mTotalEnergy);
        }
        else if (mBeverages != null)
        {
            fillBeverages(displayList, mBeverages, mTotalEnergy);
        }
        return displayList;
    }

    private void fillBeverages(LinkedList<ListViewDisplayable> displayList, Collection<Beverage> beverages, long totalPersonalEnergy)
    {
        // Adds one row per beverage in iteration order, after the header.
        for (Beverage beverage : beverages)
        {
            BeverageViewModel beverageViewModel = new BeverageViewModel(beverage, totalPersonalEnergy, false);
            displayList.add(beverageViewModel);
        }
    }

    private void fillMealEntries(LinkedList<ListViewDisplayable> displayList, Collection<MealEntry> mealEntries, long totalPersonalEnergy)
    {
        // Adds one row per meal entry in iteration order, after the header.
        for (MealEntry mealEntry : mealEntries)
        {
            MealEntryViewModel meal = new MealEntryViewModel(mealEntry, totalPersonalEnergy, false);
            displayList.add(meal);
        }
    }

    // endregion

    // region Override Methods

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled;
        // The action bar Up button closes this screen, and any other menu item falls through to
        // BaseActivity.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    // endregion

}
