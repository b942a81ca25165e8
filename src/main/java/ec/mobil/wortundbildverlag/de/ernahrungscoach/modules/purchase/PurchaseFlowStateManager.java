/*
 * Keeps the purchase-flow error state, its error details, a retry counter and a saved subscription
 * end date in PurchaseStatePrefs, so they survive restarts. setState and resetStateFor decide by
 * severity whether a new state may replace the stored one, and every change is also pushed to a
 * PublishSubject for live listeners. PurchaseErrorsObserver drives it on errors: it increments
 * retries, sets states and clears the saved end date. sendErrorToSupport builds a support message
 * from the current user and the stored error details.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase;

import android.app.Activity;
import android.os.Build;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.observables.BaseObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PostPurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.PurchaseStatePrefs;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.IntentActionManager;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Helper to increse the retry counter and set the purchase flow state.
 * Used for the {@link PurchaseErrorsObserver}.
 */
@ApplicationScope
public class PurchaseFlowStateManager {

    /**
     * PurchaseErrorsObserver compares the value after incrementing with >=, so the 24th
     * consecutive retry is the one that turns the state fatal.
     */
    public static final int MAX_RETRY_COUNT = 24;
    @Inject
    UserManager mUserManager;
    @Inject
    PurchaseStatePrefs mPreferences;
    @Inject
    PostPurchaseManager mPostPurchaseManager;

    /**
     * Emits only changes made after subscription; it keeps no current value, which is why
     * getCurrentState prepends the stored state.
     */
    private PublishSubject<PurchaseFlowState> mStateSubject;

    @Inject
    public PurchaseFlowStateManager() {
        mStateSubject = PublishSubject.create();
    }

    public Observable<PurchaseFlowState> getCurrentState() {
        // getState() is read when this method is called, not when the Observable is subscribed, so
        // a late subscriber first sees the value from call time.
        return mStateSubject.asObservable().startWith(getState());
    }

    public Subscription sendErrorToSupport(final Activity activity, final boolean aps, final boolean sendEmail) {
        // Uses only the first user emission, loads it on the io scheduler and builds the message
        // on the main thread, where the activity's strings and intents are used.
        return mUserManager.getUser()
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public void onNext(User user) {
                        String aboCode = user.getProfile().getAboCode();
                        String supportEmail = activity.getString(R.string.support_email);

                        String subject = activity.getString(R.string.purchase_error_subject, aboCode);
                        // The body combines the aps or ec template, the error details stored by
                        // the last accepted setState, the OS release, the device maker and
                        // product, the app version and the user's email.
                        String message = activity.getString(aps ? R.string.aps_error_msg : R.string.ec_error_msg, aboCode) +
                                "\nError: " + mPreferences.getErrorDetails() +
                                "\nSystem: Android (" + Build.VERSION.RELEASE + ")" +
                                "\nGerät: " + Build.MANUFACTURER + Build.PRODUCT +
                                "\nApp-Version: " + "1.1.5" + ":" + 569 + "\n" +
                                "Kontakt: " + user.getEmail();

                        if (user.getFullname() != null) {
                            message += " (" + user.getFullname() + ")";
                        }

                        if (sendEmail) {
                            IntentActionManager.sendEmail(activity, subject, message, supportEmail);
                        } else {
                            IntentActionManager.sendSms(activity, message);
                        }
                    }
                });
    }

    public int getRetriesCount() {
        return mPreferences.getRetriesCount();
    }

    /**
     * NONE has the highest severity (99), so the check in resetStateFor always passes here; any
     * state is cleared, retries go to 0, the end date is dropped and the stored receipt is
     * removed.
     */
    public void resetState() {
        resetStateFor(PurchaseFlowState.NONE);
        mPostPurchaseManager.removeStoredReceipt(null).subscribe(new BaseObserver());
    }

    public PurchaseFlowState getState() {
        return mPreferences.getState();
    }

    public void setState(PurchaseFlowState state, String errorDetails) {
        // A new state is accepted when no error is stored, or when it outranks the stored one. For
        // example, APS_ERROR (5) replaces CONNECTION (1), but DEFAULT_WRONG_ABO_FATAL (4) is
        // ignored while APS_ERROR is stored. NONE (99) always passes.
        if (!getState().isError() || state.severity > getState().severity) {
            mPreferences.setState(state);
            mPreferences.setErrorDetails(errorDetails);
            mStateSubject.onNext(state);
            AppLog.e("Set state: " + state);
        }
    }

    /**
     * Increment the retries counter, allowing to check if the maximum number was reached or not.
     * @return times the user data was not updated after the aps-call
     */
    public int getIncrementAndGetRetries() {
        // The counter is persisted before it is returned, so repeated errors across restarts keep
        // counting toward MAX_RETRY_COUNT.
        int retries = mPreferences.getRetriesCount() + 1;
        mPreferences.setRetriesCount(retries);
        return retries;
    }

    public void resetStateFor(PurchaseFlowState state) {
        // Clears only when the stored state ranks at or below the given one. For example,
        // resetStateFor(DEFAULT_WRONG_ABO_RETRY) clears CONNECTION or a retry state, but not
        // DEFAULT_WRONG_ABO_FATAL or APS_ERROR.
        if (getState().severity <= state.severity) {
            mPreferences.setState(PurchaseFlowState.NONE);
            mPreferences.setErrorDetails(null);
            mStateSubject.onNext(PurchaseFlowState.NONE);
            // Only the abo states and NONE also reset the retry counter and saved end date;
            // clearing a connection state leaves both as they were.
            if (state == PurchaseFlowState.DEFAULT_WRONG_ABO_RETRY ||
                    state == PurchaseFlowState.DEFAULT_WRONG_ABO_FATAL ||
                    state == PurchaseFlowState.NONE) {
                saveAboEndDate(null);
                mPreferences.setRetriesCount(0);
            }
        }
    }

    public boolean verifyAboChanged(String endDate) {
        // Returns true when the given end date differs from the one saved before the aps call.
        return !mPreferences.getAboEndBeforeApsCall().equals(endDate);
    }

    public void saveAboEndDate(String endDate) {
        mPreferences.setAboEndBeforeApsCall(endDate);
    }

    /**
     * Severity, not declaration order, ranks the states: CONNECTION 1 < RETRY 3 < FATAL 4 <
     * APS_ERROR 5 < NONE 99.
     */
    public enum PurchaseFlowState {

        NONE(99),
        CONNECTION(1),
        APS_ERROR(5),
        DEFAULT_WRONG_ABO_RETRY(3),
        DEFAULT_WRONG_ABO_FATAL(4);


        int severity;

        PurchaseFlowState(int severity) {
            this.severity = severity;
        }

        public boolean isError() {
            return this != NONE;
        }
    }

}
