/*
 * Screen that asks the server to reset the password for an email address and hands that address
 * back to the caller. startForResult passes an optional email to prefill, and init ties email
 * validation to the send button. clickSend disables the button and runs UserManager.resetPassword
 * on an IO thread, handling the outcome on the main thread. On completion the result is RESULT_OK
 * with the email and the screen finishes; on failure a message appears and the button is enabled
 * again. The subscription is held so onDestroy can cancel a pending request.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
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
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.AfterTextWatcher;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.Validator;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class ForgotPasswordActivity extends BaseActivity {
    /**
     * Key for both the incoming prefill email and the email returned in the result intent.
     */
    public static final String EMAIL_EXTRA = "EMAIL_EXTRA";

    @Inject UserManager mUserManager;
    @InjectView(R.id.forgot_email_edit) EditText mEmailEdit;
    @InjectView(R.id.not_registered_error_tv) TextView mNotRegisteredErrorTv;
    @InjectView(R.id.send_button) Button mSendButton;
    /**
     * Starts empty so onDestroy can call unsubscribe even when clickSend never ran.
     */
    private Subscription mSubscription = Subscriptions.empty();

    public static void startForResult(Activity context, @Nullable String email, int requestCode) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        intent.putExtra(EMAIL_EXTRA, email);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_form);
        // Views must be bound before init touches them.
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    private void init() {

        // Registered before the prefill below, so setting a prefilled email also runs validation
        // and can enable the button.
        mEmailEdit.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mSendButton.setEnabled(Validator.EMAIL_VALIDATOR.isValid(s.toString()));
            }
        });

        String email = getIntent().getStringExtra(EMAIL_EXTRA);
        if (email != null) {
            mEmailEdit.setText(email);
        }
    }

    public void clickSend(View view) {
        mNotRegisteredErrorTv.setVisibility(View.GONE);
        // Disabled while a request is in flight to block duplicate sends; only the error path
        // enables it again, because success finishes the screen.
        mSendButton.setEnabled(false);
        final String email = mEmailEdit.getText().toString();
        mSubscription = mUserManager.resetPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        onRequestSent(email);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A NOT_FOUND status means the address is unknown and gets its own
                        // message; every other failure, including network errors, gets the generic
                        // one.
                        if (RetrofitUtils.getStatusCode(e) == ApiStatusCode.NOT_FOUND) {
                            mNotRegisteredErrorTv.setText(R.string.email_not_registered_error_unregistered);
                        } else {
                            mNotRegisteredErrorTv.setText(R.string.email_not_registered_error);
                        }
                        mNotRegisteredErrorTv.setVisibility(View.VISIBLE);
                        mSendButton.setEnabled(true);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        /* no op */
                    }
                });
    }

    /**
     * LoginActivity reads this EMAIL_EXTRA in its onActivityResult to refill its email field.
     */
    private void onRequestSent(String email) {
        Intent intent = new Intent();
        intent.putExtra(EMAIL_EXTRA, email);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending reset so no callback touches views after destruction.
        mSubscription.unsubscribe();
    }
}
