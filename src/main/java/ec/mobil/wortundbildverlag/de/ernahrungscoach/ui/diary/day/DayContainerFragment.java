/*
 * Shows a swipeable pager of diary days for the current user, from the first block's start through
 * fourteen days past the end of the block that holds the current day. onCreate picks the day to
 * show from saved state or from the arguments. Each onStart subscribes to the user stream, and the
 * first user delivered, or any user delivered while the pager has no adapter, builds the day list
 * and adapter through init. Selecting a page records that day and posts a DayChangeEvent to the UI
 * events queue. The dated entries also go into the static DAYS_ARRAY, which onPageSelected indexes
 * by the same position as the string list.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DateBlockWrapper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.DayChangeEvent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DialogUtil;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class DayContainerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private MyAdapter mAdapter;

    /**
     * Bundle keys. DAY serves both the creation arguments and the saved instance state.
     */
    private static final String BLOCK_NUMBER = "BLOCK_NUMBER";
    private static final String BLOCK_START = "BLOCK_START";
    private static final String BLOCK_END = "BLOCK_END";
    private static final String DAY = "DAY";

    @Inject
    UiEventsQueue mQueue;
    @Inject
    UserManager mUserManager;
    @Inject
    AppPreferences mPreferences;

    /**
     * Starts as an empty subscription, so onStop can unsubscribe even when onStart never replaced
     * it.
     */
    private Subscription mUserSubscription = Subscriptions.empty();

    private String[] mDaysArray;
    private User mUser;
    private long mCurrentDay;

    /**
     * Static, so it is shared by every instance. init rewrites it, and onPageSelected reads it at
     * the pager position, so it must line up entry for entry with mDaysArray.
     */
    public static DateBlockWrapper[] DAYS_ARRAY;

    /**
     * Packs the block data and the day into the arguments. onCreate reads DAY back as the initial
     * day when no saved state exists.
     */
    public static Fragment create(long blockStartDate, long blockEndDate, int block, long day) {
        Fragment f = new DayContainerFragment();

        Bundle args = new Bundle();

        args.putInt(BLOCK_NUMBER, block);
        args.putLong(BLOCK_START, blockStartDate);
        args.putLong(BLOCK_END, blockEndDate);
        args.putLong(DAY, day);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_day_container, container, false);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // Keeps one neighbouring page alive on each side of the visible day.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Needs mViewPager, so it must run after onViewCreated. Here it runs from the onStart
     * subscription.
     */
    private void init(User user) {
        UserType type = UserType.fromUser(user);

        Calendar nextBlockEndCal = Calendar.getInstance();

        Date referenceDate = DateUtils.parseSimple(user.getProfile().getReferenceDate());
        long firstReference = referenceDate.getTime();
        Date startDate = DateUtils.parseSimple(user.getProfile().getStartDate());

        // Start of block 0. Page 0 of the pager is this day.
        long firstBlockStart = DiaryUtils.calculateBlockStartDate(0, referenceDate.getTime(), startDate.getTime());

        // Block containing mCurrentDay, counted from the profile's reference date.
        int block = DiaryUtils.calculateBlockNumber(firstReference, mCurrentDay);

        long blockStart = DiaryUtils.calculateBlockStartDate(block, referenceDate.getTime(), startDate.getTime());
        long blockEnd = DiaryUtils.calculateBlockEndDate(block, blockStart);

        nextBlockEndCal.setTimeInMillis(blockEnd);
        // Extends the range fourteen days beyond the current block. If the block ends on the 30th
        // of a 31-day month, the pager runs to the 13th of the next month.
        nextBlockEndCal.add(Calendar.DAY_OF_MONTH, 14);

        mDaysArray = DiaryUtils.calculateBlockSize(firstBlockStart, nextBlockEndCal.getTimeInMillis());
        DAYS_ARRAY = DiaryUtils.generateDates(block, firstBlockStart, firstReference, blockEnd, nextBlockEndCal.getTimeInMillis());

        // The adapter is built once, so its block number stays fixed. Later calls only refresh
        // dates, type and weight.
        if (mAdapter == null) {
            mAdapter = new MyAdapter(getChildFragmentManager(), block);
        }
        mAdapter.setDates(mDaysArray);
        mAdapter.setType(type);
        mAdapter.setUserWeight(user.getProfile().getWeight());

        // Opens on the current day only when the adapter is first attached. The page index is the
        // number of days DateUtils.daysBetween finds between the first block start and
        // mCurrentDay.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(mAdapter);
            if (mDaysArray.length > 0) {
                Calendar before = Calendar.getInstance();
                before.setTimeInMillis(firstBlockStart);

                Calendar after = Calendar.getInstance();
                after.setTimeInMillis(mCurrentDay);

                int todayIndex = DateUtils.daysBetween(before, after);
                mViewPager.setCurrentItem(todayIndex);

                // A ViewPager that is already on page 0 fires no page-selected callback for
                // setCurrentItem(0). The manual call makes sure the first day's event is still
                // posted.
                if (todayIndex == 0) {
                    onPageSelected(todayIndex);
                }
            }
        } else {
            // The adapter is already attached, so the pager is only told to re-read the count and
            // pages.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the last selected day, so a recreated fragment reopens on that page instead of the
        // argument day.
        outState.putLong(DAY, mCurrentDay);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to now. Saved state takes precedence over the arguments.
        mCurrentDay = System.currentTimeMillis();

        if (savedInstanceState != null) {
            mCurrentDay = savedInstanceState.getLong(DAY, mCurrentDay);
        } else if (getArguments() != null) {
            mCurrentDay = getArguments().getLong(DAY, mCurrentDay);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loads the user on the IO scheduler and delivers it on the main thread, because init
        // touches views.
        mUserSubscription = mUserManager.getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<User>() {
                @Override
                public void call(User user) {

                    // Later emissions are ignored once a user is stored and the adapter is
                    // attached. A recreated view has no adapter, which lets init run again.
                    if (mUser == null || mViewPager.getAdapter() == null) {
                        mUser = user;
                        init(user);

                        // Shows the confirmed-email dialog once: the flag is cleared when shown. A
                        // registered but unconfirmed account sets the flag again, so a later
                        // confirmation triggers the dialog.
                        boolean show = mPreferences.isShowEmailConfirmedPopup();


                        if(user.getAccountState() == User.AccountState.CONFIRMED && show){
                            mPreferences.setShowEmailConfirmedPopup(false);
                            showConfirmationDialog();
                        }
                        else if(user.getAccountState() == User.AccountState.REGISTERED && !show){
                            mPreferences.setShowEmailConfirmedPopup(true);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Failures are only logged, and the pager stays without an adapter.
                    AppLog.e("Problem with retrieving user.", throwable);
                }
            });


    }

    @Override
    public void onStop() {
        super.onStop();

        // Ends delivery while stopped. The next onStart subscribes again.
        mUserSubscription.unsubscribe();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes both DAYS_ARRAY and mDaysArray. It also updates the day that
        // onSaveInstanceState stores.
        mCurrentDay = DAYS_ARRAY[position].getDateMilliseconds();
        mQueue.nextDiary(new DayChangeEvent(mDaysArray[position]));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds one DayOverviewFragment per date string. setDates must be called before the pager
     * asks for the count.
     */
    public static class MyAdapter extends FragmentPagerAdapter {

        private String[] dates;
        private UserType type;
        private long userWeight;
        private final int block;

        public MyAdapter(FragmentManager fm, int block) {
            super(fm);
            this.block = block;
        }

        @Override
        public int getCount() {
            return dates.length;
        }

        @Override
        public Fragment getItem(int position) {
            return DayOverviewFragment.create(block, dates[position], type, userWeight);
        }

        public void setType(UserType type) {
            this.type = type;
        }

        public void setDates(String[] dates) {
            this.dates = dates;
        }

        public void setUserWeight(long userWeight) {
            this.userWeight = userWeight;
        }
    }

    private void showConfirmationDialog() {
        // The user can arrive after the fragment is detached, so the dialog is shown only when an
        // activity is present.
        if (getActivity() != null) {
            DialogUtil.createSingleButtonDialog(getActivity(),
                getString(R.string.confirmed_email_title),
                getString(R.string.confirmed_email_text),
                getString(R.string.ok_label)).show();
        }
    }
}
