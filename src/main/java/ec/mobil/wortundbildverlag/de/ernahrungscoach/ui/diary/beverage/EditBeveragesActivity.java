/*
 * Moves one diary day's beverages to another day picked from the days the diary shows, and reports
 * RESULT_OK to the caller when any were moved. At creation and after each date change it
 * subscribes to the beverage event queue and asks the manager for the chosen day's list. Responses
 * arrive on the main thread in mOnNext: the first one matching the chosen day supplies the
 * beverages to move, and later ones drive the finish button and a confirmation dialog. Three date
 * pairs hold the state: the original day, the day now chosen, and the last accepted day, which the
 * dialog's cancel restores.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DateBlockWrapper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DiaryResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs.DatePickerDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.DayContainerFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Allows us to edit whole days with Beverages
 */
public class EditBeveragesActivity extends BaseActivity implements DatePickerDialog.DateSelectedListener, View.OnClickListener {
    // Constants and statics
    private static final String DATE_EXTRA = "DATE_EXTRA";
    private static final String BLOCK_EXTRA = "BLOCK_EXTRA";


    // Injections/Views/Other
    @InjectView(R.id.date_picker_tv)
    TextView mDatePicker;
    @InjectView(R.id.drinks_exists_tv1)
    View mBeveragesExistsTv1;
    @InjectView(R.id.drinks_exists_tv2)
    View mBeveragesExistsTv2;
    @Inject
    BeveragesManager mBeveragesManager;
    @InjectView(R.id.finish_button)
    Button mFinishButton;
    @InjectView(R.id.cancel_button)
    Button mCancelButton;
    @Inject
    EventQueuesManager<Beverage> mEventQueue;
    /**
     * The day passed in by the caller, kept as a string so checkFinishEnabled can compare it with
     * mNewDateString.
     */
    private String mDateString;
    private long mOriginalDate;
    private long mNewDate;
    private String mNewDateString;
    /**
     * Last accepted day: the start day, or a day confirmed in the replace dialog; cancelling that
     * dialog reverts to it.
     */
    private long mPreviousDate;
    private String mPreviousDateString;
    /**
     * Block passed by the caller; it is used for the moved beverages when the new day is not found
     * in DayContainerFragment.DAYS_ARRAY.
     */
    private int mBlock;
    /**
     * Set once from the first response for the chosen day and never replaced, so later fetches for
     * other days do not change what gets moved.
     */
    private List<Beverage> mBeverages;

    /**
     * Starts as an empty subscription, so the first unsubscribe in callCheckDayChanged does
     * nothing.
     */
    private Subscription mSubscription = Subscriptions.empty();


    /**
     * The date string must be in the format DateUtils.parseSimple reads, because onCreate parses
     * it to milliseconds.
     */
    public static void startForResult(Activity context, String date, int block, int requestCode) {
        Intent intent = new Intent(context, EditBeveragesActivity.class);

        intent.putExtra(DATE_EXTRA, date);
        intent.putExtra(BLOCK_EXTRA, block);

        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_beverages);
        ButterKnife.inject(this);

        // A missing block extra falls back to 0.
        mBlock = getIntent().getIntExtra(BLOCK_EXTRA, 0);
        mDateString = getIntent().getStringExtra(DATE_EXTRA);
        // All three date pairs start equal to the original, so the finish button stays off until
        // another day is picked.
        mOriginalDate = DateUtils.parseSimple(mDateString).getTime();
        mNewDate = mOriginalDate;
        mNewDateString = mDateString;
        mPreviousDate = mOriginalDate;
        mPreviousDateString = mDateString;

        callCheckDayChanged();

