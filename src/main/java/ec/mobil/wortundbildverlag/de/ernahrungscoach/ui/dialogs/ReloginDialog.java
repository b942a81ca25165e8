/*
 * Asks a user to re-enter their password and logs them back in with the e-mail already stored for
 * them. After the views are bound, init hides the e-mail inputs, enables the login button only
 * while the password passes validation, and subscribes to userManager to pick up the stored
 * e-mail. clickLogin clears stored cookies and runs the login on an IO thread. Success goes to
 * onUserLoggedIn and failure to onLoginError, both on the main thread. All Rx subscriptions share
 * mSubscriptions, which is released in onDestroy.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseDialogFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.FlowManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.RegisterUser;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.LoadingProgressDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.AfterTextWatcher;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.Validator;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects.UnderlineOnTouch;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.ForgotPasswordActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReloginDialog extends BaseDialogFragment {

    /**
     * Request code passed to ForgotPasswordActivity when it is opened from this dialog.
     */
    private static final int FORGOT_PASSWORD_REQ_CODE = 321;

    @InjectView(R.id.forgot_password_link)
    TextView mForgotPasswordTv;

    @InjectView(R.id.login_email_edit)
    EditText mEmailEdit;

    @InjectView(R.id.login_password_edit)
    EditText mPasswordEdit;

    @InjectView(R.id.login_email_title)
    TextView mEmailTitleTv;

    @InjectView(R.id.login_info_tv)
    TextView mLoginInfoTv;

    @InjectView(R.id.login_error_tv)
    TextView mLoginErrorTv;

    @InjectView(R.id.login_button)
    Button mLoginButton;

    @Inject
    protected FlowManager mFlowManager;

    @Inject
    AuthenticationPersistence mAuthPersistence;

    @Inject
    UserManager userManager;

    /**
     * E-mail used for both the login call and the forgot-password screen. Only userSubscriber
     * fills it, so it stays null until a user with a non-null e-mail is emitted.
     */
    String mUserEmail;

    private DialogFragment mLoadingDialog;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private TextWatcher mTextWatcher = new AfterTextWatcher() {
        @Override
        public void afterTextChanged(final Editable s) {
            checkLoginButtonEnabled();
        }
    };

    /**
     * Receives the stored user. Only onNext acts: it saves the e-mail and switches the info text.
     */
    Subscriber<User> userSubscriber = new Subscriber<User>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {

        }

        @Override public void onNext(User user) {
            if (user != null && user.getEmail() != null) {
                mUserEmail = user.getEmail();
                mLoginInfoTv.setText(R.string.login_info_5);
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only the password is checked because the e-mail field is hidden. This runs after every
     * password edit through mTextWatcher.
     */
    private void checkLoginButtonEnabled() {
        final boolean passwordCorrect = Validator.PASSWORD_VALIDATOR.isValid(mPasswordEdit.getText().toString());
        mLoginButton.setEnabled(passwordCorrect);
    }

    @Override
    public View onCreateViewInternal(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Converts 10dp vertical and 5dp horizontal padding to pixels, for example 20px and 10px
        // on a screen with density 2.0. The int cast drops any fraction.
        final int paddingVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        final int paddingHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

        final View v = inflater.inflate(R.layout.login_form, container, false);
        v.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        getDialog().setTitle(getString(R.string.error_dialog_title));
        // The dialog is not cancelable, so back presses and outside touches do not close it. In
        // this class, only a successful login of type C or D dismisses it.
        setCancelable(false);

        return v;
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // in this dialog, the user will be able to enter only password
        mEmailEdit.setVisibility(View.GONE);
        mEmailTitleTv.setVisibility(View.GONE);

        mForgotPasswordTv.setOnTouchListener(new UnderlineOnTouch());
        mPasswordEdit.addTextChangedListener(mTextWatcher);
        mPasswordEdit.setTypeface(Typeface.DEFAULT);
        // Subscribed here, after the views exist, because onNext writes to mLoginInfoTv.
        mSubscriptions.add(userManager.getUser().subscribe(userSubscriber));
    }

    @OnClick(R.id.login_button)
    public void clickLogin(final View view) {

        // Shows the progress dialog and disables the button before the request, so a second tap
        // cannot start another login. Both result handlers undo this.
        mLoadingDialog = LoadingProgressDialog.showDialog(getActivity().getSupportFragmentManager());
        mLoginButton.setEnabled(false);
        mLoginErrorTv.setVisibility(View.GONE);

        final String pass = mPasswordEdit.getText().toString();
        // Stored cookies are removed before the new login request is built.
        mAuthPersistence.removeCookies();

        Observable<User> obs = mFlowManager.login(mUserEmail, pass);
        // Work runs on the IO scheduler and results arrive on the main thread, so both handlers
        // can update views and show toasts.
        mSubscriptions.add(obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        ReloginDialog.this.onUserLoggedIn(user);
                        Toast.makeText(ReloginDialog.this.getActivity(), "Hello: "+user.getName(),Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ReloginDialog.this.onLoginError(throwable);
                        Toast.makeText(ReloginDialog.this.getActivity(), "Login Error",Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void onUserLoggedIn(final User user) {
        final UserType type = UserType.fromUser(user);

        // The progress dialog is closed and the button re-enabled before branching, whatever the
        // user type.
        if ((mLoadingDialog != null) && mLoadingDialog.isAdded()) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
        mLoginButton.setEnabled(true);

        switch (type) {
            // C and D close this dialog and send the activity back to its previous screen.
            case C:
            case D:
                dismiss();
                MainActivity.goBackFromStack(getActivity());
                break;
            // For B, the entered password and stored e-mail go into a RegisterUser with joined
            // false, and membership selection opens with request code 123. This dialog stays open.
            case B:
                final RegisterUser registerUser = new RegisterUser();
                registerUser.setEmail(mUserEmail);
                registerUser.setPassword(mPasswordEdit.getText().toString());
                registerUser.setJoined(false);
                MembershipsSelectionActivity.startForResult(getActivity(), UserType.fromUser(user), registerUser, 123);
                break;
            // A only logs a warning; the dialog stays open with the button enabled.
            case A:
                AppLog.w("Something wrong, user type A after successful login.");
                break;
        }
    }

    private void onLoginError(final Throwable throwable) {
        AppLog.e("Login failed: " + throwable.getMessage(), throwable);

        // The checks run in this order and the first match sets the message. Any other error shows
        // the generic text with the throwable's message filled in.
        if (RetrofitUtils.isNetworkError(throwable)) {
            mLoginErrorTv.setText(R.string.error_login_connection);

        } else if (RetrofitUtils.isServerDown(throwable)) {
            mLoginErrorTv.setText(R.string.error_login_server_unavailable);
        } else if (RetrofitUtils.hasOperationFailed(throwable)) {
            mLoginErrorTv.setText(R.string.error_wrong_user_password);
        } else {
            mLoginErrorTv.setText(getResources().getString(R.string.error_login_operation_failed, throwable.getMessage()));
        }

        // Every failure path shows the error, re-enables the button and closes the progress dialog
        // if it is still attached.
        mLoginErrorTv.setVisibility(View.VISIBLE);
        mLoginButton.setEnabled(true);
        if ((mLoadingDialog != null) && mLoadingDialog.isAdded()) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }

    @OnClick(R.id.forgot_password_link)
    public void clickForgottenPassword(final View view) {
        ForgotPasswordActivity.startForResult(getActivity(), mUserEmail, FORGOT_PASSWORD_REQ_CODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing all stored subscriptions stops the user stream and any pending login from
        // calling back into this destroyed fragment.
        mSubscriptions.unsubscribe();
    }
}
