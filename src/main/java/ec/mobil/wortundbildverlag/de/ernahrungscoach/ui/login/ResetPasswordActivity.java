/*
 * Lets the user choose a new password after following a reset link. onCreate reads a user id and a
 * confirmation code from the launching Intent's data URI. init wires the two password fields to a
 * RepeatTextViewHelper, which enables the change button only while both entries pass the password
 * validator and match. clickChange sends the id, code and new password through UserManager on the
 * io scheduler and handles the outcome on the main thread. Success routes to StartActivity or
 * LoginActivity depending on login state, and a FORBIDDEN failure shows an error text. The
 * subscription is kept in a field so that onDestroy can cancel it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.ApiStatusCode;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.RepeatTextViewHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.Validator;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class ResetPasswordActivity extends BaseActivity {
    @InjectView(R.id.password_edit)
    EditText mPasswordEdit;

    @InjectView(R.id.repeat_password_edit)
    EditText mRepeatPasswordEdit;

    @InjectView(R.id.different_passwords_error_tv)
    TextView mDifferentErrorTv;

    @InjectView(R.id.reset_password_error_tv)
    TextView mResetPasswordErrorText;

    @InjectView(R.id.change_button)
    Button mChangeButton;

    @Inject
    UserManager mUserManager;

    @Inject
    AppPreferences mAppPreferences;

    private String uriUserID;
    private String uriConfirmationCode;

    /**
     * Starts as an empty subscription so onDestroy can unsubscribe even when clickChange never
     * ran.
     */
    private Subscription mResetPasswordSubscription = Subscriptions.empty();

    /**
     * The Intent carries no data URI, so an activity started this way keeps uriUserID and
     * uriConfirmationCode null and passes those nulls to confirmationResetPassword.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_form);
        // Must follow setContentView, because the lookups search the layout just set; init depends
        // on the fields being filled.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Needs at least three path segments, and segment 0 is skipped: for the path /x/42/abc the
        // id is "42" and the code is "abc". With two segments or no data, both fields stay null.
        if (data != null && data.getPathSegments().size() > 2) {
            uriUserID = data.getPathSegments().get(1);
            uriConfirmationCode = data.getPathSegments().get(2);
        }
        init();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    private void onOffline() {
        finish();
    }

    private void init() {
        mPasswordEdit.setTypeface(Typeface.DEFAULT);
        mRepeatPasswordEdit.setTypeface(Typeface.DEFAULT);
        RepeatTextViewHelper repeatHelper = new RepeatTextViewHelper(mPasswordEdit, mRepeatPasswordEdit);
        repeatHelper.setErrorView(mDifferentErrorTv, 0);
        repeatHelper.setValidator(Validator.PASSWORD_VALIDATOR);
        repeatHelper.setListener(new RepeatTextViewHelper.OnVerificationFinishedListener() {
            @Override
            public void verificationFinished(boolean correct, boolean repeatCorrect, boolean same) {
                // The button is enabled only while the first entry is valid, the repeat entry is
                // valid and both are equal; any edit that breaks one of these disables it again.
                mChangeButton.setEnabled(correct && repeatCorrect && same);
            }
        });
    }

    public void clickChange(View view) {
        // When offline, no request is attempted and the screen simply closes through onOffline.
        if (NetUtils.isOnline(this)) {
            Observable<Void> resetPasswordObservable = mUserManager.confirmationResetPassword(uriUserID,
                    uriConfirmationCode, mPasswordEdit.getText().toString());
            // The new subscription replaces the stored one. The work runs on Schedulers.io, and
            // both callbacks run on the main thread, where they can touch views.
            mResetPasswordSubscription = resetPasswordObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onPasswordReset, onError);
        } else {
            onOffline();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending reset so its callbacks no longer reach this destroyed activity; for an
        // empty or finished subscription this does nothing.
        mResetPasswordSubscription.unsubscribe();
    }

    /**
     * Called for each item the reset observable emits. It starts the next screen based on the
     * current login state and does not finish this activity itself.
     */
    Action1<Void> onPasswordReset = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            if (mUserManager.checkLoggedIn()) {
                StartActivity.start(ResetPasswordActivity.this);
            } else {
                LoginActivity.start(ResetPasswordActivity.this, null);
            }
        }
    };

    Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Every failure is logged with its status code, but only FORBIDDEN makes the error
            // text visible. Other failures leave the form unchanged, and once shown the text is
            // never hidden again here.
            AppLog.e("Reset password failed with code: " + RetrofitUtils.getStatusCode(throwable));
            if (RetrofitUtils.getStatusCode(throwable) == ApiStatusCode.FORBIDDEN) {
                mResetPasswordErrorText.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up leads to StartActivity when logged in and to LoginActivity otherwise, and it finishes
        // in both cases so Back does not return here. Returning true marks the event as handled;
        // other items fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mUserManager.checkLoggedIn()) {
                    AppLog.d("User pressed UP and is LOGGED IN.");
                    StartActivity.start(this);
                    finish();
                } else {
                    LoginActivity.start(this, null);
                    AppLog.d("User pressed UP and is NOT LOGGED IN.");
                    finish();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
