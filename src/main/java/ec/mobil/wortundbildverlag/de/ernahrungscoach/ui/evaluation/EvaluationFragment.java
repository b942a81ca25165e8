/*
 * Shows a horizontally scrolling row of evaluation blocks, each drawn as a calorie bar, a beverage
 * droplet and a weight scale, with an extra pinned copy of an early block on the left. The
 * fragment is itself the Observer of EvaluationManager.getAll(); onNext hands the list to
 * refreshView, which builds EvaluationBlock entries, tracks the column maxima, sizes the blocks
 * from the screen width and only then attaches the adapter. A separate user subscription supplies
 * the abo end date, which locks later blocks, so checkAboExpired runs from both callbacks because
 * either may arrive first. Taps open detail, weight or membership screens, and a weight tap may
 * first request weights and open the weight screen later from onNextWeight.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business.EvaluationManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.ShowBlockEvent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Implements the click, long-click, scroll-state and Observer interfaces itself, so one instance
 * receives every list event and the evaluation stream.
 */
public class EvaluationFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemLongClickListener, HorizontalListView.OnScrollStateChangedListener, AdapterView.OnItemClickListener, Observer<List<Evaluation>> {

    public static final String BLOCK_EXTRA = "BLOCK_EXTRA";

    /**
     * Request code passed to BlockOverviewActivity and EvaluationWeightActivity whenever this
     * fragment starts them.
     */
    public static final int DETAILS_REQUEST_CODE = 594;

    /**
     * Message labels compared in evaluationMotivationInfo to pick the dialog icon and buttons; a
     * label matching none of them gives a dialog with no icon and no buttons.
     */
    private static final String F1 = "F1";
    private static final String F2 = "F2";
    private static final String F3 = "F3";
    private static final String F4 = "F4";
    private static final String F4_1 = "F4.1";
    private static final String F5 = "F5";
    private static final String F5_1 = "F5.1";
    private static final String F6 = "F6";
    private static final String F6_1 = "F6.1";
    private static final String F7 = "F7";
    private static final String F7_1 = "F7.1";
    private static final String F8 = "F8";
    private static final String F8_1 = "F8.1";
    private static final String F9 = "F9";
    private static final String F9_1 = "F9.1";
    private static final String F10 = "F10";
    private static final String F10_1 = "F10.1";
    private static final String F11 = "F11";
    private static final String F11_1 = "F11.1";


    /**
     * Field-injected through inject(ActivityComponent); like the other injected fields it is null
     * until that call has run.
     */
    @Inject
    EvaluationManager evaluationManager;

    @Inject
    UserManager userManager;

    @Inject
    WeightManager mWeightManager;

    @Inject
    UiEventsQueue mQueue;

    /**
     * Stream consumed by onNextWeight; weight taps call mWeightManager.getAll and rely on this
     * stream to open the weight screen afterwards.
     */
    @Inject
    EventQueuesManager<Weight> mWeightQueue;

    /**
     * Shown in onCreateViewInternal, dismissed by refreshView or onCompleted, and reused by
     * onError to show an error message.
     */
    private ProgressDialog progress;

    /**
     * Holds every holder made by createBlockViewHolder, including the pinned block's; onResume and
     * onPause walk it to start and stop animations. Holders are compared by identity, since
     * BlockViewHolder does not override equals.
     */
    HashSet<BlockViewHolder> blockViewHolders;

    /**
     * Blocks in display order as built by refreshView; adapter positions index straight into it.
     * It is set to null in onDestroy, after which getCount reports 0.
     */
    private List<EvaluationBlock> evaluationBlockData;

    private float mScreenDpWidth;

    private float mScreenDpHeight;

    /**
     * Block width in dp, at least MIN_BLOCK_DP_WIDTH; also the amount the list is shifted when the
     * pinned block is shown or hidden.
     */
    private float mBlockWidth;

    /**
     * The dp block width converted to pixels; used for both real and placeholder row widths.
     */
    private int mPxBlockWidth;

    /**
     * Number of blocks that fit across the screen, rounded up; decides placeholder rows and
     * whether the pinned block may appear.
     */
    private int mVisibleBlocks;

    /**
     * Set by the user subscription; mUserType is derived from it and is null until that arrives.
     */
    private User mUser;

