/*
 * Shows the user's diary blocks as a scrolling list of calendar sections and reports day taps and
 * the block scrolled to onto the UI event queue. Once the view exists it subscribes to the user.
 * The first user received opens a subscription to the block queue and asks DiaryManager for all
 * blocks between the profile's start and reference dates. Each block list that arrives replaces
 * mBlocks and rebuilds the adapter items: a header, a day-label row and a week map per block, plus
 * an optional alert. onDestroyView cancels both subscriptions and clears mUser, so the next view
 * starts this chain again.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.DiaryManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Block;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Diary;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.displayable.CalendarBlock;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.displayable.CalendarBlockAlert;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.displayable.CalendarBlockDayLabels;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.displayable.CalendarBlockHeader;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.viewbuilders.CalendarBlockAlertViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.viewbuilders.CalendarBlockDayLabelsViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.viewbuilders.CalendarBlockHeaderViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.viewbuilders.CalendarBlockViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.BlockChangeEvent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.DayClickEvent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class CalendarFragment extends BaseFragment implements AbsListView.OnScrollListener {
    /**
     * Bundle key for the block number whose section the list should first scroll to.
     */
    private static final String BLOCK_ARG = "BLOCK_ARG";
    @InjectView(R.id.calendar_list)
    ListView mListView;

    @Inject UiEventsQueue mQueue;
    @Inject DiaryManager mManager;
    @Inject UserManager mUserManager;
    @Inject EventQueuesManager<Block> mBlockQueueManager;
    private ListViewGenericAdapter mAdapter;
    private List<Block> mBlocks;
    private Subscription mSubscription = Subscriptions.empty();
    private Subscription mUserSubscription = Subscriptions.empty();
    /**
     * Adapter index selected after each refresh; -1 means not yet chosen, and refreshList then
     * picks the last item.
     */
    private int mPosition = -1;
    private User mUser;
    private Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Block retrieving data failed.", throwable);
        }
    };

    /**
     * The block number travels in the arguments, and populateItems compares it with each
     * Block.getBlock() to find the start position.
     */
    public static Fragment create(int block) {
        Fragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt(BLOCK_ARG, block);
        fragment.setArguments(args);
        return fragment;
    }

    private Action1<Response<Block>> mOnNext = new Action1<Response<Block>>() {
        @Override
        public void call(Response<Block> blocks) {
            // The whole list is replaced on every emission, so the items are rebuilt from scratch
            // rather than merged.
            mBlocks = blocks.getList();
            refreshList();
        }
    };
    private Action1<User> mOnNextUser = new Action1<User>() {
        @Override
        public void call(User user) {
            // Only the first user after view creation starts loading. Later emissions are ignored
            // until onDestroyView resets mUser, which keeps a second block subscription from being
            // opened.
            if (mUser == null) {
                mUser = user;
                getCalendarData(user);
            }
        }
    };

    public CalendarFragment() {
    }

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserSubscription = mUserManager.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNextUser, mOnError);
        mListView.setOnScrollListener(this);
    }

    private void getCalendarData(User user) {
        // The queue observable is subscribed before getAllBlocks is requested. Emissions are
        // handled on the main thread, where refreshList touches the list view.
        mSubscription = mBlockQueueManager.getListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNext, mOnError);
        mManager.getAllBlocks(user.getProfile().getStartDate(), user.getProfile().getReferenceDate());
    }

    private void refreshList() {
        // The adapter and its four view builders are created once and reused by every later
        // refresh.
        if (mAdapter == null) {
            mAdapter = new ListViewGenericAdapter();
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.CALENDAR_ALERT, new CalendarBlockAlertViewBuilder());
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.CALENDAR_WEEK_SUMMARY, new CalendarBlockHeaderViewBuilder());
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.CALENDAR_DAYLABELS, new CalendarBlockDayLabelsViewBuilder());
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.CALENDAR_WEEK_MAP, new CalendarBlockViewBuilder(new CalendarBlockViewBuilder.OnDayClickListener() {
                @Override
                public void onDayClicked(CalendarBlock model, int idx) {
                    final Calendar cal = model.getDate(idx);
                    final int block = model.getBlockNumber();
                    final Calendar calStart = model.getBlockStartDate();
                    // Cloned so that shifting the end date leaves calStart, which also goes into
                    // the event, unchanged.
                    final Calendar calEnd = (Calendar) calStart.clone();
                    // For block 0 the end moves to the Monday of the start date's calendar week
                    // (which week depends on the Calendar's first-day-of-week setting), then six
                    // days on. Other blocks end 13 days after their start, so a block starting on
                    // day 1 ends on day 14.
                    if (block == 0) {
                        calEnd.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                        calEnd.add(Calendar.DATE, 6);
                    } else {
                        calEnd.add(Calendar.DATE, 13);
                    }
                    mQueue.nextDiary(new DayClickEvent(cal.getTimeInMillis(), calStart.getTimeInMillis(), calEnd.getTimeInMillis(), block));
                }
            }));
            mListView.setItemsCanFocus(true);
        }
        mAdapter.setList(populateItems());
        // The adapter is attached on the first refresh only; later refreshes just notify it of the
        // new list.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // If no requested block was found, the first refresh selects the last item. The chosen
        // index is then kept across later refreshes.
        if (mPosition < 0) {
            mPosition = mAdapter.getCount() - 1;
        }
        mListView.setSelection(mPosition);
    }

    private List<ListViewDisplayable> populateItems() {
        int showBlock = -1;
        if (getArguments() != null) {
            showBlock = getArguments().getInt(BLOCK_ARG, showBlock);
        }
        List<ListViewDisplayable> items = new ArrayList<>();
        int numOfBlocks = mBlocks.size();
        // blockNo is the number shown for a block. It starts at 1, a kept test block lowers it so
        // that block shows as 0, and the increment at the end brings the next regular block back
        // to 1.
        for (int i = 0, blockNo=1; i < numOfBlocks; i++) {
            final Block block = mBlocks.get(i);
            AppLog.d("Resolving block " + block.getBlock());
            final boolean testBlock = block.getBlock() == 0;
            int blockSize = block.getBlockSize();
            // A test block starting on a Monday is dropped entirely, and continue also skips the
            // blockNo increment.
            if (testBlock && block.getStartDate().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                continue; //ignore
            }
            if (testBlock) {
                blockNo--;
            }
            final Calendar sinceDate = block.getStartDate();
            final Calendar endDate = block.getEndDate();
            if (block.getBlock() == showBlock) {
                // Index of the requested block's header, because the header is the next item
                // added.
                mPosition = items.size();
            }
            if (testBlock) {
                addTestBlock(block, items, blockNo, blockSize, sinceDate, endDate);
            } else {
                // The position in the list picks the header text: the last block gets
                // cal_next_block, the one before it cal_actual_block, and all earlier ones
                // cal_previous_block.
                final boolean nextBlock = i==numOfBlocks-1;
                final boolean currentBlock = i==numOfBlocks-2;
                String header = getResources().getString(R.string.cal_previous_block);
                if (currentBlock) {
                    header = getResources().getString(R.string.cal_actual_block);
                } else if (nextBlock) {
                    header = getResources().getString(R.string.cal_next_block);
                }
                addRegularBlock(block, items, blockNo, header, sinceDate, endDate);

                final int daysCompleted = getCompletedDays(block);
                String alert = null;
                if (currentBlock) {
                    // The current block gets no alert at exactly 14 finished diaries. Below 10,
                    // the text gets the count still missing to 10, e.g. 7 finished gives 3. From
                    // 10 to 13, it gets the days left to 14, e.g. 12 gives 2.
                    if (daysCompleted != 14) {
                        if (daysCompleted < 10) {
                            alert = getResources().getString(R.string.text_calendar_evaluation_curr_block_incomplete, (10-daysCompleted));
                        } else {
                            alert = getResources().getString(R.string.text_calendar_evaluation_timeout, (14-daysCompleted));
                        }
                    }
                } else if (!block.getStartDate().after(Calendar.getInstance())) {
                    if (daysCompleted < 10) {
                        alert = getResources().getString(R.string.text_calendar_evaluation_past_block_incomplete);
                    } else {
                        alert = getResources().getString(R.string.text_calendar_evaluation_past_block_ok);
                    }
                }
                if (alert != null) {
                    items.add(new CalendarBlockAlert(alert));
                }
            }
            blockNo++;
        }
        return items;
    }

    /**
     * Counts the finished diaries in the block; an empty diary list gives 0.
     */
    private int getCompletedDays(Block block) {
        int completed = 0;
        for (Diary diary : block.getDiaries()) {
            if (diary.isFinished()) {
                completed++;
            }
        }
        return completed;
    }

    /**
     * Same rows as a regular block, but the header carries the training text with the block size
     * and the week map gets number 0. It always ends with an alert picked by whether the end date
     * is after today.
     */
    private void addTestBlock(Block block, List<ListViewDisplayable> items, int blockNo, int blockSize, Calendar sinceDate, Calendar endDate) {
        items.add(new CalendarBlockHeader(sinceDate, endDate,
                blockNo,
                String.format(getResources().getString(R.string.text_calendar_training), blockSize)));
        items.add(new CalendarBlockDayLabels());
        items.add(new CalendarBlock(sinceDate, block, 0)); //test block
        items.add(new CalendarBlockAlert(String.format(getResources().getString(
                DateUtils.isAfterToday(DateUtils.formatToSimple(endDate.getTime())) ? R.string.text_calendar_training_alert1 : R.string.text_calendar_training_alert2
                ), blockSize)));
    }

    private void addRegularBlock(Block block, List<ListViewDisplayable> items, int blockId, String headerInfo, Calendar sinceDate, Calendar endDate) {
        items.add(new CalendarBlockHeader(sinceDate, endDate,
                blockId,
                headerInfo));
        items.add(new CalendarBlockDayLabels());
        items.add(new CalendarBlock(sinceDate, block, blockId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both subscriptions end with the view, and mUser is cleared so that the next
        // onViewCreated loads the data again.
        mSubscription.unsubscribe();
        mUserSubscription.unsubscribe();
        mUser = null;
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            ListViewDisplayable item;
            // walk back to the header of the block the first visible item belongs to
            while (true) {
                // Every block, and so the whole list, starts with a header, so the walk stops at
                // index 0 at the latest.
                item = mAdapter.getItem(firstVisibleItem);
                if (item instanceof CalendarBlockHeader) {
                    break;
                }
                firstVisibleItem--;
            }
            CalendarBlockHeader header = (CalendarBlockHeader) item;
            // Publishes on every scroll callback, even when the first visible block has not
            // changed.
            mQueue.nextDiary( new BlockChangeEvent(header.getBlockInfoText(), header.getEndDate()) );
        }
    }

}
