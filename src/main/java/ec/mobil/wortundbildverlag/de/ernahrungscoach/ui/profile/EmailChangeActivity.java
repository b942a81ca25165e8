/*
 * Changes the account e-mail. onStart loads the current User through UserManager. init wires both
 * e-mail fields to a RepeatTextViewHelper, so the apply button is enabled only when both entries
 * are valid addresses, they match, and the loaded account is confirmed. Apply writes the new
 * address into the loaded User and sends it through changeEmail. Success returns RESULT_OK with
 * CHANGE_EMAIL_RESULT set to true, and a CONFLICT from either call shows a message. Loading and
 * updating run on the io scheduler with results on the main thread, and onDestroy cancels both
 * subscriptions.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.RepeatTextViewHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.Validator;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class EmailChangeActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.email_edit)
    EditText mEmailEdit;

    @InjectView(R.id.email_repeat_edit)
    EditText mRepeatEmailEdit;

    @InjectView(R.id.email_error_tv)
    TextView mDifferentErrorTv;

    @InjectView(R.id.email_change_error_tv)
    TextView mEmailChangeErrorTv;

    @InjectView(R.id.cancel_button)
    Button mCancelButton;

    @InjectView(R.id.finish_button)
    Button mApplyButton;

    @Inject
    UserManager mUserManager;

    private Subscription mUserSubscription = Subscriptions.empty();
    private Subscription mUserUpdateSubscription = Subscriptions.empty();

    /**
     * Null until onGetUser runs; while it is null, pressing apply does nothing.
     */
    User mUser;
    /**
     * Starts true so the button can be enabled before the user arrives. onGetUser only ever sets
     * it to false, never back to true.
     */
    boolean isVerified = true;

    /**
     * Extra key on the result Intent; when set its value is always true, so a caller sees success
     * through RESULT_OK together with this flag.
     */
    public static final String CHANGE_EMAIL_RESULT = "CHANGE_EMAIL_RESULT";


    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, EmailChangeActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_change);
        ButterKnife.inject(this);
        // Stays disabled until a verification callback reports two valid, equal addresses.
        mApplyButton.setEnabled(false);
        mApplyButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        init();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the screen reloads the user and reassigns mUser
        // and, for an unconfirmed account, the flag.
        mUserSubscription = mUserManager.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onGetUser, onErr);
    }

    Action1<Void> onWriteUser = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(CHANGE_EMAIL_RESULT, true);
            // The caller receives this through onActivityResult with the request code it passed to
            // startForResult.
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    };

    Action1<Throwable> onErr = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Problem with getting user or updating email", throwable);
            // Shared by the load and the update, so a CONFLICT from either replaces
            // mDifferentErrorTv's text with the registration-conflict message. Any other error is
            // only logged.
            if (RetrofitUtils.getStatusCode(throwable) == ApiStatusCode.CONFLICT) {
                mDifferentErrorTv.setText(R.string.error_registration_conflict);
                mDifferentErrorTv.setVisibility(View.VISIBLE);
            }
        }
    };

    Action1<User> onGetUser = new Action1<User>() {
        @Override
        public void call(User user) {
            mUser = user;

            // Any account state other than CONFIRMED blocks the change: the flag becomes false and
            // the explanatory text is shown. The button state is recomputed only at the next
            // verification callback.
            if (user.getAccountState() != User.AccountState.CONFIRMED) {
                isVerified = false;
                mEmailChangeErrorTv.setVisibility(View.VISIBLE);
            }
        }
    };

    private void init() {
        RepeatTextViewHelper repeatHelper = new RepeatTextViewHelper(mEmailEdit, mRepeatEmailEdit);
        // Registers the messages for entries that differ and for an entry failing EMAIL_VALIDATOR,
        // both shown in mDifferentErrorTv.
        repeatHelper.setErrorView(mDifferentErrorTv, R.string.different_emails_error);
        repeatHelper.addValidationMessage(Validator.EMAIL_VALIDATOR, R.string.email_invalid_error);
        repeatHelper.setValidator(Validator.EMAIL_VALIDATOR);
        repeatHelper.setListener(new RepeatTextViewHelper.OnVerificationFinishedListener() {
            @Override
            public void verificationFinished(boolean correct, boolean repeatCorrect, boolean same) {
                mApplyButton.setEnabled(correct && repeatCorrect && same && isVerified);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_button:
                finish();
                break;

            case R.id.finish_button:
                if (mUser == null) {
                    break;
                }
                // The loaded User is changed in place before the request, so after a failed update
                // mUser still carries the new address.
                mUser.setEmail(mEmailEdit.getText().toString());

                // Each apply replaces the stored update subscription; onWriteUser closes the
                // screen only after the update emits.
                mUserUpdateSubscription = mUserManager.changeEmail(mUser)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onWriteUser, onErr);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields start empty, so unsubscribing works even if no load or update ever ran.
        mUserSubscription.unsubscribe();
        mUserUpdateSubscription.unsubscribe();
    }
}