    private UserType mUserType;


    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }


    /**
     * Margin in dp taken from each side of the screen before the width is shared among the blocks.
     */
    private static final int SCREEN_MARGIN = 12;

    /**
     * Lower bound for the dp block width; when blocks would be narrower, the row becomes wider
     * than the screen and scrolls.
     */
    private static final int MIN_BLOCK_DP_WIDTH = 84;

    //for using mock data
    private static final int MAX_BLOCKS = 52;

    /**
     * Used by generateRandomEvaluation only.
     */
    private Random random = new Random();

    /**
     * Becomes true once getView has built the last position; from then on every position gets a
     * real block view instead of a placeholder. refreshView resets it before attaching the
     * adapter.
     */
    private boolean lastBlockSpawned;

    /**
     * Largest total calorie value over all blocks, used as full scale for the bars; like the other
     * two maxima it is only ever raised.
     */
    private float mMaxTotalEnergy;

    private float mMaxBevEnergy;

    private float mMaxWeight;

    /**
     * Evaluation weight of the first block with a positive weight value; once set, every later
     * block gets it as its old weight. Example: weights 0, 80000, 79000 give old weights 0, 80000,
     * 80000.
     */
    private long mLastOldWeight;

    /**
     * Static, so its value is shared by every instance of this fragment; onCreateViewInternal sets
     * it to true and then hides the block so view and flag agree.
     */
    private static boolean mFirstBlockVisible;

    /**
     * Container for the pinned copy of mFirstBlockData; createBlockViewHolder stores its holder as
     * this view's tag.
     */
    @InjectView(R.id.eval_first_block)
    LinearLayout mFirstBlock;

    @InjectView (R.id.eval_first_block_separator)
    View mFirstBlockSeparator;

    @InjectView(R.id.evaluation_list)
    HorizontalListView mListView;

    @InjectView(R.id.eval_info_cal_all)
    View buttonInfoCalAll;

    @InjectView(R.id.eval_info_cal_drinks)
    View buttonInfoCalDrinks;

    @InjectView(R.id.eval_info_weight)
    View buttonInfoWeight;

    /**
     * Shown by checkAboExpired when any block ends after the abo end date; a tap opens membership
     * selection, and its visibility moves the threshold in onItemClick.
     */
    @InjectView(R.id.eval_abo_expired)
    View mAboExpiredView;

    /**
     * First block with at least 10 complete days; it is the block pinned on the left, and stays
     * null when no block qualifies.
     */
    private EvaluationBlock mFirstBlockData;

    /**
     * Block whose weight was tapped while weights were requested; onNextWeight opens the weight
     * screen only when this is set.
     */
    private EvaluationBlock mSelectedBlockData;

    private Calendar mAboEndDate;

    /**
     * All subscriptions start empty so onStop and onDestroyView can unsubscribe even when a stream
     * was never subscribed.
     */
    private Subscription mSubscription = Subscriptions.empty();

    private Subscription mEvalSubscription = Subscriptions.empty();

    private Subscription mWeightSubscription = Subscriptions.empty();

    private Subscription mMessageReadSubscription = Subscriptions.empty();

    /**
     * Server block number of the first evaluation with a positive weight; MAX_VALUE means none,
     * and weight taps then open the weight screen directly instead of requesting weights.
     */
    private int mFirstBlockWithValidWeight = Integer.MAX_VALUE;
    /**
     * First positive weight from onNextWeight; where it is not positive, mFirstEvaluationWeight is
     * used instead when the weight screen is opened.
     */
    private long mFirstDiaryWeight;
    private long mFirstEvaluationWeight;


    /**
     * Inner class that holds references to the graphic bars and all relevant data for a single block.
     */
    public class BlockViewHolder {
        public EvaluationTimelineView timelineView;
        public EvaluationCaloriesBarView barView;
        public EvaluationLevelView dropletView;
        public EvaluationLevelView scalesView;
        /**
         * The block last populated into these views; read by click handlers and onResume.
         */
        public EvaluationBlock blockData;

        /**
         * Locking reaches the calorie bar and droplet only; the scale keeps its normal look.
         */
        public void setLocked(boolean locked) {
            this.barView.setLocked(locked);
            this.dropletView.setLocked(locked);
        }

        /**
         * When true, the bar also gets the current-period background; false leaves the background
         * unchanged, and getView repaints it afterwards.
         */
        public void setActual(boolean actual) {
            this.barView.setActual(actual);
            this.dropletView.setActual(actual);
            this.scalesView.setActual(actual);
            this.timelineView.setActual(actual);
            if (actual) {
                barView.setBackgroundColor(getResources().getColor(R.color.current_period));
            }
        }

        /**
         * Passes the training flag to the three value views as single-block mode;
         * populateBlockView calls setSingleBlock right after, so that later value is the one they
         * keep.
         */
        public void setTraining(boolean training) {
            this.timelineView.setTraining(training);
            this.barView.setSingleBlock(training);
            this.dropletView.setSingleBlock(training);
            this.scalesView.setSingleBlock(training);
        }

        public void setSingleBlock(boolean singleBlock) {
            this.barView.setSingleBlock(singleBlock);
            this.dropletView.setSingleBlock(singleBlock);
            this.scalesView.setSingleBlock(singleBlock);
        }
    }

    /**
     * Looks up the four views, gives the droplet and scale their overlay drawables, stores the
     * holder as the view's tag so click handlers can get it back, and registers it for animation
     * control.
     */
    private BlockViewHolder createBlockViewHolder(View view) {
        BlockViewHolder viewHolder = new BlockViewHolder();
        viewHolder.timelineView = (EvaluationTimelineView)view.findViewById(R.id.eval_block_number);
        viewHolder.barView = (EvaluationCaloriesBarView)view.findViewById(R.id.eval_calories_bar);
        viewHolder.dropletView = (EvaluationLevelView)view.findViewById(R.id.eval_droplet);
        viewHolder.dropletView.setOverlay(R.drawable.droplet_filled, R.drawable.droplet_white);
        viewHolder.scalesView = (EvaluationLevelView)view.findViewById(R.id.eval_scales);
        viewHolder.scalesView.setOverlay(R.drawable.scales_filled, R.drawable.scales_white);
        view.setTag(viewHolder);
        blockViewHolders.add(viewHolder);

        return viewHolder;
    }


    /**
     * Position must be a valid index into evaluationBlockData; the pinned block passes the index
     * found with indexOf.
     */
    private void populateBlockView(int position, BlockViewHolder viewHolder) {
        EvaluationBlock data = evaluationBlockData.get(position);

        viewHolder.timelineView.setBlockId(data.blockNumber);
        viewHolder.timelineView.setStartDate(data.startDate);
        viewHolder.timelineView.setBgColor(Color.WHITE);

        viewHolder.barView.setDaysOfDaysCompleted(data.daysComplete, data.daysInBlock);

        // A finished 14-day block with fewer than 10 complete days shows empty bar and droplet;
        // for example 9 of 14 days gives zero values while the weight is still drawn.
        if (!data.isActual() && data.daysInBlock == 14 && data.daysComplete < 10) {
            //not enough data, hide everything with 0 values
            viewHolder.barView.setValue(0, "", mMaxTotalEnergy);
            viewHolder.dropletView.setValue(0, "", mMaxBevEnergy);

        } else {
            viewHolder.barView.setRedYellowGreenValues(data.calAllRedValue, data.calAllYellowValue, data.calAllGreenValue);
            viewHolder.dropletView.setValue(data.calBevValue, "kcal/Tag", mMaxBevEnergy);
            viewHolder.barView.setValue(data.calAllTotalValue, "kcal/Tag", mMaxTotalEnergy);
        }

        // Weight is shown in every case, scaled against the largest weight of all blocks.
        viewHolder.scalesView.setValue(data.weightValue, "kg", mMaxWeight, 1);

        viewHolder.setActual(data.isActual());
        viewHolder.setLocked(data.isLocked());
        viewHolder.setTraining(data.isTraining());
        // Since && binds tighter than ||, single-block mode applies to one block alone, or to two
        // blocks where the first is the numbered-0 preview block; two blocks numbered 1 and 2 do
        // not qualify.
        viewHolder.setSingleBlock(evaluationBlockData.size() == 1 || evaluationBlockData.size() == 2 && evaluationBlockData.get(0).blockNumber == 0);
        viewHolder.blockData = data;

    }

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views must be bound before the async results arrive, since refreshView and
        // setFirstBlockVisible use them.
        View view = inflater.inflate(R.layout.fragment_evaluation, container, false);
        ButterKnife.inject(this, view);

        // A fresh list and holder set for each created view; refreshView appends to this list.
        this.evaluationBlockData = new ArrayList<EvaluationBlock>();
        this.mFirstBlockData = null;
        this.blockViewHolders = new HashSet<BlockViewHolder>(5);

        // Both requests are async and deliver on the main thread in no fixed order, which is why
        // expiry is checked after each.
        fetchData();
        getAboExpiredDate();

        //start from the visible state so that the following call hides the first block
        mFirstBlockVisible = true;
        setFirstBlockVisible(false);



        // Blocks the screen with a progress dialog until data or an error arrives.
        progress = new ProgressDialog(getActivity());
        progress.setTitle("Daten werden heruntergeladen");
        progress.setMessage("Bitte warten Sie...");
        progress.show();

        setExpiredVisible(false);

        return view;
    }

    /**
     * Besides loading the user and the abo end date, subscribes to the weight queue so requested
     * weights can open the weight screen.
     */
    public void getAboExpiredDate() {
        mSubscription = userManager.getUser().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                mUser = user;
                mUserType = UserType.fromUser(mUser);

                mAboEndDate = Calendar.getInstance();
                String expDate = user.getProfile().getAboEndDate();
                // Checking here covers the case where the evaluation blocks arrived before the
                // user.
                mAboEndDate.setTime(DateUtils.parseSimple(expDate));

               AppLog.w("Found membership expiry date: " + expDate);

                checkAboExpired();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppLog.e("Getting user error.", throwable);

            }
        });

        //opens the weight view once the requested weights arrive
        mWeightSubscription = mWeightQueue.getListObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNextWeight);

    }

    Action1<Response<Weight>> onNextWeight = new Action1<Response<Weight>>() {
        @Override
        public void call(Response<Weight> resWeights) {
            // Takes the first positive weight in list order; an empty or null list keeps the
            // previous mFirstDiaryWeight.
            List<Weight> weights = resWeights.getList();

            if (null == weights || weights.size() == 0) {
                AppLog.e("No weights returned!");
            } else {
                for (Weight weight : weights) {
                    if (weight != null && weight.getWeight() > 0) {
                        mFirstDiaryWeight = weight.getWeight();
                        break;
                    }
                }
            }

            AppLog.i("Found first weight: " + mFirstDiaryWeight);

            // Only a weight tap sets mSelectedBlockData, so emissions before any tap just record
            // the weight.
            if (mSelectedBlockData != null) {
                if (mFirstDiaryWeight <= 0) {
                    mFirstDiaryWeight = mFirstEvaluationWeight;
                }
                EvaluationWeightActivity.startForResult(getActivity(), mFirstDiaryWeight, mSelectedBlockData.getEvaluation(), mSelectedBlockData.isActual(), DETAILS_REQUEST_CODE);
            }
        }
    };

    /**
     * Locks each block whose end date lies after the abo end date and shows the expired banner; it
     * needs both the user and the blocks, so it does nothing until both are present and never
     * hides the banner.
     */
    private void checkAboExpired() {
        if (mAboEndDate != null && evaluationBlockData != null && !evaluationBlockData.isEmpty()) {
            for (EvaluationBlock block : evaluationBlockData) {
                if (block.endDate.after(mAboEndDate)) {
                    block.setLocked(true);
                    setExpiredVisible(true);
                }
            }
        }
    }

    /**
     * Turns evaluations into numbered display blocks. Example: server blocks 0 (past), 1, 2 become
     * display blocks 1 and 2 with block 0 dropped; if block 0 is still running or is the only one,
     * it is numbered 0 and the next block gets 1.
     */
    public void refreshView(List<Evaluation> all) {
        int i = 1;
        EvaluationBlock lastBlockWithMessage = null;

        if (progress != null) {
            progress.dismiss();
        }

        for (Evaluation evaluationBlock : all) {

            AppLog.i("Parsing evaluation: " + evaluationBlock);

            // Records the server block number, not the display number, because it is later passed
            // to mWeightManager.getAll.
            if (mFirstBlockWithValidWeight == Integer.MAX_VALUE && evaluationBlock.getWeight() > 0) {
                mFirstBlockWithValidWeight = evaluationBlock.getBlock();
                mFirstEvaluationWeight = evaluationBlock.getWeight();
            }

            //if there is a block 0, it is the preview block, which is only added if it is the
            //  only block, or it is the current block

            if (evaluationBlock.getBlock() == 0) {
                if (all.size() == 1 || DateUtils.parseSimple(evaluationBlock.getEndDate()).after(new Date())) {
                    i = i-1;
                } else {
                    continue;
                }
            }

            EvaluationBlock data = new EvaluationBlock(i, evaluationBlock);
            evaluationBlockData.add(data);

            // Maxima for the three columns so every block draws on a common scale.
            if (data.getCalAllTotalValue() > mMaxTotalEnergy) {
                mMaxTotalEnergy = data.getCalAllTotalValue();
            }

            if (data.getCalBevValue() > mMaxBevEnergy) {
                mMaxBevEnergy = data.getCalBevValue();
            }

            if (data.getWeightValue() > mMaxWeight) {
                mMaxWeight = data.getWeightValue();
            }

            // The test reads the block's weight value but stores the evaluation's raw weight.
            if (mLastOldWeight == 0 && data.getWeightValue() > 0) {
                mLastOldWeight = data.getEvaluation().getWeight();
            }
            data.setOldWeight(mLastOldWeight);


            if (mFirstBlockData == null && data.daysComplete >= 10) {
                mFirstBlockData = data;
            }

            i++;

            // A later completed block with a message replaces an earlier one, so only the last one
            // is shown.
            if (evaluationBlock.isCompleted() && evaluationBlock.getMessage() != null) {
                lastBlockWithMessage = data;
            }

        }

        // Shows the message dialog and marks it read, except for users of type D.
        if (lastBlockWithMessage != null && mUserType != UserType.D) {

            AppLog.d("Calling motivation info for evaluation: " + lastBlockWithMessage.getEvaluation());
            evaluationMotivationInfo(lastBlockWithMessage.getEvaluation(), lastBlockWithMessage.isActual());

            mMessageReadSubscription = evaluationManager.markMessageRead(lastBlockWithMessage.getEvaluation()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    AppLog.i("Successful mark message as read");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    AppLog.e("Error when marking message as read", throwable);
                }
            });

        }

        // Runs again here to cover the case where the user arrived before the blocks.
        checkAboExpired();

        // Sizes must be known before the pinned block and the adapter are set up, because getView
        // reads mPxBlockWidth and mVisibleBlocks.
        calculateBlockWidth();
        initializeFirstBlock();

        //start with the latest block on the right side
        lastBlockSpawned = false;
        mListView.setAdapter(mAdapter);
        mListView.scrollToEnd();


        mListView.setOnItemLongClickListener(this);
        mListView.setOnScrollStateChangedListener(this);
        mListView.setOnItemClickListener(this);

    }

    /**
     * Example: a 360 dp wide screen with 3 blocks gives (360 - 24) / 3 = 112 dp; with 10 blocks
     * 33.6 dp is raised to 84. At density 2 that is 168 px, and a 720 px screen fits (720 + 167) /
     * 168 = 5 blocks, rounded up.
     */
    private void calculateBlockWidth() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenDpHeight = ((float)metrics.heightPixels) / metrics.density;
        mScreenDpWidth = ((float)metrics.widthPixels) / metrics.density;
        mBlockWidth = (mScreenDpWidth - SCREEN_MARGIN * 2) / evaluationBlockData.size();

        AppLog.d(String.format("ScreenWidth: %.0f ScreenHeight: %.0f Density: %.1f BlockSize: %.0f", mScreenDpWidth, mScreenDpHeight, metrics.density, mBlockWidth));

        if (mBlockWidth < MIN_BLOCK_DP_WIDTH) {
            mBlockWidth = MIN_BLOCK_DP_WIDTH;
        }

        // The dp width is cut to an int before conversion, so fractional dp are dropped.
        mPxBlockWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)mBlockWidth, getResources().getDisplayMetrics());
        mVisibleBlocks = (metrics.widthPixels + mPxBlockWidth - 1) / mPxBlockWidth;

    }

    /**
     * The fragment is the observer, so results reach onNext, onError and onCompleted on the main
     * thread.
     */
    private void fetchData() {

        Observable<List<Evaluation>> observable;

        observable = evaluationManager.getAll().subscribeOn(Schedulers.io());

        mEvalSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);

    }

    /**
     * Fills the pinned block from mFirstBlockData and makes this fragment the click listener of
     * its three views, which onClick then resolves through the parent's tag.
     */
    private void initializeFirstBlock() {

        if (mFirstBlockData != null) {
            BlockViewHolder viewHolder = createBlockViewHolder(mFirstBlock);
            viewHolder.barView.setSummaryText("Ihr erster Wert");
            viewHolder.barView.setBackgroundColor(getResources().getColor(R.color.tap_and_hold));
            viewHolder.blockData = mFirstBlockData;
            populateBlockView(evaluationBlockData.indexOf(mFirstBlockData), viewHolder);
            // Must follow populateBlockView, which sets the timeline background to white.
            viewHolder.timelineView.setBgColor(getResources().getColor(R.color.tap_and_hold));
            viewHolder.barView.setOnClickListener(this);
            viewHolder.dropletView.setOnClickListener(this);
            viewHolder.scalesView.setOnClickListener(this);

        }

        // Animates the pinned block's show and hide inside its parent over 150 ms.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(150);
        ((LinearLayout)mFirstBlock.getParent()).setLayoutTransition(layoutTransition);

    }

    public void setExpiredVisible(boolean visible) {

        mAboExpiredView.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    /**
     * Toggles the pinned block and shifts the list's maximum scroll by one block width so the row
     * keeps its layout. Showing also requires a pinned block and more blocks than fit on screen;
     * with fewer, the pinned block would leave extra space.
     */
    public void setFirstBlockVisible(boolean visible) {

        if (visible == false && mFirstBlockVisible) {
            //hide the block
            if (mFirstBlock != null) {
                mFirstBlock.setVisibility(View.GONE);
                mFirstBlockSeparator.setVisibility(View.GONE);

                if (mListView != null) {
                    mListView.shiftMaxX(-mBlockWidth);
                }
            }
            mFirstBlockVisible = false;
        } else if (visible == true && !mFirstBlockVisible && mFirstBlock != null && mFirstBlockData != null && evaluationBlockData.size() > mVisibleBlocks) {
            //show the block, but only if there are already enough blocks to fill the screen, otherwise there will be extra space
            mFirstBlock.setVisibility(View.VISIBLE);
            mFirstBlockSeparator.setVisibility(View.VISIBLE);

            if (mListView != null) {
                mListView.shiftMaxX(mBlockWidth);
                mListView.scrollToEnd();
            }

            mFirstBlockVisible = true;

        }

    }

    /**
     * Starts animations only for holders of the current block; the set is empty before any holder
     * exists.
     */
    @Override
    public void onResume() {
        super.onResume();

        //start animations
        for (BlockViewHolder viewHolder : this.blockViewHolders) {
            if (viewHolder.blockData.isActual()) {
                AppLog.d("Starting animation on block " + viewHolder.blockData.blockNumber);
                viewHolder.barView.setAnimated(true);
                viewHolder.dropletView.setAnimated(true);
                viewHolder.scalesView.setAnimated(true);
            }

        }

    }

    /**
     * Stops animations on every holder, current or not.
     */
    @Override
    public void onPause() {
        super.onPause();

        for (BlockViewHolder viewHolder : this.blockViewHolders) {
            viewHolder.barView.setAnimated(false);
            viewHolder.dropletView.setAnimated(false);
            viewHolder.scalesView.setAnimated(false);
        }
    }

    /**
     * Only the mark-as-read request is cancelled here; the other streams are cancelled in
     * onDestroyView.
     */
    @Override
    public void onStop() {
        super.onStop();
        mMessageReadSubscription.unsubscribe();
    }

    /**
     * Drops list, holders, list view and adapter; getCount then returns 0 if the adapter is still
     * asked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        this.evaluationBlockData = null;
        this.blockViewHolders = null;
        this.mListView = null;
        this.mAdapter = null;

    }

    /**
     * Bound by ButterKnife to the three info buttons and the expired banner, and also set as
     * listener on the pinned block's views.
     */
    @OnClick({R.id.eval_info_cal_all, R.id.eval_info_cal_drinks, R.id.eval_info_weight, R.id.eval_abo_expired})
    @Override
    public void onClick(View v) {

        String dialogHeader = null;
        String dialogText = null;

        if (v == buttonInfoCalAll) {
            dialogHeader = getString(R.string.eval_header_cal_all);
            dialogText = getString(R.string.eval_info_cal_all);
        } else if (v == buttonInfoCalDrinks) {
            dialogHeader = getString(R.string.eval_header_cal_drinks);
            dialogText = getString(R.string.eval_info_cal_drinks);
        } else if (v == buttonInfoWeight) {
            dialogHeader = getString(R.string.eval_header_weight);
            dialogText = getString(R.string.eval_info_weight);
        } else if (v == mAboExpiredView) {
            AppLog.d("Forwarding to membership extension for user " + mUserType.name());
            MembershipsSelectionActivity.startForResult(getActivity(), mUserType, 1221);
        } else {
            //this is one of the viewholders - check which object was clicked
            BlockViewHolder viewHolder = (BlockViewHolder)((View)v.getParent()).getTag();

            if (viewHolder != null) {
                if (v == viewHolder.barView || v == viewHolder.dropletView) {
                    //start details view
                    BlockOverviewActivity.startForResult(getActivity(), viewHolder.blockData.getEvaluation(), viewHolder.blockData.isActual(), DETAILS_REQUEST_CODE);
                } else if (v == viewHolder.scalesView) {
                    //start weight view
                    if (mFirstBlockWithValidWeight != Integer.MAX_VALUE) {
                        //this user has a weight for the first diary block, get it from the weight manager
                        mSelectedBlockData = viewHolder.blockData;
                        AppLog.d("Getting weight from block " + mFirstBlockWithValidWeight);
                        mWeightManager.getAll(null, mFirstBlockWithValidWeight);
                    } else {
                        if (mFirstDiaryWeight <= 0) {
                            mFirstDiaryWeight = mFirstEvaluationWeight;
                        }
                        EvaluationWeightActivity.startForResult(getActivity(), mFirstDiaryWeight, viewHolder.blockData.getEvaluation(), viewHolder.blockData.isActual(), DETAILS_REQUEST_CODE);
                    }

                }
            }
        }

        // Only the three info buttons set dialogText, so other clicks show no dialog.
        if (dialogText != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(dialogHeader)
                    .setIcon(R.drawable.ic_action_about)
                    .setMessage(dialogText)
                    .setNegativeButton(R.string.close_label, null)
                    .create().show();
        }
    }

    /**
     * Long press on any block toggles the pinned block; returning true consumes the event.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        setFirstBlockVisible(!mFirstBlockVisible);

        return true;
    }

    /**
     * Listener for scrolling the list to the left. When you scroll to the left, the user is interested in
     * the first block, which is displayed separately.
     */
    @Override
    public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState scrollState) {

        // Only a left scroll shows the pinned block; hiding it here is left to the long press.
        if (scrollState == HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL_LEFT) {
            setFirstBlockVisible(true);

        }
    }

    /**
     * Listener to click on an evaluation block
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Compares the id passed by HorizontalListView with the pixel offset from
        // R.dimen.eval_weight_from_y, lowered by 40 when the expired banner shows. Above it the
        // weight screen opens, even for locked blocks; otherwise a locked block leads to
        // membership selection and any other block to its overview.
        BlockViewHolder viewHolder = (BlockViewHolder)view.getTag();

        long y = getResources().getDimensionPixelSize(R.dimen.eval_weight_from_y);
        if (mAboExpiredView.getVisibility() == View.VISIBLE) {
            y -= 40;
        }

        if (id > y) {
            if (mFirstBlockWithValidWeight != Integer.MAX_VALUE) {
                //this user has a weight for the first diary block, get it from the weight manager
                mSelectedBlockData = viewHolder.blockData;
                AppLog.d("Getting weight from block " + mFirstBlockWithValidWeight);
                mWeightManager.getAll(null, mFirstBlockWithValidWeight);
            } else {
                if (mFirstDiaryWeight <= 0) {
                    mFirstDiaryWeight = mFirstEvaluationWeight;
                }
                //start weight view
                EvaluationWeightActivity.startForResult(getActivity(), mFirstDiaryWeight, viewHolder.blockData.getEvaluation(), viewHolder.blockData.isActual(), DETAILS_REQUEST_CODE);
            }

        } else if (viewHolder.blockData.isLocked()) {
            AppLog.d("Forwarding to membership extension for user " + mUserType.name());
            MembershipsSelectionActivity.startForResult(getActivity(), mUserType, 1221);
        } else {
            BlockOverviewActivity.startForResult(getActivity(), viewHolder.blockData.getEvaluation(), viewHolder.blockData.isActual(), DETAILS_REQUEST_CODE);
        }
    }


    /**
     * Data adapter for the Horizontal List View. Blocks left of the visible ones are shown as empty
     * placeholder views until the last block has been created.
     *
     * Set this adapter only after the block sizes and the first block have been initialized.
      */
    private BaseAdapter mAdapter = new BaseAdapter() {
        // Counts the list size, or 0 once the list has been dropped in onDestroy.
        @Override
        public int getCount() {
            return evaluationBlockData == null ? 0 : evaluationBlockData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView;
            BlockViewHolder viewHolder;

            // Positions left of the last mVisibleBlocks become 1 px high placeholders of block
            // width until the last block is built. Example: 10 blocks, 5 visible gives
            // placeholders at positions 0 to 4 on the first pass; scrolling left after position 9
            // is built creates real views.
            if (position < evaluationBlockData.size() - mVisibleBlocks && !lastBlockSpawned) {

                rowView = new View(getActivity());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mPxBlockWidth, 1);
                rowView.setLayoutParams(params);

            } else {
                // A recycled placeholder is a plain View without a holder, so only a LinearLayout
                // can be reused.
                if (convertView == null || !(convertView instanceof LinearLayout)) {
                    rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_li_evaluation_block, null);
                    viewHolder = createBlockViewHolder(rowView);
                    rowView.setLayoutParams(new LinearLayout.LayoutParams(mPxBlockWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    rowView = convertView;
                    viewHolder = (BlockViewHolder)rowView.getTag();
                }
                populateBlockView(position, viewHolder);

                // The current block gets its highlight color; the others alternate light and mid
                // gray by position parity.
                if (viewHolder.blockData.isActual()) {
                    rowView.setBackgroundColor(EvaluationFragment.this.getResources().getColor(R.color.current_period));
                    viewHolder.barView.setBackgroundColor(EvaluationFragment.this.getResources().getColor(R.color.current_period));
                } else if (position % 2 == 1) {
                    rowView.setBackgroundColor(EvaluationFragment.this.getResources().getColor(R.color.light_gray));
                    viewHolder.barView.setBackgroundColor(EvaluationFragment.this.getResources().getColor(R.color.light_gray));
                    viewHolder.timelineView.setBackgroundColor(EvaluationFragment.this.getResources().getColor(R.color.light_gray));
                } else {
                    rowView.setBackgroundColor(EvaluationFragment.this.getResources().getColor(R.color.mid_gray));
                    viewHolder.barView.setBackgroundColor(EvaluationFragment.this.getResources().getColor(R.color.mid_gray));
                    viewHolder.timelineView.setBackgroundColor(EvaluationFragment.this.getResources().getColor(R.color.mid_gray));
                }
                // Reaching the last position switches every later getView call to real blocks.
                if (position == evaluationBlockData.size() - 1) {
                    lastBlockSpawned = true;
                }
            }

            return rowView;
        }
    };


    @Override
    public void onCompleted() {
        AppLog.d("FETCH COMPLETE");
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Turns the progress dialog into a cancelable error message instead of closing it, since no
     * data will follow.
     */
    @Override
    public void onError(Throwable e) {
        AppLog.e("Error retrieving data: " + e.getMessage(), e);

        if (progress != null) {
            progress.setCancelable(true);
            progress.setMessage("Fehler beim Lesen der Daten");
            progress.setIndeterminate(false);
            progress.setProgress(100);
            progress.setMax(100);
            progress.show();
        }

    }

    @Override
    public void onNext(List<Evaluation> evaluations) {
        AppLog.i("Returned " + evaluations.size() + " evaluations");

        // An empty result while offline gets a toast; the view is still refreshed with the empty
        // list.
        if (evaluations.size() == 0 && !NetUtils.isOnline(getActivity())) {
            Toast.makeText(getActivity(), R.string.eval_offline_toast, Toast.LENGTH_LONG).show();
        }

        refreshView(evaluations);
    }

    ///GENERATE RANDOM DATA WITHOUT the API TO TEST DISPLAY
    private List<Evaluation> mockGetAll() {
        // Builds MAX_BLOCKS random evaluations numbered from 0.
        List<Evaluation> listData = new ArrayList<Evaluation>(MAX_BLOCKS);

        for (int i = 0; i < MAX_BLOCKS; i++) {
            listData.add(generateRandomEvaluation(i));
        }

        return listData;
    }

    /**
     * Makes red plus yellow equal a third of the total. Example: 3 days at factor 2 gives 6000,
     * green 2000, yellow drawn from 0 to 2000, say 500, and red 1500.
     */
    private Evaluation generateRandomEvaluation(int i) {
        Evaluation evaluation = new Evaluation();

        evaluation.setBlock(i);
        evaluation.setCompletedDays(random.nextInt(14));
        evaluation.setTotalEnergy(random.nextInt(10) * 1000 * evaluation.getCompletedDays());

        AppLog.e("xx " + evaluation.getTotalEnergy());

        evaluation.setFoodEnergyGreen(evaluation.getTotalEnergy() / 3);
        evaluation.setFoodEnergyYellow(random.nextInt((int)evaluation.getTotalEnergy()/3+1));

        evaluation.setFoodEnergyRed(evaluation.getTotalEnergy() / 3 - evaluation.getFoodEnergyYellow());

        evaluation.setBeverageEnergy((random.nextInt(200) + 300) * 1000);
        evaluation.setWeight((random.nextInt(60) + 40) * 1000);

        // The first and last blocks get their own fixed date ranges; all others share one.
        if (i == 0) {
            evaluation.setStartDate("2014-11-05");
            evaluation.setEndDate("2014-11-10");
        } else if (i == MAX_BLOCKS - 1) {
            evaluation.setStartDate("2014-11-08");
            evaluation.setEndDate("2014-11-21");
        } else {
            evaluation.setStartDate("2014-11-02");
            evaluation.setEndDate("2014-11-15");
        }

        return evaluation;
    }

    /**
     * Cancels the user, evaluation and weight streams together with the view, so no callback
     * touches the released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mSubscription.unsubscribe();
        mEvalSubscription.unsubscribe();
        mWeightSubscription.unsubscribe();

    }


    /**
     * Builds the message dialog from the evaluation's heading, HTML body and label; the caller has
     * checked that the message is not null. Currently it is shown only from refreshView, with the
     * last completed block that carries a message.
     */
    public void evaluationMotivationInfo(final Evaluation evaluation, final boolean currentBlock) {

        String heading      = (evaluation.getMessage().getHeading());
        Spanned body        = Html.fromHtml(evaluation.getMessage().getBody());
        String label        = (evaluation.getMessage().getLabel());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Drawable icon       = null;
        String positive     = getString(R.string.ok_label);

        if(label.equals(F1)) {
            icon = getResources().getDrawable(R.drawable.scales_filled);
            builder.setPositiveButton(positive, null);
        } else if (label.equals(F2)){
            icon = getResources().getDrawable(R.drawable.fourteen);
            builder.setPositiveButton(positive, null);
        }
        else if (label.equals(F3)){
            icon = getResources().getDrawable(R.drawable.fourteen);
            // The negative button posts a ShowBlockEvent with this evaluation's block number to
            // mQueue.nextDiary.
            builder.setNegativeButton(getString(R.string.title_section1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    mQueue.nextDiary(new ShowBlockEvent(evaluation.getBlock()));
                }
            });
            builder.setPositiveButton(positive, null);
        }
        else if(label.equals(F4)){
            icon = getResources().getDrawable(R.drawable.fourteen);
            builder.setPositiveButton(positive, null);
            builder.setNegativeButton(getString(R.string.details), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    BlockOverviewActivity.startForResult(getActivity(), evaluation, currentBlock, DETAILS_REQUEST_CODE);
                }
            });
        }
        else if (label.equals(F4_1)){
            icon = getResources().getDrawable(R.drawable.fourteen);
            builder.setNegativeButton(getString(R.string.details), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    BlockOverviewActivity.startForResult(getActivity(), evaluation, currentBlock, DETAILS_REQUEST_CODE);
                }
            });
            builder.setPositiveButton(positive, null);
        }
        else if (label.equals(F5) || label.equals(F5_1) || label.equals(F6) || label.equals(F6_1) || label.equals(F7) || label.equals(F7_1) || label.equals(F8) || label.equals(F8_1) || label.equals(F9) || label.equals(F9_1) || label.equals(F10) || label.equals(F10_1) || label.equals(F11) || label.equals(F11_1)) {
            icon = getResources().getDrawable(R.drawable.happy);
            builder.setNegativeButton(getString(R.string.details), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    BlockOverviewActivity.startForResult(getActivity(), evaluation, currentBlock, DETAILS_REQUEST_CODE);
                }
            });
            builder.setPositiveButton(positive, null);
        }

        // Title, icon and body are set after the branch, so an unmatched label still shows heading
        // and text.
        builder.setTitle(heading);
        builder.setIcon(icon);
        builder.setMessage(body);

        AlertDialog informationDialog = builder.create();
        informationDialog.show();

    }

}
