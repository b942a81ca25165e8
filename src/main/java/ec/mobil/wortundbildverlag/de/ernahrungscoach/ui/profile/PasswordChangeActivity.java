/*
 * Lets the member change the password and reports the outcome to the calling activity. The apply
 * button starts disabled and is switched on only while the old-password field is non-empty and the
 * repeat helper reports a valid new password typed the same way twice. Both the helper's listener
 * and a watcher on the old-password field route into checkApplyButton. Tapping apply sends the old
 * and new password through UserManager.changePassword on an IO thread, and success and failure
 * both end the screen via finishWithResult.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.AfterTextWatcher;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.RepeatTextViewHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.Validator;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class PasswordChangeActivity extends BaseActivity implements View.OnClickListener {
    private EditText mOldPasswordEdit;
    private EditText mPasswordEdit;
    private EditText mRepeatPasswordEdit;
    private TextView mDifferentErrorTv;
    private Button mApplyButton;

    @Inject
    UserManager mUserManager;

    private Subscription mChangePasswordSubscription = Subscriptions.empty();
    private RepeatTextViewHelper mRepeatHelper;

    /**
     * Boolean extra in the result intent: true when the change succeeded, false when it failed.
     */
    public static final String CHANGE_PASSWORD_RESULT = "CHANGE_PASSWORD_RESULT";

    /**
     * The caller reads the outcome in onActivityResult under the given request code.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, PasswordChangeActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        mOldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mRepeatPasswordEdit = (EditText) findViewById(R.id.repeat_password_edit);
        mDifferentErrorTv = (TextView) findViewById(R.id.different_passwords_error_tv);
        mApplyButton = (Button) findViewById(R.id.finish_button);
        // Starts disabled because all three fields are empty when the screen opens.
        mApplyButton.setEnabled(false);
        mApplyButton.setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        init();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    private void init() {
        mOldPasswordEdit.setTypeface(Typeface.DEFAULT);
        mPasswordEdit.setTypeface(Typeface.DEFAULT);
        mRepeatPasswordEdit.setTypeface(Typeface.DEFAULT);
        // The helper watches only the new and repeat fields and reports through the listener
        // below; the old-password field is outside it and needs its own watcher.
        mRepeatHelper = new RepeatTextViewHelper(mPasswordEdit, mRepeatPasswordEdit);
        mRepeatHelper.setErrorView(mDifferentErrorTv, R.string.different_passwords_error);
        mRepeatHelper.addValidationMessage(Validator.PASSWORD_TOO_LONG_VALIDATOR, R.string.password_too_long_error);
        mRepeatHelper.addValidationMessage(Validator.PASSWORD_TOO_SHORT_VALIDATOR, R.string.password_too_short_error);
        mRepeatHelper.setValidator(Validator.PASSWORD_VALIDATOR);
        mRepeatHelper.setListener(new RepeatTextViewHelper.OnVerificationFinishedListener() {
            @Override
            public void verificationFinished(boolean correct, boolean repeatCorrect, boolean same) {
                checkApplyButton(correct && repeatCorrect && same);
            }
        });
        mOldPasswordEdit.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Re-runs the helper's check, so an edit to the old password re-evaluates the
                // button against the current state of the new-password fields.
                checkApplyButton(mRepeatHelper.check(false));
            }
        });
    }

    /**
     * Example: a valid, matching new password with an empty old field gives length 0, so the
     * button stays disabled.
     */
    private void checkApplyButton(boolean validNewPassword) {
        mApplyButton.setEnabled(validNewPassword && mOldPasswordEdit.getText().length() > 0);
    }

    Action1<Void> onPasswordChanged = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            finishWithResult(true);
        }
    };

    Action1<Throwable> onErr = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Problem with changing password", throwable);
            finishWithResult(false);
        }
    };

    /**
     * Both outcomes use RESULT_OK; the boolean extra, not the result code, tells the caller
     * whether the change went through.
     */
    private void finishWithResult(boolean changed) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(CHANGE_PASSWORD_RESULT, changed);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_button:
                // Cancel finishes without setResult, so the caller gets Android's default
                // RESULT_CANCELED and no extra.
                finish();
                break;

            case R.id.finish_button:
                // Disabled before the request so a second tap cannot start another change while
                // the first runs; it is never re-enabled because both callbacks finish the screen.
                mApplyButton.setEnabled(false);
                mChangePasswordSubscription = mUserManager.changePassword(mOldPasswordEdit.getText().toString(),
                        mPasswordEdit.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onPasswordChanged, onErr);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery to onPasswordChanged and onErr once the activity is gone; the empty
        // initial subscription makes this a no-op if apply was never tapped.
        mChangePasswordSubscription.unsubscribe();
    }
}
