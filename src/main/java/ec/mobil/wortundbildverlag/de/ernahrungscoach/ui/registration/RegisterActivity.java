/*
 * Drives the sign-up form. It validates username, email and password as the user types, and
 * enables the continue button only when all of them and the conditions checkbox pass. It then asks
 * RegistrationManager whether the username and email are free. Views come from ButterKnife.inject,
 * and mRegistrationManager comes from the component in inject. Two RepeatTextViewHelper instances
 * and a username watcher all feed checkNextButton, which is the one place the button's enabled
 * state is set. On continue, the two availability checks are zipped, and their combined result
 * leads to medical details, to login, or to a username error.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.ApiStatusCode;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business.RegistrationManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.RegisterUser;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.LoadingProgressDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.AfterTextWatcher;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.RepeatTextViewHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.Validator;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects.CustomLinkMovementMethod;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects.TextOnTouchSpan;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.LoginActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import java.util.Random;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class RegisterActivity extends BaseActivity {

    /**
     * Intent extra key that carries the trial flag from startForResult into onCreate.
     */
    private static final String TRIAL_EXTRA = "TRIAL_EXTRA";
    /**
     * PRIVACY_ID, AGB_ID and NETIQUETTE_ID are passed to each TextOnTouchSpan and come back
     * through its listener. openInfoDialog switches on them to pick the dialog text.
     */
    private static final int PRIVACY_ID = 0;
    private static final int AGB_ID     = 1;
    /**
     * Request code passed when MedicalDetailsActivity is started after both names prove available.
     */
    private static final int MEDICAL_DETAILS_REQ = 251;
    private static final int NETIQUETTE_ID = 2;
    @InjectView(R.id.conditions_tv) TextView mConditionsTv;
    @InjectView(R.id.email_edit) EditText mEmailEdit;
    @InjectView(R.id.repeat_email_edit) EditText mRepeatEmailEdit;
    @InjectView(R.id.different_emails_error_tv) TextView mDifferentEmailTv;
    @InjectView(R.id.password_edit) EditText mPasswordEdit;
    @InjectView(R.id.repeat_password_edit) EditText mRepeatPasswordEdit;
    @InjectView(R.id.different_passwords_error_tv) TextView mDifferentPasswordTv;
    @InjectView(R.id.username_edit) EditText mUsernameEdit;
    @InjectView(R.id.username_invalid_error_tv) TextView mInvalidUsernameTv;
    @InjectView(R.id.conditions_check_box) CheckBox mConditionsCheckBox;
    @InjectView(R.id.continue_button) Button mContinueButton;
    @Inject RegistrationManager mRegistrationManager;
    private AlertDialog mDialog;
    /**
     * Starts as an empty subscription so that onDestroy can call unsubscribe even if continue was
     * never pressed.
     */
    private Subscription mSubscription = Subscriptions.empty();
    /**
     * Set only while an availability check is running. It is dismissed on either outcome and in
     * onDestroy.
     */
    private DialogFragment mLoadingDialog;
    private RepeatTextViewHelper mRepeatPasswordHelper;
    private RepeatTextViewHelper mRepeatEmailHelper;
    private boolean mTrial;

    /**
     * Starts the form for a result, storing trial in the intent so that onCreate can read it into
     * mTrial.
     */
    public static void startForResult(final Activity activity, @NonNull final boolean trial, int req) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(TRIAL_EXTRA, trial);
        activity.startActivityForResult(intent, req);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_form);
        // Must run before init, because init reads and configures the injected views.
        ButterKnife.inject(this);
        init();
        Intent intent = getIntent();
        // Defaults to false when the extra is missing, for example if the activity was started
        // without startForResult.
        mTrial = intent.getBooleanExtra(TRIAL_EXTRA, false);
    }

    @Override protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    private void init() {
        mPasswordEdit.setTypeface(Typeface.DEFAULT);
        mRepeatPasswordEdit.setTypeface(Typeface.DEFAULT);
        // In debug builds, fills every field with matching values derived from a time-seeded
        // random number. Email and repeat email are then equal, as are password and repeat
        // password.
        if (Config.DEBUG) {
            int randomNumber = new Random(System.currentTimeMillis()).nextInt();
            String username = "username" + String.valueOf(randomNumber);
            mEmailEdit.setText(username + "@g.g");
            mRepeatEmailEdit.setText(username + "@g.g");
            mUsernameEdit.setText(username);
            mPasswordEdit.setText("qqqqqq");
            mRepeatPasswordEdit.setText("qqqqqq");
        }
        // The custom movement method is what lets taps on the spans below reach TextOnTouchSpan.
        mConditionsTv.setMovementMethod(CustomLinkMovementMethod.getInstance());
        // The spans below use fixed character offsets into this text, so the offsets must be
        // changed if the string resource changes.
        String text = mConditionsTv.getText().toString();
        Spannable spannableText = new SpannableString(text);

        TextOnTouchSpan.OnTextClickListener listener = new TextOnTouchSpan.OnTextClickListener() {
            @Override public void onClick(final View view, final String text, final int id) {
                openInfoDialog(view.getContext(), id);
            }
        };
        int color = getResources().getColor(R.color.palette_blue);
        // The span covers indices 13 to 32 (end 33 is exclusive), which is 20 characters. It opens
        // the privacy dialog.
        spannableText.setSpan(new TextOnTouchSpan(listener, PRIVACY_ID, color),
                              13,
                              33,
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers indices 61 to 63 and opens the AGB dialog.
        spannableText.setSpan(new TextOnTouchSpan(listener, AGB_ID, color),
                              61,
                              64,
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers indices 73 to 82 and opens the netiquette dialog.
        spannableText.setSpan(new TextOnTouchSpan(listener, NETIQUETTE_ID, color),
                              73,
                              83,
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mConditionsTv.setText(spannableText);
        // Revalidates the username after every edit, which also recomputes the button state.
        mUsernameEdit.addTextChangedListener(new AfterTextWatcher() {
            @Override public void afterTextChanged(final Editable s) {
                validateUsername();
            }
        });
        mRepeatPasswordHelper = new RepeatTextViewHelper(mPasswordEdit, mRepeatPasswordEdit);
        mRepeatPasswordHelper.setErrorView(mDifferentPasswordTv, R.string.different_passwords_error);
        mRepeatPasswordHelper.addValidationMessage(Validator.PASSWORD_TOO_LONG_VALIDATOR, R.string.password_too_long_error);
        mRepeatPasswordHelper.addValidationMessage(Validator.PASSWORD_TOO_SHORT_VALIDATOR, R.string.password_too_short_error);
        // addValidationMessage pairs each validator with the error text shown when it fails, while
        // setValidator sets the overall check for the field.
        mRepeatPasswordHelper.setValidator(Validator.PASSWORD_VALIDATOR);
        mRepeatPasswordHelper.setListener(new RepeatTextViewHelper.OnVerificationFinishedListener() {
            @Override public void verificationFinished(final boolean valid,
                                                       final boolean repeatValue,
                                                       final boolean isRepeat) {
                // Only a password that is valid and correctly repeated counts as true. Passing
                // null for the email makes checkNextButton re-check the email helper itself.
                checkNextButton(null, valid && repeatValue && isRepeat);
            }
        });
        mRepeatEmailHelper = new RepeatTextViewHelper(mEmailEdit, mRepeatEmailEdit);
        mRepeatEmailHelper.setErrorView(mDifferentEmailTv, R.string.different_emails_error);
        mRepeatEmailHelper.addValidationMessage(Validator.EMAIL_VALIDATOR, R.string.email_invalid_error);
        mRepeatEmailHelper.setValidator(Validator.EMAIL_VALIDATOR);
        mRepeatEmailHelper.setListener(new RepeatTextViewHelper.OnVerificationFinishedListener() {
            @Override public void verificationFinished(final boolean valid,
                                                       final boolean repeatValue,
                                                       final boolean isRepeat) {
                // The mirror of the password listener: the email result is supplied, and the
                // password is re-checked inside checkNextButton.
                checkNextButton(valid && repeatValue && isRepeat, null);
            }
        });
    }

    /**
     * Hides the error while the field is empty, so an untouched field shows no message. The button
     * still depends on the validator alone, because checkNextButton calls it directly.
     */
    private void validateUsername() {
        final CharSequence usernameText = mUsernameEdit.getText();
        final boolean valid = Validator.USERNAME_VALIDATOR.isValid(usernameText);
        if (usernameText.length() == 0 || valid) {
            mInvalidUsernameTv.setVisibility(View.GONE);
        } else {
            mInvalidUsernameTv.setText(R.string.username_invalid_error);
            mInvalidUsernameTv.setVisibility(View.VISIBLE);
        }
        checkNextButton(null, null);
    }

    /**
     * Builds one dialog lazily and reuses it, changing only the title and message per id. An id
     * outside the three cases shows the dialog with whatever text it last had.
     */
    private void openInfoDialog(final Context context, final int id) {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(context).setNegativeButton(R.string.close_label, null).create();
        }
        switch (id) {
            case PRIVACY_ID: {
                mDialog.setTitle(R.string.privacy_dialog_title);
                mDialog.setMessage(getText(R.string.pay_datenschutz));
                break;
            }
            case AGB_ID: {
                mDialog.setTitle(R.string.agb_dialog_title);
                // The AGB text is parsed as HTML from a plain string. The other two use getText,
                // which keeps any styling stored in the resource.
                mDialog.setMessage(Html.fromHtml(getString(R.string.pay_agb)));
                break;
            }
            case NETIQUETTE_ID: {
                mDialog.setTitle(R.string.netiquette_dialog_title);
                mDialog.setMessage(getText(R.string.pay_netiquette));
                break;
            }
        }
        mDialog.show();
    }

    /**
     * Recomputes the button state. checkNextButton reads the checkbox itself, so the view argument
     * is not needed.
     */
    public void onCheckboxClicked(View view) {
        checkNextButton(null, null);
    }

    /**
     * A null argument means that the field has no fresh result and is re-checked here with
     * check(false). A non-null value is used as given. For example, the email listener passes
     * (true, null): the email counts as valid, and the password helper is asked again. Every
     * non-null Boolean is unboxed in the final expression.
     */
    private void checkNextButton(Boolean validEmail, Boolean validPassword) {
        final boolean checked = mConditionsCheckBox.isChecked();
        // only check if we didnt get values for checking
        if (validEmail == null) validEmail = mRepeatEmailHelper.check(false);
        if (validPassword == null) validPassword = mRepeatPasswordHelper.check(false);
        final boolean usernameValid = Validator.USERNAME_VALIDATOR.isValid(mUsernameEdit.getText());
        // All four conditions must be true. A single false, such as an unchecked conditions box,
        // keeps the button disabled.
        mContinueButton.setEnabled(checked && validEmail && validPassword && usernameValid);
    }

    /**
     * Disables the button right away so a second tap cannot start another request while this one
     * runs. Both callbacks turn the button back on.
     */
    public void continueClicked(View view) {
        mLoadingDialog = LoadingProgressDialog.showDialog(this);
        mContinueButton.setEnabled(false);
        final RegisterUser registerUser = new RegisterUser();
        registerUser.setUserName(mUsernameEdit.getText().toString());
        registerUser.setEmail(mEmailEdit.getText().toString());
        registerUser.setPassword(mPasswordEdit.getText().toString());

        // zip emits a pair only after both checks have emitted, with the username result first.
        // Per the parameter names, each side carries an email already tied to that value, or null
        // if the value is free.
        Observable<Pair<String, String>> zip = Observable.zip(mRegistrationManager.verifyUsernameAvailable(registerUser.getUserName()),
                                                              mRegistrationManager.verifyEmailAvailable(registerUser.getEmail()),
                                                              new Func2<String, String, Pair<String, String>>() {
                                                                  @Override
                                                                  public Pair<String, String> call(final String emailForUsername,
                                                                                                   final String emailForEmail) {
                                                                      return new Pair<>(emailForUsername,
                                                                                        emailForEmail);
                                                                  }
                                                              });
        // The work runs on the io scheduler, and the callbacks run on the main thread so they can
        // touch views and dialogs. The subscription is stored so that onDestroy can cancel it.
        mSubscription = zip.subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(new Subscriber<Pair<String, String>>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(final Throwable e) {
                                   // isAdded guards against dismissing a dialog fragment that was
                                   // never attached or is already gone. dismissAllowingStateLoss
                                   // avoids failing if the state has already been saved.
                                   if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
                                       mLoadingDialog.dismissAllowingStateLoss();
                                   }
                                   String errorMessage;
                                   // The checks run in order, so a network failure wins over any
                                   // status code, and only unmatched errors fall through to the
                                   // generic text that includes e.getMessage().
                                   if (RetrofitUtils.isNetworkError(e)) {
                                       errorMessage = getResources().getString(R.string.error_login_connection);
                                   } else if (RetrofitUtils.isServerDown(e)) {
                                       errorMessage = getResources().getString(R.string.error_login_server_unavailable);
                                   } else if (RetrofitUtils.getStatusCode(e) == ApiStatusCode.CONFLICT) {
                                       errorMessage = getResources().getString(R.string.error_registration_conflict);
                                   } else if (RetrofitUtils.getStatusCode(e) == ApiStatusCode.FORBIDDEN) {
                                       errorMessage = getResources().getString(R.string.error_registration_forbidden);
                                   } else {
                                       errorMessage = getResources().getString(R.string.error_registration_unknown,
                                                                               e.getMessage());
                                   }

                                   AlertDialog.Builder dialog = new AlertDialog.Builder(RegisterActivity.this);
                                   dialog.setTitle(R.string.error_registration_failed).setMessage(errorMessage)
                                         .create()
                                         .show();
                                   // Lets the user retry after reading the error.
                                   mContinueButton.setEnabled(true);

                               }

                               @Override
                               public void onNext(final Pair<String, String> usernameAndEmail) {
                                   // Both null means both the username and the email are free, so
                                   // registration continues with medical details, carrying
                                   // registerUser and the trial flag.
                                   if (usernameAndEmail.first == null && usernameAndEmail.second == null) {
                                       MedicalDetailsActivity.startForResult(RegisterActivity.this,
                                                                             registerUser,
                                                                             mTrial, MEDICAL_DETAILS_REQ);
                                   } else {
                                       // A non-null email result takes priority: the user is sent
                                       // to login with that email, even if the username was also
                                       // taken.
                                       if (usernameAndEmail.second != null) {
                                           LoginActivity.start(RegisterActivity.this, usernameAndEmail.second);
                                       } else {
                                           // Reached only when the email is free but the username
                                           // is not, and it reuses the username error view.
                                           mInvalidUsernameTv.setText(R.string.username_already_taken_error);
                                           mInvalidUsernameTv.setVisibility(View.VISIBLE);
                                       }
                                   }

                                   if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
                                       mLoadingDialog.dismissAllowingStateLoss();
                                   }
                                   // Runs on every branch, including after starting another
                                   // activity, so the button is enabled if the user comes back.
                                   mContinueButton.setEnabled(true);
                               }
                           });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees the cached info dialog, and openInfoDialog will build a new one on the next tap.
        mDialog = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending availability callbacks from touching this activity's views after it is
        // destroyed.
        mSubscription.unsubscribe();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

}
