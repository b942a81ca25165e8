/*
 * Shows the summary card for an evaluation block that is not finished, as one styled multi-line
 * text plus a button. create stores the evaluation and a current flag as arguments. onViewCreated
 * reads them, parses the start and end dates and calls prepareView, which needs mView, mButton and
 * mText to be bound already. prepareView chooses the texts from the block number, the completed
 * days and the flag, then styles fixed character ranges of each line. Clicking the button sends
 * the block number back to the host activity and finishes it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class UncompletedBlockFragment extends BaseFragment implements View.OnClickListener
{
    // region Constants
    private static final String EVALUATION_EXTRA = "EVALUATION_EXTRA";
    /**
     * Argument keys written by create and read back in onViewCreated.
     */
    private static final String IS_CURRENT = "IS_CURRENT";
    /**
     * Blocks with fewer completed days than 10 count as unfinished. A non-zero block shows a fixed
     * length of 14, and the value 4 splits current blocks into two styling layouts.
     */
    private static final int MIN_EVAL_LENGHT = 10;
    private static final int BLOCK_LENGTH = 14;
    private static final int FOUR_LENGHT = 4;
    /**
     * Character offsets inside the second and third lines where styles start or end. The derived
     * values are FIRST_NOR_WHITE_END 5, SEC_BIG_WHITE_START 6, SEC_BIG_WHITE_END 8,
     * SEC_BIG_WHITE_TRAINING_END 7, NOR_WHITE_TRAINING_START 8, SEC_NOR_WHITE_START 9, NOR_END 4
     * and BOLD_LESS_4_DAYS_START 17. Each line must be at least as long as its end offsets,
     * because setSpan rejects ranges past the text.
     */
    private static final int FIRST_BIG_WHITE_END = 1;
    private static final int FIRST_NOR_WHITE_END = FIRST_BIG_WHITE_END + 4;
    private static final int SEC_BIG_WHITE_START = FIRST_BIG_WHITE_END + 5;
    private static final int SEC_BIG_WHITE_END = SEC_BIG_WHITE_START + 2;
    private static final int SEC_BIG_WHITE_TRAINING_END = SEC_BIG_WHITE_END - 1;
    private static final int NOR_WHITE_TRAINING_START = SEC_BIG_WHITE_END;
    private static final int SEC_NOR_WHITE_START = SEC_BIG_WHITE_END + 1;
    private static final int NOR_END = FOUR_LENGHT;
    private static final int BOLD_TRAINING_START = 22;
    private static final int BOLD_TRAINING_END = 29;
    private static final int BOLD_MORE_4_DAYS_START = 24;
    private static final int BOLD_MORE_4_DAYS_END = 30;
    private static final int BOLD_LESS_4_DAYS_START = BOLD_MORE_4_DAYS_START - 7;
    // endregion

    private Evaluation mEvaluation;
    private boolean mCurrent = false;

    @InjectView(R.id.unfinished_fragment)
    View mView;

    @InjectView(R.id.interaction_button)
    Button mButton;

    @InjectView(R.id.unfinished_text)
    TextView mText;

    /**
     * Packs the evaluation and the current flag into the arguments so they survive recreation; the
     * evaluation must not be null because onViewCreated dereferences it.
     */
    public static Fragment create(@NonNull Evaluation evaluation, boolean isCurr)
    {
        UncompletedBlockFragment fragment = new UncompletedBlockFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(EVALUATION_EXTRA, evaluation);
        arguments.putBoolean(IS_CURRENT, isCurr);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, the layout keeps its default text and the button gets no listener.
        if (getArguments() != null)
        {
            mEvaluation = getArguments().getParcelable(EVALUATION_EXTRA);
            mCurrent = getArguments().getBoolean(IS_CURRENT);
            prepareView(DateUtils.parseSimple(mEvaluation.getStartDate()), DateUtils.parseSimple(mEvaluation.getEndDate()), mEvaluation.getBlock(),
                    mCurrent);
        }
    }

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false because the fragment machinery adds the returned view;
        // the root is also stored in mView, which prepareView reads for its Context.
        mView = inflater.inflate(R.layout.fragment_uncompleted_block_overview, container, false);
        return mView;
    }

    @Override
    protected void inject(ActivityComponent component)
    {
        component.inject(this);
    }

    // region Private Methods

    private void prepareView(Date startDate, Date endDate, int block, boolean isCurrent)
    {
        // Chooses the content for one of four cases: block 0; a past non-zero block under 10 days;
        // a current one under 10 days; otherwise all four strings stay empty, leaving just three
        // newlines. The four parts are then joined, and each is styled by offset.
        Context context = mView.getContext();

        Date currDate = new Date();
        Calendar calCurrent = Calendar.getInstance();
        calCurrent.setTime(currDate);

        String numberTxt = "";
        String firstText = "";
        String secondText = "";
        String thirdText = "";

        int spFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

        // The listener is set in every case, so the button reports the block on click whatever the
        // case.
        mButton.setOnClickListener(this);

        Calendar calStartDate = Calendar.getInstance();
        calStartDate.setTime(startDate);
        Calendar calEndDate = Calendar.getInstance();
        calEndDate.setTime(endDate);

        if (block == 0)
        {
            // The block 0 length includes both dates: if daysBetween returns 6, the number shown
            // is 7.
            int mBlockLengthBeg = DateUtils.daysBetween(calStartDate, calEndDate) + 1;

            numberTxt = Integer.toString(mBlockLengthBeg);

            firstText = getString(R.string.unfinished_details_1);
            int trainingDays = (int) mEvaluation.getCompletedDays();
            int totalDays = mBlockLengthBeg;

            secondText = getString(R.string.unfinished_details_2, trainingDays, totalDays);
            int daysLeft = DateUtils.daysBetween(Calendar.getInstance(), calEndDate) + 1;
            thirdText = getString(R.string.unfinished_details_3, daysLeft);
        }
        else if ((mEvaluation.getCompletedDays() < MIN_EVAL_LENGHT) && !isCurrent)
        {
            numberTxt = Integer.toString(BLOCK_LENGTH);

            mButton.setText(getString(R.string.unfinished_btn_3));

            firstText = getString(R.string.unfinished_details_7, DateUtils.formatToShort(startDate), DateUtils.formatToShort(endDate),
                    mEvaluation.getCompletedDays());

            secondText = "";
            thirdText = "";
        }
        else if (mEvaluation.getCompletedDays() < MIN_EVAL_LENGHT)
        {

            // With the flag set, remaining days run from now to the end date without the +1 used
            // for block 0; otherwise they are 14 minus the completed days, for example 14 - 6 = 8.
            long remDays = mCurrent ? DateUtils.daysBetween(calCurrent, calEndDate) : (BLOCK_LENGTH - mEvaluation.getCompletedDays());

            numberTxt = Integer.toString(BLOCK_LENGTH);

            firstText = getString(R.string.unfinished_details_4);

            secondText = getString(R.string.unfinished_details_8, mEvaluation.getCompletedDays(), BLOCK_LENGTH);

            thirdText = getString(R.string.unfinished_details_9, remDays);
        }

        SpannableString finalText = new SpannableString(
                new StringBuilder().append(numberTxt).append("\n").append(firstText).append("\n")
                        .append(secondText).append("\n").append(thirdText).toString());

        int numStart = 0;
        int numEnd = numberTxt.length();
        int firstLen = firstText.length();
        int secondLen = secondText.length();
        int thirdLen = thirdText.length();

        TextAppearanceSpan numberSpan = new TextAppearanceSpan(context, R.style.unfinished_number);
        finalText.setSpan(numberSpan, numStart, numEnd, spFlag);

        // A past non-zero block that is too short gets a gray background and a radius-8 glow in
        // the current-period color on the text; every other case uses the current-period
        // background and no shadow.
        if ((mEvaluation.getCompletedDays() < MIN_EVAL_LENGHT) && !isCurrent && (block != 0))
        {
            mText.setShadowLayer(8, 0, 0, getResources().getColor(R.color.current_period));
            mView.setBackgroundColor(getResources().getColor(R.color.light_gray));
        }
        else
        {
            mView.setBackgroundColor(getResources().getColor(R.color.current_period));
            mText.setShadowLayer(0, 0, 0, getResources().getColor(R.color.palette_dark_gray));
        }

        // Each start adds one to the previous end to skip its newline: with numberTxt "14" the
        // number span covers 0 to 2, and a 20-character first line covers 3 to 23, so line two
        // starts at 24.
        int firStart = numEnd + 1;
        int firEnd = firStart + firstLen;

        TextAppearanceSpan firstTextSpan = new TextAppearanceSpan(context, R.style.unfinished_first_text);

        finalText.setSpan(firstTextSpan, firStart, firEnd, spFlag);

        int secStart = firEnd + 1;
        int secEnd = secStart + secondLen;

        int thStart = secEnd + 1;
        int thEnd = thStart + thirdLen;

        // Separate span objects are needed for each range because setting an already attached span
        // again only moves it.
        TextAppearanceSpan secBigSpan = new TextAppearanceSpan(context, R.style.unfinished_second_text);
        TextAppearanceSpan secBigSpan1 = new TextAppearanceSpan(context, R.style.unfinished_second_text);
        TextAppearanceSpan secSpan = new TextAppearanceSpan(context, R.style.unfinished_second_text_1);
        TextAppearanceSpan secSpan1 = new TextAppearanceSpan(context, R.style.unfinished_second_text_1);
        TextAppearanceSpan thSpan = new TextAppearanceSpan(context, R.style.unfinished_third_text);
        TextAppearanceSpan thBoldSpan = new TextAppearanceSpan(context, R.style.unfinished_third_text_1);

        // Block 0 styles line two as big 0–1, normal 1–5, big 6–7 and normal from 8 to line end,
        // and line three as normal 0–4 and bold 22–29.
        if (block == 0)
        {
            finalText.setSpan(secBigSpan, secStart, secStart + FIRST_BIG_WHITE_END, spFlag);
            finalText.setSpan(secSpan, secStart + FIRST_BIG_WHITE_END, secStart + FIRST_NOR_WHITE_END, spFlag);
            finalText.setSpan(secBigSpan1, secStart + SEC_BIG_WHITE_START, secStart + SEC_BIG_WHITE_TRAINING_END, spFlag);
            finalText.setSpan(secSpan1, secStart + NOR_WHITE_TRAINING_START, secEnd, spFlag);
            finalText.setSpan(thSpan, thStart, thStart + NOR_END, spFlag);
            finalText.setSpan(thBoldSpan, thStart + BOLD_TRAINING_START, thStart + BOLD_TRAINING_END, spFlag);
        }
        else
        {
            // Current block with at most 4 completed days: line two is big 0–1, normal 1–5, big
            // 6–8 and normal from 9 to line end; line three is normal 0–4 and bold from 17 to its
            // end.
            if (mEvaluation.getCompletedDays() <= FOUR_LENGHT && isCurrent)
            {
                finalText.setSpan(secBigSpan, secStart, secStart + FIRST_BIG_WHITE_END, spFlag);
                finalText.setSpan(secSpan, secStart + FIRST_BIG_WHITE_END, secStart + FIRST_NOR_WHITE_END, spFlag);
                finalText.setSpan(secBigSpan1, secStart + SEC_BIG_WHITE_START, secStart + SEC_BIG_WHITE_END, spFlag);
                finalText.setSpan(secSpan1, secStart + SEC_NOR_WHITE_START, secEnd, spFlag);
                finalText.setSpan(thSpan, thStart, thStart + NOR_END, spFlag);
                finalText.setSpan(thBoldSpan, thStart + BOLD_LESS_4_DAYS_START, thEnd, spFlag);
            }
            else if ((mEvaluation.getCompletedDays() > FOUR_LENGHT)
                    && (mEvaluation.getCompletedDays() < MIN_EVAL_LENGHT)
                    && isCurrent)
            {
                finalText.setSpan(secBigSpan, secStart, secStart + FIRST_BIG_WHITE_END, spFlag);
                finalText.setSpan(secSpan, secStart + FIRST_BIG_WHITE_END, secStart + FIRST_NOR_WHITE_END, spFlag);
                finalText.setSpan(secBigSpan1, secStart + SEC_BIG_WHITE_START, secStart + SEC_BIG_WHITE_END, spFlag);
                finalText.setSpan(secSpan1, secStart + SEC_NOR_WHITE_START, secEnd, spFlag);
                finalText.setSpan(thSpan, thStart, thStart + NOR_END, spFlag);
                finalText.setSpan(thBoldSpan, thStart + BOLD_MORE_4_DAYS_START, thStart + BOLD_MORE_4_DAYS_END, spFlag);
            }
        }

        mText.setText(finalText);
    }

    // endregion

    // region View.OnClickListener

    @Override
    public void onClick(View v)
    {
        // Once the fragment is detached there is no host to answer, so the click is ignored.
        if (getActivity() != null)
        {
            // Returns the evaluation's block number under BLOCK_EXTRA with RESULT_OK and then
            // closes the host activity.
            Intent data = new Intent();
            data.putExtra("BLOCK_EXTRA", mEvaluation.getBlock());
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    // endregion
}
