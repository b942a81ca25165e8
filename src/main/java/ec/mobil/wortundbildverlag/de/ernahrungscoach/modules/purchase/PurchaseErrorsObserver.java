package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase;

import android.app.Activity;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.DialogEventBus;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain.ApsConnectionException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain.ApsException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseFlowStateManager.PurchaseFlowState;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.model.AboNotUpdatedError;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.FindUserException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.IapErrorDialogs;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import javax.inject.Inject;

/**
 * Notifies the ui of the errors in the process.
 * Uses the {@link PurchaseFlowStateManager} and an {@link IapErrorDialogs}
 * helper to handle the different types of errors.
 */
@ApplicationScope
public class PurchaseErrorsObserver {

    @Inject
    PurchaseFlowStateManager mManager;
    @Inject
    IapErrorDialogs mHandler;
    @Inject
    DialogEventBus mBus;

    @Inject
    PurchaseErrorsObserver() {
    }

    /**
     * Throwables of any other type are only logged. Connection and user lookup failures share one
     * path; an ApsException's code picks recoverable or not.
     */
    public void onError(Throwable throwable, Activity activity) {
        AppLog.e("Error: " + throwable.getClass().getSimpleName());

        // Checked before ApsException, so it gets connection handling even if it is also an
        // ApsException.
        if (throwable instanceof ApsConnectionException) {
            handleConnectionError(throwable, activity);
        } else if (throwable instanceof FindUserException) {
            handleConnectionError(throwable, activity);
        } else if (throwable instanceof ApsException) {
            ApsException e = (ApsException) throwable;
            if (e.getCode() == ApsException.Code.DEFAULT_ERROR) {
                handleApsRecoverableError(e, activity);
            } else {
                handleApsNonRecoverableError(e, activity);
            }

        } else if (throwable instanceof AboNotUpdatedError) {
            handleUserAboNotUpdated(activity);
        }
    }

    /**
     * Process non recoverable errors, show necessary dialogs and set the state error.
     * @param e exception thrown from the post purchase flow
     * @param activity
     */
    private void handleApsNonRecoverableError(ApsException e, Activity activity) {
        // Only the first error shows a dialog; while any error state is held, later errors just
        // update the state. Without an activity the dialog goes through the bus.
        if (mManager.getState() == PurchaseFlowState.NONE) {
            // Inform the user the error
            if (activity == null){
                mBus.showDialog(PurchaseFlowState.APS_ERROR);
            } else {
                mHandler.apsNonRecoverableDialog(activity);
            }
        }
        // Clean data so we don't retry aps
        mManager.saveAboEndDate(null);
        // Save error state so another process doesn't trigger this again
        mManager.setState(PurchaseFlowState.APS_ERROR,e.getMessage());
    }

    /**
     * Handle connection errors, show the dialogs and set the connection state.
     * @param throwable exception thrown from the post purchase flow
     * @param activity
     */
    private void handleConnectionError(Throwable throwable, Activity activity) {
        if (mManager.getState() == PurchaseFlowState.NONE) {
            // Show the connection error dialog to inform user
            mHandler.connectionErrorDialog(activity);
        }
        // Set the connection state for new tries to avoid re-creating the dialog
        mManager.setState(PurchaseFlowState.CONNECTION,throwable.getCause().getMessage());
    }

    public void onStop() {
        mHandler.onStop();
    }

    /**
     * Handle user not updated errors
     * @param e exception thrown from the post purchase flow
     * @param activity
     */
    private void handleApsRecoverableError(ApsException e, Activity activity) {
        // Save the not updated state
        mManager.setState(PurchaseFlowState.DEFAULT_WRONG_ABO_RETRY,e.getMessage());
        // Clean data so we don't retry aps
        mManager.saveAboEndDate(null);

        // Counts this failure toward MAX_RETRY_COUNT; the retry state was set above, so reaching
        // the limit shows the fatal dialog.
        handleUserAboNotUpdated(activity);
    }

    /**
     * Synchronized so the counter increment and the state check act as one step. The 24th call
     * (MAX_RETRY_COUNT) and later ones set fatal; earlier ones set retry.
     */
    private synchronized void handleUserAboNotUpdated(Activity activity) {
        if (mManager.getIncrementAndGetRetries() >= PurchaseFlowStateManager.MAX_RETRY_COUNT) {
            // The dialog shows only on the switch from retry to fatal; once fatal is stored, later
            // calls skip it. A held APS_ERROR blocks both dialog and state.
            if (mManager.getState() == PurchaseFlowState.DEFAULT_WRONG_ABO_RETRY) {
                // Show the specific dialog if not previously shown
                if (activity == null) {
                    mBus.showDialog(PurchaseFlowState.DEFAULT_WRONG_ABO_FATAL);
                } else {
                    mHandler.fatalErrorDialog(activity);
                }
            }
            mManager.setState(PurchaseFlowState.DEFAULT_WRONG_ABO_FATAL,"");
        } else {
            mManager.setState(PurchaseFlowState.DEFAULT_WRONG_ABO_RETRY,"");
        }
    }
}