        refreshLayout();
    }

    @Override protected void inject(ActivityComponent component) { component.inject(this); }

    private void refreshLayout() {
        mCancelButton.setOnClickListener(this);
        mFinishButton.setOnClickListener(this);
        // The button is disabled on every refresh, and only checkFinishEnabled turns it on again.
        mFinishButton.setEnabled(false);
        mDatePicker.setText(DateUtils.formatToDisplay(new Date(mNewDate)));
    }

    private void showReplaceBeveragesDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.replace_beverages_title)
                .setMessage(R.string.replace_beverages_message)
                .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming keeps the chosen day as the new fallback and shows both
                        // notices that this day already has drinks.
                        mBeveragesExistsTv1.setVisibility(View.VISIBLE);
                        mBeveragesExistsTv2.setVisibility(View.VISIBLE);
                        mPreviousDateString = mNewDateString;
                        mPreviousDate = mNewDate;
                        checkFinishEnabled();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling restores the last accepted day, relabels the picker and hides
                        // the notices; if that day is the original, checkFinishEnabled turns
                        // finish off again.
                        mNewDateString = mPreviousDateString;
                        mNewDate = mPreviousDate;
                        mDatePicker.setText(DateUtils.formatToDisplay(new Date(mNewDate)));
                        mBeveragesExistsTv1.setVisibility(View.GONE);
                        mBeveragesExistsTv2.setVisibility(View.GONE);
                        checkFinishEnabled();
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    public void finishClicked() {
        // With no beverages to move, nothing is updated and the caller gets RESULT_CANCELED.
        if (!mBeverages.isEmpty()) {
            int block = mBlock;
            // For example, if the new day matches a DAYS_ARRAY entry with block 3, every beverage
            // gets block 3; with no match, each keeps mBlock.
            for (DateBlockWrapper dbw : DayContainerFragment.DAYS_ARRAY) {
                if (dbw.getDate().equals(mNewDateString)) {
                    block = dbw.getBlock();
                    break;
                }
            }

            for (Beverage b : mBeverages) {
                b.setDate(mNewDateString);
                b.setBlock(block);
                mBeveragesManager.update(b);
            }
            setResult(RESULT_OK);
        }
        else {
            setResult(RESULT_CANCELED);
        }
        finish();

    }
    public void cancelClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void openDatePicker(View view) {
        long day = mNewDate;

        long[] values = new long[DayContainerFragment.DAYS_ARRAY.length];
        int value = 0;
        // Example: if the entries map to milliseconds [d0, d1, d2] and mNewDate equals d1, the
        // dialog opens at index 1. With no exact match it opens at 0, and if several entries
        // match, the last one wins.
        for (int i = 0; i < values.length; i++) {
            values[i] = DayContainerFragment.DAYS_ARRAY[i].getDateMilliseconds();
            if (values[i] == day) {
                value = i;
            }
        }


        DatePickerDialog.showDialog(this, values, value);
    }

    @Override
    public void onDateSelected(long date) {
        // Re-picking the same day triggers no new fetch and no dialog.
        if (mNewDate != date) {
            Date newDate = new Date(date);
            mNewDate = date;
            mNewDateString = DateUtils.formatToSimple(newDate);
            mDatePicker.setText(DateUtils.formatToDisplay(newDate));

            callCheckDayChanged();
        }
    }


    private void callCheckDayChanged() {
        mBeveragesExistsTv1.setVisibility(View.GONE);
        mBeveragesExistsTv2.setVisibility(View.GONE);

        // The old subscription is dropped first, so only one mOnNext listener is active per
        // activity.
        mSubscription.unsubscribe();
        mSubscription = mEventQueue.getListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNext);

        // The list is not returned here; it comes back through the event queue subscription above.
        mBeveragesManager.getAll(mNewDateString, null);
    }

    private Action1<Response<Beverage>> mOnNext = new Action1<Response<Beverage>>() {
        @Override
        public void call(Response<Beverage> response) {
            DiaryResponse<Beverage> beverages = (DiaryResponse<Beverage>) response;

            // Responses for any day other than the one now chosen are ignored.
            if (mNewDateString.equals(beverages.getDay())) {
                if (mBeverages == null) {
                    mBeverages = beverages.getList();
                }
                else {
                    interpret(beverages);
                }
            }
        }
    };

    private void checkFinishEnabled() {
        // For example, original "A" and chosen "B" enable finish, while choosing "A" again
        // disables it.
        mFinishButton.setEnabled(!mDateString.equals(mNewDateString));
    }

    private void interpret(DiaryResponse<Beverage> response) {
        String date = mNewDateString;
        String originalDate = DateUtils.formatToSimple(new Date(mOriginalDate));
        boolean sameDate = date.equals(response.getDay());
        boolean originalSameDate = originalDate.equals(response.getDay());

        // A day that already holds beverages, other than the original, needs confirmation before
        // the move can replace them. An empty day only updates the finish button.
        if (sameDate) {
            checkFinishEnabled();
            if (!originalSameDate && !response.getList().isEmpty())
                showReplaceBeveragesDialog();
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queue listener so that late responses do not touch this activity's views after
        // it is destroyed.
        mSubscription.unsubscribe();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.cancel_button:
                cancelClicked();
                break;
            case R.id.finish_button:
                finishClicked();
                break;
        }
    }
}
