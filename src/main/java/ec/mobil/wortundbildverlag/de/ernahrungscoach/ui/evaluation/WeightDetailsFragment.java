/*
 * Shows the weight result for one evaluation block. It reads an Evaluation, a current-block flag
 * and an earlier weight from the fragment arguments, and prepareView picks one of several text
 * layouts with styled spans. When a completed block shows a weight loss, the loss is counted in
 * 0.25-unit butter pieces. animateFromBottomToTop then runs one fly-in cycle per piece, and
 * setAnimationText rewrites the caption as the count rises. Weights arrive as longs and are
 * divided by 1000 for display with a comma decimal separator. Button clicks go to the host
 * activity through ShowCalendarListener, and onDestroyView cancels the running animator sets.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Weight details fragment.
 */
public class WeightDetailsFragment extends BaseFragment {
    /**
     * Argument keys that create writes and onViewCreated reads back, so both sides must use these
     * same constants.
     */
    private static final String EVALUATION_EXTRA = "EVALUATION_EXTRA";
    private static final String CURRENT_EXTRA = "CURRENT_EXTRA";
    private static final String OLD_WEIGHT_EXTRA = "OLD_WEIGHT_EXTRA";

    /**
     * Property names for ObjectAnimator.ofFloat, which drives the matching View setters such as
     * setScaleX, setScaleY, setAlpha and setY.
     */
    private static final String SCALE_X = "scaleX";
    private static final String SCALE_Y = "scaleY";
    private static final String ALPHA = "alpha";
    private static final String Y = "y";
    /**
     * Delay in milliseconds before each run of either animator set. AnimatorSet keeps its start
     * delay, so every restart of mAllAnimations also waits this long.
     */
    private static final int ANIMATON_START_DELAY = 1000;
    /**
     * One butter piece in display units. Weights are divided by 1000 for display, so 0.25f matches
     * 250L in the raw long units that setAnimationText works with, and the two values must change
     * together.
     */
    private static final float BUTTER_UNIT = 0.25f;
    private static final  long BUTTER_UNIT_LONG = 250L;
    /**
     * Used with a comma separator and no grouping: 72.5f becomes "72,5" with WEIGHT_FORMAT and
     * 1.3f becomes "1,30" with DIFF_WEIGHT_FORMAT.
     */
    public static final String WEIGHT_FORMAT = "##0.0";
    public static final String DIFF_WEIGHT_FORMAT = "##0.00";

    /**
     * Filled from the arguments in onViewCreated. mOldWeight uses the same raw units as
     * Evaluation.getWeight and is divided by 1000 in prepareView.
     */
    private Evaluation mEvaluation;
    private boolean mIsCurrentBlock;
    private long mOldWeight;

    /**
     * mView is also assigned in onCreateViewInternal. prepareView, showAnimation and
     * setAnimationText take their context and child views from it.
     */
    @InjectView(R.id.details_fragment)
    View mView;
    @InjectView(R.id.first_section)
    RelativeLayout mFirstSection;
    @InjectView(R.id.second_section_title)
    RelativeLayout mSecondSectionTitle;
    @InjectView(R.id.evaluation_text)
    TextView mText;
    @InjectView(R.id.final_text)
    TextView mFinalText;
    @InjectView(R.id.interaction_text)
    TextView mTextIteraction;
    @InjectView(R.id.interaction_button)
    Button mButton;
    /**
     * mButterView is the image moved by animateFromBottomToTop, mCouterText shows the current
     * piece number, and mCounterView is the layout that is scaled and faded.
     */
    @InjectView(R.id.thumb_butter)
    View mButterView;
    @InjectView(R.id.counter_text)
    TextView mCouterText;
    @InjectView(R.id.counter_layout)
    View mCounterView;

    /**
     * Set in onAttach only when the host activity implements the interface. Otherwise it stays
     * null and button clicks do nothing.
     */
    private ShowCalendarListener mShowBlockListener;

