/*
 * Validates a text field and a second field that must repeat it, and shows messages in one shared
 * error view. Focus changes on either field check the first field with mValidator and store the
 * outcome in mTextValid. Once both fields have lost focus, the listener compares the trimmed
 * texts. While the first field is marked invalid, typing in it re-checks it; while it is valid,
 * typing in the repeat field runs check(true). Call setValidator before any focus or text event
 * arrives, because the listeners call mValidator directly, and call setErrorView before a message
 * can be shown.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class RepeatTextViewHelper {

    private TextView mTv;
    private TextView mRepeatTv;
    private TextView mErrorView;
    /**
     * Starts as true, so the first field's watcher does nothing until a focus change has found its
     * text invalid.
     */
    private boolean mTextValid = true;
    /**
     * Maps each extra validator to a string resource id; when several fail, the message of the
     * first failing one met while iterating the map is shown.
     */
    private Map<Validator, Integer> mValidatorMap = new HashMap<>();
    /**
     * -1 means no resource is set; only a positive id replaces the error view's text, and
     * otherwise the view is shown with whatever text it already holds.
     */
    private int mDifferentTextsMessage = -1;
    private Validator mValidator;
    private OnVerificationFinishedListener mListener;

    private TextWatcher mTextWatcher = new AfterTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // only re-validate while the input is marked invalid
            if (mTextValid) {
                return;
            }
            // mValidator decides whether the error shows; the map only picks its text, so if no
            // mapped validator fails, the view keeps its previous state.
            if (!mValidator.isValid(s)) {
                for (Validator validator : mValidatorMap.keySet()) {
                    if (!validator.isValid(s)) {
                        mErrorView.setText(mValidatorMap.get(validator));
                        mErrorView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                mErrorView.setVisibility(View.GONE);
            }
        }
    };

    private TextWatcher mRepeatTextWatcher = new AfterTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The repeat field is compared only once the first field has passed validation, so the
            // first field's own error keeps the shared view while it is invalid.
            if (!mTextValid) {
                return;
            }
            check(true);
        }
    };

    public RepeatTextViewHelper(@NonNull TextView tv, @NonNull TextView repeatTv) {
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The first field is validated whenever it is not the focused one, for example
                // when focus moves from it to the repeat field.
                if (!mTv.isFocused()) {
                    CharSequence s = mTv.getText();
                    mTextValid = mValidator.isValid(s);
                    if (!mTextValid) {
                        for (Validator validator : mValidatorMap.keySet()) {
                            if (!validator.isValid(s)) {
                                mErrorView.setText(mValidatorMap.get(validator));
                                mErrorView.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    } else {
                        mErrorView.setVisibility(View.GONE);
                    }
                }
                // Trimming makes "abc " and "abc" count as equal.
                if (!mTv.isFocused() && !mRepeatTv.isFocused() && mTextValid) {
                    String tvText = mTv.getText().toString().trim();
                    String repTvText = mRepeatTv.getText().toString().trim();
                    if (mErrorView != null) {
                        if (tvText.equals(repTvText)) {
                            // This check runs on the trimmed text, while mTextValid came from the
                            // untrimmed text.
                            if (mValidator.isValid(tvText)) {
                                mErrorView.setVisibility(View.GONE);
                            }
                        } else {
                            if (mDifferentTextsMessage > 0) {
                                mErrorView.setText(mDifferentTextsMessage);
                            }
                            mErrorView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        // Both fields share one listener, so leaving either of them triggers validation and
        // comparison.
        tv.setOnFocusChangeListener(focusListener);
        tv.addTextChangedListener(mTextWatcher);
        mTv = tv;
        repeatTv.setOnFocusChangeListener(focusListener);
        repeatTv.addTextChangedListener(mRepeatTextWatcher);
        mRepeatTv = repeatTv;
    }

    /**
     * differentValuesMessage is the string resource shown when the texts differ; pass zero or a
     * negative value to keep the view's current text.
     */
    public void setErrorView(TextView errorView, int differentValuesMessage) {
        mErrorView = errorView;
        mDifferentTextsMessage = differentValuesMessage;
    }

    /**
     * Adding the same validator again replaces its earlier message.
     */
    public void addValidationMessage(Validator validator, int validationMessage) {
        mValidatorMap.put(validator, validationMessage);
    }

    public void setValidator(Validator validator) {
        mValidator = validator;
    }

    public void setListener(OnVerificationFinishedListener listener) {
        mListener = listener;
    }

    /**
     *
     * @param fromUser If this is called by the user. will not forward the result to the listener if parameter is false.
     * @return true if both texts are valid and their common prefix matches
     */
    public boolean check(boolean fromUser) {
        // Only the common prefix is compared, so a repeat that is still being typed counts as
        // matching: "secret" against "sec" gives compareLength 3 and same is true, while "secret"
        // against "sex" gives false.
        String tvText = mTv.getText().toString().trim();
        String repTvText = mRepeatTv.getText().toString().trim();
        boolean valid = true;
        boolean repeatValid = true;
        if (mValidator != null) {
            valid = mValidator.isValid(tvText);
            repeatValid = mValidator.isValid(repTvText);
        }
        int compareLength = Math.min(repTvText.length(), tvText.length());
        boolean same = repTvText.substring(0, compareLength).equals(tvText.substring(0, compareLength));

        if (mErrorView != null) {
            if (same) {
                mErrorView.setVisibility(View.GONE);
            } else if (mRepeatTv.hasFocus()) {
                if (mDifferentTextsMessage > 0) {
                    mErrorView.setText(mDifferentTextsMessage);
                }
                mErrorView.setVisibility(View.VISIBLE);
            }
        }
        if (fromUser) {
            if (mListener != null) {
                mListener.verificationFinished(valid, repeatValid, same);
            }
        }
        return valid && repeatValid && same;
    }

    /**
     * Receives the three results separately, so the caller can tell which check failed.
     */
    public interface OnVerificationFinishedListener {
        void verificationFinished(boolean valid, boolean repeatValid, boolean repeatEqualsInput);
    }
}
