/*
 * Collects height, weight and a medical confirmation, then runs registration and login as one Rx
 * chain and hands the resulting user to either the trial path or the paid path. The continue
 * button is enabled only by checkContinueButton, which the pickers, the checkbox and registration
 * errors call. On the paid path, billing setup and the subscription price request start in
 * onCreate. After login the contract text is shown in PurchaseDialog, whose approval arrives in
 * onLicenseApproved; that method runs the purchase and then refetches the user. Both paths end in
 * MembershipExtendedDialog, with the days left computed from the user's profile.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseErrorsObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PostPurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.model.PurchaseException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business.RegistrationManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.Profile;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.RegisterUser;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.Registration;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.Contract;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.LoadingProgressDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.HeightPickerDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.WeightPickerDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.MembershipExtendedDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.PurchaseDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Last step of the registration: the member's height and weight and the confirmation that nothing
 * medical speaks against the coach. Registers a new account (or joins an existing one that has not
 * joined yet), logs in and then starts the trial or the purchase of the membership.
 */
public class MedicalDetailsActivity extends BaseActivity implements View.OnClickListener,
        HeightPickerDialog.HeightSelectedListener, WeightPickerDialog.WeightSelectedListener,
        PurchaseDialog.LicenseApprovedListener {

    /**
     * Intent extra keys: the register user travels as a Parcelable and the trial flag as a
     * boolean.
     */
    private static final String REGISTER_USER_EXTRA = "REGISTER_USER_EXTRA";
    private static final String TRIAL_EXTRA = "TRIAL_EXTRA";

    @Inject
    RegistrationManager mRegistrationManager;
    @Inject
    UserManager mUserManager;
    @Inject
    PostPurchaseManager mPostPurchaseManager;
    @Inject
    PurchaseManager mPurchaseManager;
    @Inject
    PurchaseErrorsObserver mPurchaseErrorsObserver;

    private TextView mHeightTv;
    private TextView mWeightTv;
    private CheckBox mMedicalCheckBox;
    private Button mContinueButton;

    private RegisterUser mRegisterUser;
    private boolean mTrial;
    /**
     * Receives height and weight from the pickers and goes into the registration or join request.
     */
    private Profile mProfile = new Profile();
    private User mUser;
    /**
     * Filled asynchronously by the price request. It stays 0 if that request has not finished, or
     * has failed, when PurchaseDialog is shown, and it is never set in trial mode.
     */
    private float mPrice;
    /**
     * Null until register or an approved purchase shows it; dismissLoadingDialog tolerates that.
     */
    private DialogFragment mLoadingDialog;

    private Subscription mPriceSubscription = Subscriptions.empty();
    /**
     * Shared by the registration, contract and purchase chains; each assignment replaces the
     * reference, so onDestroy unsubscribes only the chain started last.
     */
    private Subscription mSubscription = Subscriptions.empty();

    public static void startForResult(Activity activity, RegisterUser registerUser, boolean trial, int requestCode) {
        Intent intent = new Intent(activity, MedicalDetailsActivity.class);
        intent.putExtra(REGISTER_USER_EXTRA, registerUser);
        intent.putExtra(TRIAL_EXTRA, trial);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_details);

        mRegisterUser = getIntent().getParcelableExtra(REGISTER_USER_EXTRA);
        // A missing flag counts as the paid path.
        mTrial = getIntent().getBooleanExtra(TRIAL_EXTRA, false);

        mHeightTv = (TextView) findViewById(R.id.height_tv);
        mWeightTv = (TextView) findViewById(R.id.weight_tv);
        mMedicalCheckBox = (CheckBox) findViewById(R.id.medical_check_box);
        mContinueButton = (Button) findViewById(R.id.continue_button);

        mHeightTv.setOnClickListener(this);
        mWeightTv.setOnClickListener(this);
        mMedicalCheckBox.setOnClickListener(this);
        mContinueButton.setOnClickListener(this);
        mContinueButton.setEnabled(false);

        // Billing and pricing are set up only when the member is not on the trial path.
        if (!mTrial) {
            mPurchaseManager.init(new PurchaseManager.IabSetupListener() {
                @Override
                public void doOnIabSetupFinished(boolean success) {
                    AppLog.i("Billing setup finished: " + success);
                }
            });
            mPriceSubscription = mPostPurchaseManager.getSubscriptionPrice()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Float>() {
                        @Override
                        public void call(Float price) {
                            mPrice = price;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            AppLog.e("Problem with getting the subscription price", throwable);
                        }
                    });
        }
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.height_tv:
                HeightPickerDialog.showDialog(this, mProfile.getHeight());
                break;
            case R.id.weight_tv:
                WeightPickerDialog.showDialog(this, mProfile.getWeight());
                break;
            // The checkbox toggles itself; this click only re-evaluates the button with its new
            // state.
            case R.id.medical_check_box:
                checkContinueButton();
                break;
            case R.id.continue_button:
                register();
                break;
        }
    }

    @Override
    public void onHeightSelected(int pHeightCentimeters) {
        mProfile.setHeight(pHeightCentimeters);
        mHeightTv.setText(getString(R.string.height_display_label, pHeightCentimeters));
        checkContinueButton();
    }

    @Override
    public void onWeightSelected(long pWeightInGrams) {
        mProfile.setWeight(pWeightInGrams);
        // The grams are split into two ints that fill the label's two format arguments in array
        // order.
        int[] weight = DiaryUtils.getDecigramsAndKilos(pWeightInGrams);
        mWeightTv.setText(getString(R.string.weight_display_label, weight[0], weight[1]));
        checkContinueButton();
    }

    /**
     * All three conditions must hold: for example, height 180 with weight still 0 keeps the button
     * disabled.
     */
    private void checkContinueButton() {
        mContinueButton.setEnabled(mProfile.getHeight() > 0 && mProfile.getWeight() > 0
                && mMedicalCheckBox.isChecked());
    }

    private void register() {
        // The loading dialog and the disabled button cover the whole registration and login; both
        // outcome callbacks dismiss the dialog.
        mLoadingDialog = LoadingProgressDialog.showDialog(this);
        mContinueButton.setEnabled(false);

        // a new account registers, an existing one that has not joined yet joins
        Observable<String> registration = mRegisterUser.isJoined()
                ? mRegistrationManager.register(new Registration(mRegisterUser, mProfile))
                : mRegistrationManager.join(mProfile);

        // concatMap logs in with the member's e-mail and password after each value the
        // registration emits, ignoring the returned location. last() keeps only the final user and
        // signals an error if the chain completes without one.
        mSubscription = registration
                .concatMap(new Func1<String, Observable<User>>() {
                    @Override
                    public Observable<User> call(String location) {
                        return mFlowManager.login(mRegisterUser.getEmail(), mRegisterUser.getPassword());
                    }
                })
                .last()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        dismissLoadingDialog();
                        onRegistered(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        onRegistrationError(throwable);
                    }
                });
    }

    /**
     * Keeps the logged-in user for the purchase step. On the paid path the contract is fetched
     * first so PurchaseDialog can show its text next to mPrice; a failure there is only logged.
     */
    private void onRegistered(User user) {
        mUser = user;
        if (mTrial) {
            showMembershipDialog(MembershipExtendedDialog.MembershipResult.TRIAL, user);
        } else {
            mSubscription = mUserManager.getContractConditionsNewOrTrial(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Contract>() {
                        @Override
                        public void call(Contract contract) {
                            PurchaseDialog.showDialog(MedicalDetailsActivity.this, contract.getText(), mPrice);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            AppLog.e("Problem with getting the contract", throwable);
                        }
                    });
        }
    }

    private void onRegistrationError(Throwable throwable) {
        AppLog.e("Registration failed: " + throwable.getMessage(), throwable);
        String errorMessage;
        // Network errors are tested before server-down errors; anything else shows the throwable's
        // message inside the generic registration text.
        if (RetrofitUtils.isNetworkError(throwable)) {
            errorMessage = getString(R.string.error_login_connection);
        } else if (RetrofitUtils.isServerDown(throwable)) {
            errorMessage = getString(R.string.error_login_server_unavailable);
        } else {
            errorMessage = getString(R.string.error_registration_unknown, throwable.getMessage());
        }
        new AlertDialog.Builder(this).setTitle(R.string.error_registration_failed).setMessage(errorMessage)
                .setPositiveButton(R.string.ok_label, null)
                .create()
                .show();
        // Re-enables the button that register disabled, provided the inputs still pass, so the
        // member can retry.
        checkContinueButton();
    }

    @Override
    public void onLicenseApproved(boolean approved) {
        // Declining the license ends in the membership dialog with PURCHASE_CANCELLED, without any
        // billing call.
        if (!approved) {
            showMembershipDialog(MembershipExtendedDialog.MembershipResult.PURCHASE_CANCELLED, mUser);
            return;
        }
        mLoadingDialog = LoadingProgressDialog.showDialog(this);
        // first() takes only the purchase's first result. The user is then fetched from the
        // network, so the dialog counts days left from the freshly loaded profile rather than from
        // mUser.
        mSubscription = mFlowManager.purchase(mPurchaseManager, mUser).first()
                .concatMap(new Func1<Boolean, Observable<User>>() {
                    @Override
                    public Observable<User> call(Boolean removed) {
                        return mUserManager.getUserFromNetwork();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        dismissLoadingDialog();
                        showMembershipDialog(MembershipExtendedDialog.MembershipResult.PURCHASE, user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        AppLog.e("Purchase failed", throwable);
                        // A PurchaseException is shown as a cancelled purchase; any other error
                        // goes to mPurchaseErrorsObserver together with this activity.
                        if (throwable instanceof PurchaseException) {
                            showMembershipDialog(MembershipExtendedDialog.MembershipResult.PURCHASE_CANCELLED, mUser);
                        } else {
                            mPurchaseErrorsObserver.onError(throwable, MedicalDetailsActivity.this);
                        }
                    }
                });
    }

    /**
     * The dialog leads on to the diary.
     */
    private void showMembershipDialog(MembershipExtendedDialog.MembershipResult result, User user) {
        // Days left come from the given user's profile, so the caller decides whether the
        // refetched user or mUser is counted.
        MembershipExtendedDialog.showDialog(this, result, DiaryUtils.getDaysOfSubscriptionLeft(user.getProfile()));
    }

    private void dismissLoadingDialog() {
        // isAdded guards against a dialog that was never shown or is already gone. The state-loss
        // variant allows dismissal after the activity has saved its state, since these callbacks
        // arrive asynchronously.
        if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase manager sees the result first; only results it does not handle reach the
        // default handling.
        if (!mPurchaseManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the price callback and the last started chain, then releases the purchase manager.
        mPriceSubscription.unsubscribe();
        mSubscription.unsubscribe();
        mPurchaseManager.onDestroy();
    }
}