    /**
     * mAllAnimations is one full piece cycle (fly in, counter appears, counter bursts, fly out)
     * and is restarted once per extra piece. mFinalAnimation is the last fly-in, which leaves the
     * counter showing. Both are built in animateFromBottomToTop, share child animators and are
     * cancelled in onDestroyView.
     */
    private AnimatorSet mAllAnimations;
    private AnimatorSet mFinalAnimation;

    /**
     * Packs the three values into the arguments bundle instead of constructor fields, so they can
     * be read back in onViewCreated. oldWeight must be in the same raw units as the evaluation's
     * weight.
     */
    public static Fragment create(@NonNull Evaluation evaluation, boolean current,
                                  long oldWeight) {

        WeightDetailsFragment fragment = new WeightDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EVALUATION_EXTRA, evaluation);
        bundle.putBoolean(CURRENT_EXTRA, current);
        bundle.putLong(OLD_WEIGHT_EXTRA, oldWeight);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // The inflated root is kept in mView because prepareView later looks up views and the
        // context through it.
        mView = inflater.inflate(R.layout.fragment_evaluation_details, container, false);

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prepareView dereferences mEvaluation straight away, so the fragment has to be built
        // through create for these arguments to exist.
        if (getArguments() != null) {
            mEvaluation = getArguments().getParcelable(EVALUATION_EXTRA);
            mIsCurrentBlock = getArguments().getBoolean(CURRENT_EXTRA);
            mOldWeight = getArguments().getLong(OLD_WEIGHT_EXTRA);
        }
        prepareView();
    }

    /**
     * Chooses among four displays: block 0 shows the latest weight only, and a completed block
     * with a loss gets the butter animation. A current block without that shows its weight or an
     * add prompt, and a past block shows its weight change or a missing-weight notice.
     */
    private void prepareView() {
        Context context = mView.getContext();

        // Example: a weight of 70000 and mOldWeight of 71300 give currWeight 70.0, oldWeight 71.3,
        // diff about 1.3 and diff_long 1300. diff is positive for a loss.
        float currWeight = mEvaluation.getWeight() / 1000F;
        float oldWeight = mOldWeight / 1000F;
        float diff = oldWeight - currWeight;
        long diff_long = mOldWeight - mEvaluation.getWeight();

        // The leading space separates the number from the label, and its length is counted in the
        // span offsets below.
        String kgText = " " + getString(R.string.kilogram_label);
        String firstText = null;
        String secondText = null;
        String thirdText = null;

        if (mEvaluation.getBlock() == 0) {
            showAnimation(Boolean.FALSE);

            firstText = getString(R.string.latest_weight);
            // The default-locale symbols get a comma decimal separator whatever the device locale
            // is.
            DecimalFormatSymbols otherSymbols= new DecimalFormatSymbols();
            otherSymbols.setDecimalSeparator(',');
            DecimalFormat myFormatter = new DecimalFormat(WEIGHT_FORMAT,otherSymbols);
            secondText = myFormatter.format(currWeight);
            thirdText = getString(R.string.weight_training);

            int fiLen = firstText.length();
            int numLen = secondText.length();
            int kgLen = kgText.length();
            int n = fiLen + numLen;

            int spFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

            SpannableString finalText = new SpannableString(
                    firstText + "\n" + secondText + kgText + "\n" + thirdText);

            TextAppearanceSpan firstNumBig = new TextAppearanceSpan(context, R.style.first_weight);
            TextAppearanceSpan firstKg = new TextAppearanceSpan(context, R.style.first_kg);

            // Trace with firstText of length 2, secondText "72,5" and kgText of length 3: the
            // newline is at 2, the number at 3-6, kgText at 7-9 and the second newline at 10. The
            // big style covers [2,7), the newline plus the number. The label style covers [8,11),
            // the label after its space plus the following newline.
            int numStart = fiLen;
            int numEnd = n+1;
            int kgStart = numEnd +1;
            int kgEnd = kgStart + kgLen;
            finalText.setSpan(firstNumBig, numStart, numEnd, spFlag);
            finalText.setSpan(firstKg,kgStart,kgEnd,spFlag);
            mText.setText(finalText);

            mButton.setText(getString(R.string.weight_update));
            mButton.setVisibility(View.VISIBLE);
            mFirstSection.setVisibility(View.VISIBLE);
            mSecondSectionTitle.setVisibility(View.VISIBLE);

        } else {
            // Fractional, for example about 5.2 for a 1.3 loss, and zero when the weight stayed
            // the same or rose.
            float butterCount = calculateButterCount(currWeight, oldWeight);

            mFirstSection.setVisibility(View.VISIBLE);
            mSecondSectionTitle.setVisibility(View.VISIBLE);

            // weight loss -> butters display
            if (mEvaluation.isCompleted() && butterCount > 0 && currWeight > 0) {

                showAnimation(Boolean.TRUE);

                firstText = getString(R.string.your_body);
                DecimalFormatSymbols otherSymbols=new DecimalFormatSymbols();
                otherSymbols.setDecimalSeparator(',');
                DecimalFormat myFormatter = new DecimalFormat(WEIGHT_FORMAT,otherSymbols);
                secondText = myFormatter.format(currWeight);
                DecimalFormat myFormatter2 = new DecimalFormat(DIFF_WEIGHT_FORMAT,otherSymbols);
                // diff is positive in this branch, so the text reads like " - 1,30".
                String diffWeight = " - " + myFormatter2.format(diff);
                // Uses the fractional count, so 5.2 pieces show "1,3". That is the full loss, not
                // just the whole pieces that get animated.
                thirdText = getString(R.string.weight_information, myFormatter.format(BUTTER_UNIT * butterCount));

                int fiLen = firstText.length();
                int kgLen = kgText.length();
                int numLen = secondText.length();

                int spFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

                SpannableString finalText = new SpannableString(
                        firstText + "\n" + secondText + kgText + diffWeight + kgText + "\n" + thirdText);

                TextAppearanceSpan firstNumBig = new TextAppearanceSpan(context, R.style.first_weight);
                TextAppearanceSpan firstKg = new TextAppearanceSpan(context, R.style.first_kg);

                // numStart to numEnd covers the newline and the number, and the first label span
                // covers kgText including its space. The difference span covers diffWeight with
                // its leading space. The second label span skips that label's space and ends one
                // character past it, on the newline.
                int numStart = fiLen;
                int numEnd = numStart + numLen + 1;
                int kgStart = numEnd;
                int kgEnd = kgStart + kgLen;

                int dWlen = diffWeight.length();

                finalText.setSpan(firstNumBig,numStart,numEnd,spFlag);
                finalText.setSpan(firstKg,kgStart,kgEnd,spFlag);

                TextAppearanceSpan secondNumBig = new TextAppearanceSpan(context, R.style.second_weight);
                TextAppearanceSpan secondKg = new TextAppearanceSpan(context, R.style.second_kg);

                int diffStart = kgEnd;
                int diffEnd = kgEnd + dWlen;
                int secKgStart = diffEnd + 1;
                int secKgEnd = secKgStart + kgLen;

                finalText.setSpan(secondNumBig,diffStart, diffEnd, spFlag);
                finalText.setSpan(secondKg,secKgStart,secKgEnd,spFlag);

                mText.setText(finalText);

                // A loss under one unit truncates to zero pieces, so the caption starts as piece 1
                // of 1. Otherwise it starts as piece 1 of the whole pieces, for example 1 of 5 for
                // 5.2.
                if(diff<BUTTER_UNIT) {
                    setAnimationText(1,1,diff_long,Boolean.FALSE);
                } else {
                    setAnimationText(1,(int) butterCount,diff_long,Boolean.FALSE);
                }
                mTextIteraction.setVisibility(View.VISIBLE);
                mButton.setVisibility(View.GONE);

                // Passes the truncated count, so 5.2 gives five cycles. A count of 0 from a
                // sub-unit loss is shown as one piece by animateFromBottomToTop.
                animateFromBottomToTop(mButterView, (int)butterCount,diff_long);

            } else {
                // A current block that is not shown as butter loss: it either has a weight without
                // a qualifying loss, or no weight at all.
                if (mIsCurrentBlock) {
                    showAnimation(Boolean.FALSE);

                    mFirstSection.setVisibility(View.VISIBLE);
                    mSecondSectionTitle.setVisibility(View.VISIBLE);
                    // Builds the same text and span offsets as the block-0 display.
                    if (mEvaluation.getWeight() > 0) {
                        firstText = getString(R.string.latest_weight);
                        DecimalFormatSymbols otherSymbols=new DecimalFormatSymbols();
                        otherSymbols.setDecimalSeparator(',');
                        DecimalFormat myFormatter = new DecimalFormat(WEIGHT_FORMAT, otherSymbols);
                        secondText = myFormatter.format(currWeight);
                        thirdText = getString(R.string.weight_training);
                        int fiLen = firstText.length();
                        int numLen = secondText.length();
                        int kgLen = kgText.length();
                        int n = fiLen + numLen;

                        int spFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

                        SpannableString finalText = new SpannableString(
                                firstText + "\n" + secondText + kgText + "\n" + thirdText);

                        TextAppearanceSpan firstNumBig = new TextAppearanceSpan(context, R.style.first_weight);
                        TextAppearanceSpan firstKg = new TextAppearanceSpan(context, R.style.first_kg);

                        int numStart = fiLen;
                        int numEnd = n + 1;
                        int kgStart = numEnd + 1;
                        int kgEnd = kgStart + kgLen;
                        finalText.setSpan(firstNumBig, numStart, numEnd, spFlag);
                        finalText.setSpan(firstKg, kgStart, kgEnd, spFlag);

                        mText.setText(finalText);

                        mTextIteraction.setVisibility(View.GONE);

                        mButton.setVisibility(View.VISIBLE);
                        mButton.setText(getString(R.string.weight_update));
                    } else {
                        mButton.setVisibility(View.VISIBLE);
                        mButton.setText(getString(R.string.weight_add));
                        mTextIteraction.setVisibility(View.GONE);
                        SpannableString finalText = new
                                SpannableString(getString(R.string.empty_weight_text));
                        TextAppearanceSpan boldSpan = new TextAppearanceSpan
                                (context, R.style.weight_bold);
                        // The bold range uses fixed character offsets into empty_weight_text.
                        // Every translation of that string must be at least 50 characters long, or
                        // setSpan throws IndexOutOfBoundsException.
                        finalText.setSpan(boldSpan, 31, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mText.setText(finalText);
                    }
                } // not current
                else {
                        // A past block that is not shown as butter loss.
                        showAnimation(Boolean.FALSE);
                        if(mEvaluation.getWeight() > 0) {
                            // Unlike the other displays, both sections are hidden here.
                            mFirstSection.setVisibility(View.GONE);
                            mSecondSectionTitle.setVisibility(View.GONE);
                            firstText = getString(R.string.your_body);
                            // Opposite sign to diff: a positive sub means the weight went up.
                            float sub = currWeight - oldWeight;
                            DecimalFormatSymbols otherSymbols=new DecimalFormatSymbols();
                            otherSymbols.setDecimalSeparator(',');
                            DecimalFormat myFormatter = new DecimalFormat(WEIGHT_FORMAT, otherSymbols);
                            secondText = myFormatter.format(currWeight);
                            otherSymbols.setDecimalSeparator(',');
                            String diffWeight;
                            // A gain reads like " + 0,40" with two decimals. A zero or negative
                            // sub gets " ± " and is formatted with no fraction digits.
                            if(sub > 0) {
                                diffWeight = " + ";
                              DecimalFormat dF =  new DecimalFormat(DIFF_WEIGHT_FORMAT, otherSymbols);
                                  diffWeight += dF.format(sub);
                            } else {
                                diffWeight = " \u00b1 ";
                                DecimalFormat dF =  new DecimalFormat("##0", otherSymbols);
                                diffWeight += dF.format(sub);
                            }
                            thirdText = getString(R.string.advise);

                            int fiLen = firstText.length();
                            int kgLen = kgText.length();
                            int numLen = secondText.length();

                            int spFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

                            SpannableString finalText = new SpannableString(
                                    firstText + "\n" + secondText + kgText + diffWeight + kgText + "\n" + thirdText);

                            TextAppearanceSpan firstNumBig = new TextAppearanceSpan
                                    (context, R.style.first_weight);
                            TextAppearanceSpan firstKg = new TextAppearanceSpan(context, R.style.first_kg);

                            // Same span layout as the butter branch: newline plus number, label,
                            // difference, then the second label without its space.
                            int numStart = fiLen;
                            int numEnd = numStart + numLen + 1;
                            int kgStart = numEnd;
                            int kgEnd = kgStart + kgLen;

                            int dWlen = diffWeight.length();

                            finalText.setSpan(firstNumBig, numStart, numEnd, spFlag);
                            finalText.setSpan(firstKg, kgStart, kgEnd, spFlag);

                            TextAppearanceSpan secondNumBig = new TextAppearanceSpan
                                    (context, R.style.second_weight);
                            TextAppearanceSpan secondKg = new TextAppearanceSpan
                                    (context, R.style.second_kg);

                            int diffStart = kgEnd;
                            int diffEnd = kgEnd + dWlen;
                            int secKgStart = diffEnd + 1;
                            int secKgEnd = secKgStart + kgLen;

                            finalText.setSpan(secondNumBig, diffStart, diffEnd, spFlag);
                            finalText.setSpan(secondKg, secKgStart, secKgEnd, spFlag);

                            mText.setText(finalText);

                            mButton.setVisibility(View.GONE);
                        } // no weight
                        else {
                            // With no weight in a past block, the text shows the block's start and
                            // end dates, parsed and shortened by DateUtils, and the section
                            // background turns gray.
                            mButton.setVisibility(View.VISIBLE);
                            mButton.setText(getString(R.string.grudge_weight));
                            mTextIteraction.setVisibility(View.GONE);
                            String firstDate = DateUtils.formatToShort(DateUtils.parseSimple
                                    (mEvaluation.getStartDate()));
                            String secondDate = DateUtils.formatToShort(DateUtils.parseSimple
                                    (mEvaluation.getEndDate()));
                            mText.setText(getString(R.string.no_weight_fill,
                                    firstDate, secondDate));

                            mFirstSection.setBackgroundColor(getResources().getColor(R.color.light_gray));
                       }
                    }
            }
        }
    }

    /**
     * 'Display Animation' flag true = display animation for butter animation
     *                      false = display animation for single weight
     */
    void showAnimation(boolean show){

        // Each call looks its views up by id and sets all three, so the result never depends on an
        // earlier call. true shows the butter image and counter and hides the weight image; false
        // does the reverse.
        if (show) {
            ImageView thumb_weight = (ImageView) mView.findViewById(R.id.thumb_weight);
            thumb_weight.setVisibility(View.GONE);

            ImageView thumb_butter = (ImageView) mView.findViewById(R.id.thumb_butter);
            thumb_butter.setVisibility(View.VISIBLE);

            RelativeLayout counter_layout = (RelativeLayout)mView.findViewById(R.id.counter_layout);
            counter_layout.setVisibility(View.VISIBLE);

        } else {
            ImageView thumb_weight = (ImageView) mView.findViewById(R.id.thumb_weight);
            thumb_weight.setVisibility(View.VISIBLE);

            ImageView thumb_butter = (ImageView) mView.findViewById(R.id.thumb_butter);
            thumb_butter.setVisibility(View.GONE);

            RelativeLayout counter_layout = (RelativeLayout)mView.findViewById(R.id.counter_layout);
            counter_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Calculates butters count. Butter is equal 0.25kg
     *
     * @param currWeight weight
     * @param oldWeight  previous weight
     * @return butters count
     */
    float calculateButterCount(float currWeight, float oldWeight) {
        // Not rounded: a 71.3 to 70.0 loss gives about 5.2. The result is 0 when there is no loss,
        // so it is never negative.
        float retVal = 0;
        if (currWeight < oldWeight) {
            retVal = (oldWeight - currWeight) / BUTTER_UNIT;
        }
        return retVal;
    }

    /**
     * counter is the number of whole pieces to animate, and diff is the raw loss passed on to
     * setAnimationText for the captions.
     */
    private void animateFromBottomToTop(View thumbView, final int counter, final long diff) {
        // The image starts at y = bottom and flies to (bottom - top) / 2 - 50 in integer pixels;
        // for example bottom 400 and top 100 give 100.
        int top = getResources().getDimensionPixelSize(R.dimen.animation_y);
        int bottom = getResources().getDimensionPixelSize(R.dimen.animation_height);
        thumbView.setY(bottom);
        thumbView.setAlpha(1F);

        ObjectAnimator butterfrombottom = ObjectAnimator.ofFloat
                (thumbView, Y, (bottom - top) / 2 - 50);

        // The counter pops in from scale 0 to 2 while fading in. The alpha animator keeps the
        // default duration.
        ObjectAnimator scaleCounterX = ObjectAnimator.ofFloat(mCounterView, SCALE_X, 0F, 2F);
        ObjectAnimator scaleCounterY = ObjectAnimator.ofFloat(mCounterView, SCALE_Y, 0F, 2F);
        ObjectAnimator showCounter = ObjectAnimator.ofFloat(mCounterView, ALPHA, 0F, 1F);
        scaleCounterX.setDuration(getResources().getInteger(R.integer.in_scale_duration));
        scaleCounterY.setDuration(getResources().getInteger(R.integer.in_scale_duration));

        AnimatorSet countershow = new AnimatorSet();
        countershow.play(scaleCounterX).with(scaleCounterY).with(showCounter);

        // These single-value animators start from the counter's current values, growing it to
        // scale 4 while fading it out.
        ObjectAnimator scaleCounterXmore = ObjectAnimator.ofFloat(mCounterView, SCALE_X, 4F);
        ObjectAnimator scaleCounterYmore = ObjectAnimator.ofFloat(mCounterView, SCALE_Y, 4F);
        ObjectAnimator scaleAlpha = ObjectAnimator.ofFloat(mCounterView, ALPHA, 1F, 0F);
        scaleCounterXmore.setDuration(getResources().getInteger(R.integer.out_scale_duration));
        scaleCounterYmore.setDuration(getResources().getInteger(R.integer.out_scale_duration));

        AnimatorSet counterresize = new AnimatorSet();
        counterresize.play(scaleCounterXmore).with(scaleCounterYmore).with(scaleAlpha);

        // Moves the image up to y = -500 pixels, past the top.
        ObjectAnimator butterfromcenterup = ObjectAnimator.ofFloat(thumbView, Y, -5 * 100);

        // Plays as one chain: fly in, counter show, counter burst, fly out.
        mAllAnimations = new AnimatorSet();
        mAllAnimations.play(countershow).after(butterfrombottom);
        mAllAnimations.play(counterresize).after(countershow);
        mAllAnimations.play(butterfromcenterup).after(counterresize);

        // Reuses the same fly-in and counter-show animators, and stops there, so the last piece
        // ends with the counter at scale 2 and fully visible.
        mFinalAnimation = new AnimatorSet();
        mFinalAnimation.play(countershow).after(butterfrombottom);

        // Zero or one piece needs a single final run. A count of 0 comes from a sub-unit loss and
        // is shown as "1".
        if (counter <= 1) {
            mFinalAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mFinalText != null) {
                        mFinalText.setVisibility(View.VISIBLE);
                    }
                    if(mCouterText != null) {
                        if(counter == 0) {
                            mCouterText.setText(Integer.toString(counter + 1));
                            setAnimationText(1, counter + 1,diff,Boolean.TRUE);
                        } else {
                            mCouterText.setText(Integer.toString(counter));
                            setAnimationText(1, counter,diff,Boolean.TRUE);
                        }
                    }
                }
            });
            mFinalAnimation.setStartDelay(ANIMATON_START_DELAY);
            mFinalAnimation.start();
        } else {

            // With several pieces, the set is restarted from its own end listener until the last
            // piece. Trace for counter 3: the first end sets count 2 and restarts. The second end
            // sets count 3, marks the caption finished and starts mFinalAnimation, so there are
            // three fly-ins in total.
            mAllAnimations.addListener(new AnimatorListenerAdapter() {
                // These live in the listener, so they survive restarts of the set.
                int count = 1;
                boolean finish = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Once count passes counter, nothing more happens. Later end callbacks, such
                    // as the one AnimatorSet.cancel sends from onDestroyView, are ignored.
                    if(mCouterText != null && count < counter) {
                        count++;
                        if(count == counter) {
                            finish = Boolean.TRUE;
                        }
                        setAnimationText(count,counter,diff,finish);
                        if (count == counter) {
                            if(mCouterText!=null){
                                mCouterText.setText(Integer.toString(count));
                            }
                            // Pushing count past counter is what makes the check above refuse any
                            // further work. It also means the final listener is added only once.
                            count++;
                        mFinalAnimation.setStartDelay(ANIMATON_START_DELAY);
                        mFinalAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mFinalText.setVisibility(View.VISIBLE);
                            }
                        });
                        mFinalAnimation.start();
                    } else {
                            if(mCouterText!=null) {
                                mCouterText.setText(Integer.toString(count));
                            }
                        // The restart keeps the set's start delay, so each further piece waits
                        // ANIMATON_START_DELAY again.
                        mAllAnimations.start();
                    }
                    }
                }
            });
            mAllAnimations.setStartDelay(ANIMATON_START_DELAY);
            mAllAnimations.start();
        }
    }

    /**
     * count is the piece on screen, numButters the total, diff the raw loss in the same units as
     * BUTTER_UNIT_LONG, and isFinished true for the last piece. Builds the caption in
     * mTextIteraction with the numbers styled.
     */
    public void setAnimationText(int count, int numButters,long diff,boolean isFinished) {

        // Skipped entirely while mView is null.
        if(mView != null) {
            String prefix = null;
            String pieceStr;
            String moreStr = null;
            String suffixStr = null;
            String notAllStr = null;

            // There are three prefixes: one for a loss under one unit, one for the last piece when
            // a remainder is left, and a plain one otherwise.
            if (diff < BUTTER_UNIT_LONG) {
                prefix = getString(R.string.it_is_less);
            } else if (isFinished && diff % BUTTER_UNIT_LONG != 0){

                // The shortfall to the next whole unit: diff 1300 with 5 pieces leaves 1300 - 1250
                // = 50, so more is 200.
                long more =  BUTTER_UNIT_LONG - (diff - numButters * BUTTER_UNIT_LONG);
                prefix = getString(R.string.it_is);
                notAllStr = getString(R.string.it_is_not_all);
                moreStr = Long.toString(more);
                suffixStr = getString(R.string.it_is_not_all_1);
            } else {
                prefix = getString(R.string.it_is);
            }

            String countStr = Integer.toString(count);
            SpannableString lastText = null;

            int ltBegin = 0;
            int ltEnd = 0;
            int ltBegin1 = 0;
            int ltEnd1 = 0;

            // The piece word appears only on the last step, singular or plural by the total.
            // Earlier steps show "...".
            if (count == numButters) {
                if (numButters > 1) {
                    pieceStr = getString(R.string.many_butter_piece);
                } else {
                    pieceStr = getString(R.string.one_butter_piece);
                }
            }else {
                pieceStr = "...";
            }

            // The long form "prefix count piece notAll more suffix" is used only on the last step,
            // when the loss is over one unit and leaves a remainder. Otherwise the caption is
            // "prefix count piece".
            if (isFinished && diff % BUTTER_UNIT_LONG != 0 && diff > BUTTER_UNIT_LONG){
                if (prefix != null & countStr != null & pieceStr != null & moreStr != null
                        & notAllStr != null & suffixStr != null) {
                    lastText = new SpannableString(prefix + " " + countStr + " "
                            + pieceStr + " " + notAllStr + " "
                            + moreStr + " " + suffixStr);
                }
            }else {
                if(prefix != null & countStr != null & pieceStr != null){
                    lastText = new SpannableString(prefix + " " + countStr + " "
                            + pieceStr );
                }
            }

            // Long-form trace with lengths P, C, Pc, N, M, S: the total is their sum plus 5
            // spaces. The first span runs from P+1, the start of the count, to P+C+2, which
            // includes the following space. The second span covers exactly the "more" number, from
            // P+C+Pc+N+4 to its end.
            if (count == numButters) {
                if (isFinished && diff % BUTTER_UNIT_LONG != 0 && diff > BUTTER_UNIT_LONG) {
                    if (prefix != null & countStr != null & pieceStr != null
                            & moreStr != null & notAllStr != null & suffixStr != null ) {

                        ltBegin = prefix.length() +1;
                        ltEnd = lastText.length() -suffixStr.length() - moreStr.length()
                                - notAllStr.length() - pieceStr.length()-3;
                        ltBegin1 = lastText.length() - suffixStr.length()
                                - moreStr.length() -1;
                        ltEnd1 = lastText.length() - suffixStr.length() -1;

                    }
                }else{
                    // The short form ends the span at P+C+1, the end of the count. For example, P
                    // 5, C 1 and Pc 4 give a length of 12 and the span [6,7).
                    if (prefix != null &  pieceStr != null & lastText != null ) {
                        ltBegin = prefix.length() +1;
                        ltEnd = lastText.length() - pieceStr.length()-1;

                    }
                }

            }else {
                // On intermediate steps the span runs from the count to the end, covering the
                // count and "...".
                if (prefix != null &  lastText != null ) {
                    ltBegin = prefix.length() + 1;
                    ltEnd = lastText.length();

                }
            }

            // Two span objects are needed because setting one object again would move it rather
            // than add a second range.
            TextAppearanceSpan ltSpan = new TextAppearanceSpan(mView.getContext(),R.style.first_weight);
            TextAppearanceSpan ltSpan1 = new TextAppearanceSpan(mView.getContext(),R.style.first_weight);

            if (lastText!=null){
                if (isFinished && diff % BUTTER_UNIT_LONG != 0 && diff > BUTTER_UNIT_LONG){
                    lastText.setSpan(ltSpan,ltBegin,ltEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lastText.setSpan(ltSpan1,ltBegin1,ltEnd1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    lastText.setSpan(ltSpan,ltBegin,ltEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // lastText stays null only if one of its parts was null, and setText then clears the
            // caption.
            mTextIteraction.setText(lastText);

        }
    }

    /**
     * Cancelling both sets stops the end listeners from restarting mAllAnimations or starting
     * mFinalAnimation after the view is gone. clearAnimation removes only view-level Animation
     * objects.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();

        if(mAllAnimations != null) {
            mAllAnimations.cancel();
        }
        if(mFinalAnimation != null) {
            mFinalAnimation.cancel();
        }

        if(mButterView != null) {
            mButterView.clearAnimation();
        }

        if(mCounterView != null) {
            mCounterView.clearAnimation();
        }

    }

    /**
     * Forwards the click to the host activity when it registered as a listener in onAttach.
     */
    @OnClick(R.id.interaction_button) public void onWeightButtonClicked() {
        if (mShowBlockListener != null) {
            mShowBlockListener.onShowCalendar();
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);

        // An activity that does not implement the interface is accepted, but then the button has
        // no effect.
        if (activity instanceof ShowCalendarListener) {
            mShowBlockListener = (ShowCalendarListener) activity;
        }
    }

    @Override protected void inject(ActivityComponent component) {
        // Hands this fragment to the activity's dependency component for injection.
        component.inject(this);
    }

    /**
     * Interface for passing click action to owner activity.
     */
    public interface ShowCalendarListener {
        /**
         * Called on the host activity each time the interaction button is pressed.
         */
        void onShowCalendar();
    }


}
