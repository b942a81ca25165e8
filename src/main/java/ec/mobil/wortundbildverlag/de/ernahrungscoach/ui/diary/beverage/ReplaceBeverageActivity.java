/*
 * Shows a diary beverage at the top of the screen, lists foods it can be swapped for, and applies
 * the swap the user picks. start passes the beverage and a past flag as extras. onCreate reads
 * them and draws the header, onStart subscribes to updates of that beverage and to the
 * alternatives of its food, and onStop drops both subscriptions. Each batch of alternatives goes
 * through refreshModel, which picks one of two list layouts depending on whether the beverage
 * density is zero. Tapping an alternative rewrites the beverage from the chosen food, saves it
 * through the manager and closes the screen.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage;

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
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.BeverageRevert;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.AlternativeFoods;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodLink;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.VideoActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.builders.BeverageViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.builders.ReplaceBeverageViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.models.BeverageViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.models.ReplaceBeverageViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TextViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TipViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.TextViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.TipViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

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

public class ReplaceBeverageActivity extends BaseActivity {
    /**
     * Intent extra keys shared by start and onCreate; changing one side alone loses the value.
     */
    private static final String PAST_EXTRA = "PAST_EXTRA";
    private static final String BEVERAGE_EXTRA = "BEVERAGE_EXTRA";

    /**
     * Queue of beverage events, narrowed in onStart to the events carrying this beverage's app
     * uuid.
     */
    @Inject EventQueuesManager<Beverage> mBeveragesQueue;
	@Inject FoodManager mFoodManager;
	@Inject BeveragesManager mManager;

    @InjectView(R.id.list_view_single) ListView mListView;
    @InjectView(R.id.replace_header_view) View mReplaceHeaderView;
    @InjectView(R.id.li_meal_actions) View mMealActionsDots;

    private ListViewGenericAdapter mAdapter;

    //State
    private Beverage mBeverage;
    /**
     * Null until the first alternatives arrive; refreshModel treats null as an empty list.
     */
    private AlternativeFoods mAlternativeFoods;
    private boolean mPast;

    /**
     * Both start as empty subscriptions in the constructor, so onStop can always call unsubscribe
     * on them.
     */
    private Subscription mBeveragesSubscription;
    private Subscription foodAltSubscription;
	
	/**
	 * start always sets the past flag, so the default used in onCreate only applies when another
	 * caller omits it.
	 */
	public static void start(Context ctx, Beverage beverage, boolean past){
        Intent intent = new Intent(ctx, ReplaceBeverageActivity.class);
        intent.putExtra(PAST_EXTRA, past);
        intent.putExtra(BEVERAGE_EXTRA, beverage);
        ctx.startActivity(intent);
    }

    public ReplaceBeverageActivity() {
        mBeveragesSubscription = Subscriptions.empty();
        foodAltSubscription = Subscriptions.empty();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.replace_activity);
        ButterKnife.inject(this);

        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Read the extras on every creation, the fields are not restored from saved state.
        mBeverage       = getIntent().getParcelableExtra(BEVERAGE_EXTRA);
        // A missing flag counts as past, which also selects the alternatives title below.
        mPast           = getIntent().getBooleanExtra(PAST_EXTRA, true);

        if(mPast){
            // When not past, the activity keeps its default title.
            setTitle(R.string.alternative_activity_title);
        }

        //Other initializations.
        prepareHeaderView();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    /**
     * Draws the header once from the beverage read from the extras, so mBeverage must already be
     * set. Later queue updates to mBeverage do not redraw the header.
     */
    private void prepareHeaderView() {
        BeverageViewBuilder beverageViewBuilder = new BeverageViewBuilder(null);
        // The view holder is set on the header view before buildView renders into that same view.
        BeverageViewBuilder.setViewHolder(mReplaceHeaderView);
        BeverageViewModel model = new BeverageViewModel(mBeverage, 0L);
        // The header model is marked inactive and without the changed indicator.
        model.setActive(false);
        model.setShowChanged(false);
        beverageViewBuilder.buildView(this, mReplaceHeaderView, null, model);
        // The meal action dots inside the header layout are hidden, so the header offers no
        // actions.
        mMealActionsDots.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home button closes the screen; every other item goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Passes on only events whose app uuid matches this beverage, does the work on io threads
        // and delivers on the main thread, where mOnNextBeverage replaces mBeverage.
        mBeveragesSubscription = mBeveragesQueue
                .getObservable()
                .filter(new AppUuidFilter<Beverage>(mBeverage.getAppUuid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextBeverage, onError);

        // Alternatives are looked up by the food app uuid the beverage held when onStart ran. Each
        // result lands in mOnNextFoodAlts and rebuilds the list.
        foodAltSubscription = mFoodManager.getAlternatives(mBeverage.getAppUuidFood(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextFoodAlts, onError);

        //Single target update.
        mManager.get(mBeverage);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unsubscribing stops callbacks from touching views while the activity is stopped; onStart
        // subscribes anew on return.
        mBeveragesSubscription.unsubscribe();
        foodAltSubscription.unsubscribe();
    }

    //Observables
    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Errors from either stream are only logged, and the list keeps whatever it last
            // showed.
            AppLog.e("Replace beverage error while retrieving data.", throwable);
        }
    };
    /**
     * Stores the latest version without rebuilding the list. Row models built afterwards use it,
     * for example on the next alternatives emission.
     */
    private Action1<Beverage> mOnNextBeverage = new Action1<Beverage>() {
        @Override
        public void call(Beverage beverage) {
            mBeverage = beverage;
        }
    };
    private Action1<AlternativeFoods> mOnNextFoodAlts = new Action1<AlternativeFoods>() {
        @Override
        public void call(AlternativeFoods alternativeFoods) {
            mAlternativeFoods = alternativeFoods;
            refreshModel();
        }
    };

    //Data refresh from the model.
    private void refreshModel(){
        // No alternatives: the list is emptied if an adapter exists, otherwise there is nothing to
        // clear.
        if(mAlternativeFoods == null){
            if(mAdapter != null){
                mAdapter.setList(new ArrayList<ListViewDisplayable>());
                mAdapter.notifyDataSetChanged();
            }
        }
        else{
            // The adapter and its four view builders are created once, on the first non-null
            // alternatives, and reused afterwards.
            if (mAdapter == null) {
                mAdapter = new ListViewGenericAdapter();
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.HEADER,
                        new TextViewBuilder());
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.INFO_TEXT,
                        new TextViewBuilder(R.layout.common_li_text_black));
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.TIP,
                        new TipViewBuilder(getTipClickListener()));
                mAdapter.registerBuilder(ListViewDisplayable.ViewType.BEVERAGE_ENTRY,
                        new ReplaceBeverageViewBuilder(getFoodReplaceListener()));
            }


            // Beverage is already green.
            if (mBeverage.getDensity() == 0) {
                // Density 0 selects the green layout. For example, replacing with a food of energy
                // density 0 makes replaceFood store density 0 × 100 = 0.
                mAdapter.setList(populateDisplayItemsGreen());
            } else {
                // Beverage is not green.
                mAdapter.setList(populateDisplayItems());
            }

            // The first refresh attaches the adapter; later ones only notify it, since setList
            // above already swapped the items.
            if (mListView.getAdapter() == null) {
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the list for a zero-density beverage. When isEmpty reports true it shows a title and
     * a no-alternatives text. When the other alternatives are empty it returns an empty list.
     * Otherwise it shows a title, the green info text and one row per other alternative.
     * Highlighted alternatives are not listed in this layout.
     */
    private List<ListViewDisplayable> populateDisplayItemsGreen() {
        LinkedList<ListViewDisplayable> items = new LinkedList<>();
        //EMPTY
        if(mAlternativeFoods.isEmpty()) {
            int title;
            int infoText;
            // The past flag picks the alternative wording, otherwise the replace wording; the same
            // choice recurs in each title below.
            if (mPast) {
                title = R.string.alternative_options_title;
                infoText = R.string.no_alternatives_beverages;
            } else {
                title = R.string.replace_options_title;
                infoText = R.string.no_replacements_beverages;
            }

            //Title
            items.add(new TextViewModel(getString(title)));
            //Text
            items.add(new TextViewModel(getString(infoText), ListViewDisplayable.ViewType.INFO_TEXT));

        }
        else {
            // With nothing to offer, the empty list leaves only the header on screen.
            if (mAlternativeFoods.getOtherAlts().isEmpty()) {
                return items;
            }
            Integer title;
            if (mPast) {
                title = R.string.alternative_activity_title;
            } else {
                title = R.string.replace_activity_title;
            }
            items.add(new TextViewModel(getString(title)));

            String infoText = getString(R.string.replace_green_beverage_info);
            items.add(new TextViewModel(infoText, ListViewDisplayable.ViewType.INFO_TEXT));

            for (Food food : mAlternativeFoods.getOtherAlts()) {
                ReplaceBeverageViewModel model = new ReplaceBeverageViewModel(mBeverage, food, mPast);
                items.add(model);
            }
        }

        return items;
    }

    /**
     * Builds the list for a beverage with nonzero density, in this order: an info text, an
     * optional tip, the highlighted alternatives, then the other alternatives, each block under
     * its own title. getFood() must be non-null, as it is read unconditionally.
     */
    private List<ListViewDisplayable> populateDisplayItems(){
        LinkedList<ListViewDisplayable> items = new LinkedList<>();

        // Add info text
        String text = mAlternativeFoods.getFood().getInfoText();
        // The food's own info text wins; the group's text is used only when the food has none and
        // a group exists.
        if (!StringUtils.isEmpty(text)) {
            items.add(new TextViewModel(text, ListViewDisplayable.ViewType.INFO_TEXT));
        } else if(mAlternativeFoods.getGroup() != null){
            text = mAlternativeFoods.getGroup().getInfoText();
            if (!StringUtils.isEmpty(text)) {
                items.add(new TextViewModel(text, ListViewDisplayable.ViewType.INFO_TEXT));
            }
        }

        //Adding tip if it is
        if(mAlternativeFoods.getGroup() != null){
            // The tip appears only when a group exists, yet its text and link come from the food.
            // An empty change ratio text skips both the label and the tip.
            String tipText = mAlternativeFoods.getFood().getChangeRatioText();
            FoodLink foodLink = mAlternativeFoods.getFood().getFoodLink();

            if (!StringUtils.isEmpty(tipText)) {
                items.add(new TextViewModel(getString(R.string.tip_label)));
                items.add(new TipViewModel(tipText, foodLink));
            }
        }

        // Check if there are highlighted alternatives. If not, skip
        boolean showHighlighted = !mAlternativeFoods.getHighlightAlt().isEmpty();
        if (showHighlighted) {
            int title;
            if (mPast) {
                title = R.string.alternative_options_title;
            } else {
                title = R.string.replace_options_title;
            }
            items.add(new TextViewModel(getString(title)));

            for (Food alternative : mAlternativeFoods.getHighlightAlt()) {
                ReplaceBeverageViewModel model = new ReplaceBeverageViewModel(mBeverage, alternative, mPast);
                items.add(model);
            }
        }

        if (!mAlternativeFoods.getOtherAlts().isEmpty()) {
            Integer title;
            if (mPast) {
                title = R.string.alternative_options_title;
            } else {
                title = R.string.replace_options_title;
            }
            // When a highlighted block comes first, this title is prefixed with "Weitere ". For
            // example, two highlighted and three other foods give: title, two rows, prefixed
            // title, three rows.
            if (showHighlighted) {
                items.add(new TextViewModel("Weitere " + getString(title)));
            } else {
                items.add(new TextViewModel(getString(title)));
            }

            for (Food alternative : mAlternativeFoods.getOtherAlts()) {
                ReplaceBeverageViewModel model = new ReplaceBeverageViewModel(mBeverage, alternative, mPast);
                items.add(model);
            }
        }

        return items;
    }

    /**
     * Turns the beverage into the chosen food and persists it. The revert is attached and the
     * toast energy computed before any field changes, because calculateEnergy reads the old
     * energy; after setEnergy below the difference would be zero.
     */
    private void replaceFood(Beverage beverage, Food replacementFood){
        //Constructing and setting the revert object.
        BeverageRevert revert = new BeverageRevert(beverage);
        beverage.setRevert(revert);
        long energyKcal = calculateEnergy(beverage, replacementFood);
        // The toast names the old beverage before setName overwrites it, then names the new food
        // and the energy figure.
        Toast.makeText(getApplicationContext(), getString(R.string.replace_message_toast,
                                beverage.getName(), "", replacementFood.getName(), energyKcal), Toast.LENGTH_LONG)
                .show();

        //Updating replacements.
        beverage.setName(replacementFood.getName());
        beverage.setAppUuidFood(replacementFood.getAppUuid());
        beverage.setUuidFood(replacementFood.getUuid());
        // Density is stored as the food's energy density times 100, and energy as volume times
        // energy density. For example, energy density 4 and volume 250 give density 400 and energy
        // 1000.
        beverage.setDensity(replacementFood.getEnergyDensity() * 100);
        beverage.setEnergy(beverage.getVolume() * replacementFood.getEnergyDensity());
        beverage.setAppUuidFood(replacementFood.getAppUuid());
        // After saving, the screen closes; onStop then drops both subscriptions.
        mManager.update(beverage);

        //Finalizing.
        finish();
    }

    /**
     * Every link click opens the same raw video, whatever link type or path the tip carries.
     */
    private TipViewBuilder.TipLinkClickListener getTipClickListener(){
        return new TipViewBuilder.TipLinkClickListener() {
            @Override
            public void onLinkClicked(FoodLink.LinkType linkType, String path) {
                VideoActivity.start(getApplicationContext(), R.raw.brotzeit);
            }
        };
    }

    /**
     * Each row's replace action forwards its beverage and food to replaceFood.
     */
    private ReplaceBeverageViewBuilder.BeverageReplaceListener getFoodReplaceListener(){
        return new ReplaceBeverageViewBuilder.BeverageReplaceListener() {
            @Override
            public void onReplaceBeverage(View view, Beverage beverage, Food food) {
                replaceFood(beverage, food);
            }
        };
    }

    /**
     * Returns the old energy minus volume times the new density, divided by 1000 and truncated
     * toward zero. For example, volume 250, new density 400 and old energy 150000 give 100000 −
     * 150000 = −50000, and −50000 / −1000 = 50. A swap to a food with more energy gives a negative
     * number.
     */
    private long calculateEnergy(Beverage bev, Food alternative){
        long energyDiff = (bev.getVolume() * alternative.getEnergyDensity()) - bev.getEnergy();
        long energyKcal = energyDiff / -1000;
        return energyKcal;
    }
}
