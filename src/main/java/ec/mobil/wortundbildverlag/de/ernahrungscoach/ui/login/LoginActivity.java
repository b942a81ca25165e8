/*
 * Sign-in screen that validates email and password input, logs in through mFlowManager and routes
 * the user by type. The login button is enabled only while both fields pass their validators.
 * clickLogin shows a loading dialog and runs the login on an IO thread with callbacks on the main
 * thread. Success dismisses the dialog and branches on UserType. Errors are mapped to messages,
 * except a UserNotMemberException, which is treated like a type B user. A forgot-password round
 * trip refills the email and clears the password, and onDestroy cancels any pending login and
 * drops the dialog.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.UserNotMemberException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.RegisterUser;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.LoadingProgressDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.AfterTextWatcher;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.Validator;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects.UnderlineOnTouch;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class LoginActivity extends BaseActivity {

    /**
     * Passed to ForgotPasswordActivity and matched in onActivityResult.
     */
    private static final int FORGOT_PASSWORD_REQ_CODE = 321;
    private static final String EMAIL_EXTRA = "EMAIL_EXTRA";

    @InjectView(R.id.forgot_password_link) TextView mForgotPasswordTv;
    @InjectView(R.id.login_email_edit) EditText mEmailEdit;
    @InjectView(R.id.login_password_edit) EditText mPasswordEdit;
    @InjectView(R.id.login_info_tv) TextView mLoginInfoTv;
    @InjectView(R.id.login_error_tv) TextView mLoginErrorTv;
    @InjectView(R.id.login_button) Button mLoginButton;

    /**
     * Starts empty so onDestroy can unsubscribe even if no login was attempted.
     */
    private Subscription mSubscription = Subscriptions.empty();
    /**
     * Stays null until the first login click.
     */
    private DialogFragment mLoadingDialog;

    public static void startForResult(Activity context, final int requestCode) {
        final Intent intent = new Intent(context, LoginActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity context, final String email) {
        final Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EMAIL_EXTRA, email);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_form);
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    private void init() {
        mForgotPasswordTv.setOnTouchListener(new UnderlineOnTouch());

        // One watcher serves both fields, so editing either re-checks both.
        mEmailEdit.addTextChangedListener(mTextWatcher);
        mPasswordEdit.addTextChangedListener(mTextWatcher);
        // Password inputs can switch to a monospace face; this restores the default face so both
        // fields look alike.
        mPasswordEdit.setTypeface(Typeface.DEFAULT);

        String email = getIntent().getStringExtra(EMAIL_EXTRA);
        // An email arrives only through start(); setText fires the watcher, and the info text
        // switches to login_info_3.
        if (email != null) {
            mEmailEdit.setText(email);
            mLoginInfoTv.setText(R.string.login_info_3);
        }
    }

    /**
     * Field initializers run during construction, before onCreate, so this watcher already exists
     * when init registers it despite being declared below init.
     */
    private TextWatcher mTextWatcher = new AfterTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            checkLoginButtonEnabled();
        }
    };

    private void checkLoginButtonEnabled() {
        boolean emailCorrect = Validator.EMAIL_VALIDATOR.isValid(mEmailEdit.getText().toString());
        boolean passwordCorrect = Validator.PASSWORD_VALIDATOR.isValid(mPasswordEdit.getText().toString());
        mLoginButton.setEnabled(emailCorrect && passwordCorrect);
    }

    @OnClick(R.id.login_button)
    public void clickLogin(View view) {
        // The dialog and the disabled button are both undone in onUserLoggedIn and onLoginError,
        // except on the UserNotMemberException path, which leaves the button disabled.
        mLoadingDialog = LoadingProgressDialog.showDialog(this);
        mLoginButton.setEnabled(false);
        mLoginErrorTv.setVisibility(View.GONE);
        String email = mEmailEdit.getText().toString();
        String pass = mPasswordEdit.getText().toString();
        final Observable<User> obs = mFlowManager.login(email, pass);
        // Login work runs on an IO thread; both callbacks run on the main thread because they
        // touch views.
        mSubscription = obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        onUserLoggedIn(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoginError(throwable);
                    }
                });
    }

    private void onUserLoggedIn(User user) {
        UserType type = UserType.fromUser(user);
        // Dismisses only when the dialog is attached; dismissAllowingStateLoss avoids an exception
        // if the activity state was already saved.
        if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
        mLoginButton.setEnabled(true);
        // Type A only logs a warning, B goes to membership selection, and C and D open
        // MainActivity; this activity does not finish itself on any branch.
        switch (type) {
            case A:
                //should never ever happen
                AppLog.w("Something wrong, user type A after successful login.");
                break;
            case B:
                handleUserTypeB();
                break;
            case C:
            case D:
                MainActivity.start(this, true);
                break;
        }
    }

    private void handleUserTypeB() {
        // Builds the registration payload from the current field contents, marked as not joined,
        // and opens membership selection for type B.
        RegisterUser registerUser = new RegisterUser();
        registerUser.setEmail(mEmailEdit.getText().toString());
        registerUser.setPassword(mPasswordEdit.getText().toString());
        registerUser.setJoined(false);
        MembershipsSelectionActivity.startForResult(this, UserType.B, registerUser, 123);
    }

    private void onLoginError(Throwable throwable) {
        if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
        AppLog.e("Login failed: " + throwable.getMessage(), throwable);
        // Checks run in order and the first match wins, so a network error is reported before any
        // server-down or failed-operation check.
        if (RetrofitUtils.isNetworkError(throwable)) {
            mLoginErrorTv.setText(R.string.error_login_connection);
        } else if (RetrofitUtils.isServerDown(throwable)) {
            mLoginErrorTv.setText(R.string.error_login_server_unavailable);
        } else if (RetrofitUtils.hasOperationFailed(throwable)) {
            mLoginErrorTv.setText(R.string.error_wrong_user_password);
        } else if (throwable instanceof UserNotMemberException){
            // Returns early so no error text is shown and the login button stays disabled.
            handleUserTypeB();
            return;
        } else {
            // Fallback puts the exception's message into the formatted error string.
            mLoginErrorTv.setText(getResources().getString(R.string.error_login_operation_failed, throwable.getMessage()));
        }
        mLoginErrorTv.setVisibility(View.VISIBLE);
        mLoginButton.setEnabled(true);
    }

    @OnClick(R.id.forgot_password_link)
    public void clickForgottenPassword(final View view) {
        // Never null, since toString on the field text gives at least an empty string, so
        // ForgotPasswordActivity always prefills, possibly with an empty value.
        final String email = mEmailEdit.getText().toString();
        ForgotPasswordActivity.startForResult(this, email, FORGOT_PASSWORD_REQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful forgot-password return is handled; its data always carries the email,
        // because onRequestSent always attaches it.
        if (Activity.RESULT_OK == resultCode && requestCode == FORGOT_PASSWORD_REQ_CODE) {
            mLoginInfoTv.setText(R.string.login_info_2);
            mEmailEdit.setText(data.getStringExtra(ForgotPasswordActivity.EMAIL_EXTRA));
            // Clearing the password fires the watcher, which recomputes the button state for the
            // new email.
            mPasswordEdit.setText(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending login so its callbacks never run against destroyed views, then
        // dismisses and releases the dialog.
        mSubscription.unsubscribe();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
