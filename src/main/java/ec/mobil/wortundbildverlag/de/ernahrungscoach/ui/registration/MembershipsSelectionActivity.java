/*
 * Runs a membership screen whose behaviour splits on the user type from the intent. For types A
 * and B both buttons only pass on to the next registration step, with or without trial. For any
 * other type the trial button is hidden and billing is set up; a purchase click then loads the
 * contract, shows it with the loaded price in a PurchaseDialog, and buys only after the license is
 * approved. Every asynchronous step runs on the io scheduler, delivers on the main thread, and is
 * kept in a Subscription field that onDestroy cancels.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseErrorsObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PostPurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.model.PurchaseException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.RegisterUser;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.Contract;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.MembershipExtendedDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.PurchaseDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Lets the member choose a membership: a free trial or a purchase for a new account (user types
 * A and B, who go on to the registration), a purchase for a member whose subscription runs or has
 * ended (C and D). Errors of an earlier purchase are shown by the {@link PurchaseErrorsPresenter}.
 */
public class MembershipsSelectionActivity extends BaseActivity implements View.OnClickListener,
        PurchaseDialog.LicenseApprovedListener {

    /**
     * Intent keys; the user type travels as its ordinal, which onCreate maps back to the enum
     * constant.
     */
    private static final String USER_TYPE_EXTRA = "USER_TYPE_EXTRA";
    private static final String REGISTER_USER_EXTRA = "REGISTER_USER_EXTRA";
    /**
     * Request codes for the next registration screens; onActivityResult has no branch of its own
     * for them, and any result the purchase manager doesn't claim goes to the superclass.
     */
    private static final int REGISTER_REQ = 361;
    private static final int MEDICAL_DETAILS_REQ = 362;

    @Inject
    UserManager mUserManager;
    @Inject
    PurchaseErrorsPresenter mPurchaseErrorsPresenter;
    @Inject
    PostPurchaseManager mPostPurchaseManager;
    @Inject
    PurchaseManager mPurchaseManager;
    @Inject
    PurchaseErrorsObserver mPurchaseErrorsObserver;

    private UserType mUserType;
    /**
     * Null when the screen was started through the overload without registration data.
     */
    private RegisterUser mRegisterUser;
    /**
     * Last emitted price; it stays 0 until the price arrives, and the dialog gets whatever value
     * it holds when the contract loads.
     */
    private float mPrice;

    private TextView mPriceTv;
    private View mPurchaseButton;

    /**
     * Starting from empty subscriptions lets onDestroy unsubscribe all three without null checks,
     * even if a request never started.
     */
    private Subscription mPriceSubscription = Subscriptions.empty();
    private Subscription mContractSubscription = Subscriptions.empty();
    private Subscription mPurchaseSubscription = Subscriptions.empty();

    /**
     * Starts the screen without registration data, which fits every type but B, the only one whose
     * continuation reads mRegisterUser.
     */
    public static void startForResult(Activity context, UserType userType, int requestCode) {
        startForResult(context, userType, null, requestCode);
    }

    public static void startForResult(Activity context, UserType userType, RegisterUser registerUser, int requestCode) {
        Intent intent = new Intent(context, MembershipsSelectionActivity.class);
        intent.putExtra(USER_TYPE_EXTRA, userType.ordinal());
        intent.putExtra(REGISTER_USER_EXTRA, registerUser);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberships_selection);

        // A missing extra falls back to ordinal 0, the first UserType constant; an ordinal outside
        // the enum throws ArrayIndexOutOfBoundsException.
        mUserType = UserType.values()[getIntent().getIntExtra(USER_TYPE_EXTRA, 0)];
        mRegisterUser = getIntent().getParcelableExtra(REGISTER_USER_EXTRA);

        boolean newMember = isNewMember();
        TextView infoTv = (TextView) findViewById(R.id.membership_info_tv);
        infoTv.setText(newMember ? R.string.membership_new_info : R.string.membership_extend_info);
        View trialButton = findViewById(R.id.trial_button);
        trialButton.setVisibility(newMember ? View.VISIBLE : View.GONE);
        trialButton.setOnClickListener(this);
        mPurchaseButton = findViewById(R.id.purchase_button);
        mPurchaseButton.setOnClickListener(this);
        mPriceTv = (TextView) findViewById(R.id.price_tv);

        mPurchaseErrorsPresenter.onCreate(this);

        // If setup fails the button stays disabled for good; new members never buy on this screen,
        // so billing isn't set up for them.
        if (!newMember) {
            // the purchase waits for the billing setup
            mPurchaseButton.setEnabled(false);
            mPurchaseManager.init(new PurchaseManager.IabSetupListener() {
                @Override
                public void doOnIabSetupFinished(boolean success) {
                    mPurchaseButton.setEnabled(success);
                }
            });
        }

        // The price is requested for every user type; a failure is only logged, leaving the price
        // text unset and mPrice at 0.
        mPriceSubscription = mPostPurchaseManager.getSubscriptionPrice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Float>() {
                    @Override
                    public void call(Float price) {
                        mPrice = price;
                        mPriceTv.setText(getString(R.string.membership_price, price));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLog.e("Problem with getting the subscription price", throwable);
                    }
                });
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    /**
     * Exactly types A and B count as new; every other type is an existing member.
     */
    private boolean isNewMember() {
        return mUserType == UserType.A || mUserType == UserType.B;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPurchaseErrorsPresenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPurchaseErrorsPresenter.onStop();
    }

    /**
     * Cancels pending price, contract and purchase requests so no callback touches the views after
     * destruction, then releases presenter and billing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPriceSubscription.unsubscribe();
        mContractSubscription.unsubscribe();
        mPurchaseSubscription.unsubscribe();
        mPurchaseErrorsPresenter.onDestroy();
        mPurchaseManager.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The trial button is hidden for existing members, so this case is reached only by
            // types A and B.
            case R.id.trial_button:
                continueRegistration(true);
                break;
            case R.id.purchase_button:
                if (isNewMember()) {
                    continueRegistration(false);
                } else {
                    showPurchaseDialog();
                }
                break;
        }
    }

    private void continueRegistration(boolean trial) {
        // Type A goes to RegisterActivity; the other new type, B, goes straight to the medical
        // details and carries mRegisterUser along.
        if (mUserType == UserType.A) {
            RegisterActivity.startForResult(this, trial, REGISTER_REQ);
        } else {
            MedicalDetailsActivity.startForResult(this, mRegisterUser, trial, MEDICAL_DETAILS_REQ);
        }
    }

    private void showPurchaseDialog() {
        // Each click starts a new contract request; the dialog shows the contract text and price
        // and reports back through onLicenseApproved.
        mContractSubscription = mUserManager.getContractConditions(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Contract>() {
                    @Override
                    public void call(Contract contract) {
                        PurchaseDialog.showDialog(MembershipsSelectionActivity.this, contract.getText(), mPrice);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLog.e("Problem with getting the contract", throwable);
                    }
                });
    }

    @Override
    public void onLicenseApproved(boolean approved) {
        // A refused license does nothing; the screen stays as it was.
        if (approved) {
            purchase();
        }
    }

    private void purchase() {
        // The button stays disabled for the whole chain and is re-enabled on success and on error,
        // so the purchase button can't start another purchase meanwhile.
        mPurchaseButton.setEnabled(false);
        // Takes the current user once, runs the purchase with it and keeps only its first result,
        // then reloads the user from the network for the updated profile; the purchase's Boolean
        // value is not used.
        mPurchaseSubscription = mUserManager.getUser().first()
                .concatMap(new Func1<User, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(User user) {
                        return mFlowManager.purchase(mPurchaseManager, user).first();
                    }
                })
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
                        mPurchaseButton.setEnabled(true);
                        // Type C is reported as an extension and any other type as a new purchase,
                        // together with the days left from the refreshed profile.
                        MembershipExtendedDialog.MembershipResult result = mUserType == UserType.C
                                ? MembershipExtendedDialog.MembershipResult.EXTENSION
                                : MembershipExtendedDialog.MembershipResult.PURCHASE;
                        MembershipExtendedDialog.showDialog(MembershipsSelectionActivity.this, result,
                                DiaryUtils.getDaysOfSubscriptionLeft(user.getProfile()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLog.e("Purchase failed", throwable);
                        mPurchaseButton.setEnabled(true);
                        // A PurchaseException is only logged; any other error is also handed to
                        // mPurchaseErrorsObserver with this activity.
                        if (!(throwable instanceof PurchaseException)) {
                            mPurchaseErrorsObserver.onError(throwable, MembershipsSelectionActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results must reach the purchase manager first; only results it reports as not
        // handled go on to the superclass.
        if (!mPurchaseManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
