/*
 * Shows the error alerts for in-app purchase failures and keeps track of the one most recently
 * shown. Each public method builds an AlertDialog and passes it to createSubscription, which
 * dismisses the previously tracked dialog and stores an action that will dismiss the new one, and
 * only then shows it. The host calls onStop to dismiss whatever dialog is still tracked. Two of
 * the dialogs also let the user open the membership selection screen for a result.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class IapErrorDialogs {

    /**
     * Request code handed to the membership selection screen, so the calling activity can
     * recognise that result when it comes back.
     */
    private static final int OPEN_MEMBERSHIP_REQUEST_CODE = 1732;
    /**
     * Holds the dismiss action for the latest dialog; it starts empty, so the first unsubscribe in
     * createSubscription has nothing to do.
     */
    private Subscription mDialogSubscription = Subscriptions.empty();

    @Inject IapErrorDialogs(){}

    public void playStoreErrorDialog(Context context){
        // A null context shows nothing and registers nothing, and the tracked dialog stays as it
        // was.
        if (context == null){
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.purchase_error)
                .setPositiveButton(R.string.ok_label, null)
                .create();
        // Registering before show dismisses any earlier tracked dialog, so the new one does not
        // open on top of it.
        createSubscription(dialog);
        dialog.show();
    }

    public void connectionErrorDialog(Context context){
        if (context == null){
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.network_error)
                .setPositiveButton(R.string.ok_label, null)
                .create();
        createSubscription(dialog);

        dialog.show();
    }

    /**
     * Takes an Activity because the OK button starts the membership selection for a result from
     * it; Cancel only closes the dialog.
     */
    public void apsNonRecoverableDialog(final Activity context){
        if (context == null){
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.aps_nonrecoverable_error)
                .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        MembershipsSelectionActivity.startForResult(context, UserType.C, OPEN_MEMBERSHIP_REQUEST_CODE);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        createSubscription(dialog);

        dialog.show();
    }

    /**
     * Works the same way as apsNonRecoverableDialog and differs only in the message shown.
     */
    public void fatalErrorDialog(final Activity context){
        if (context == null){
            return;
        }

        AlertDialog fatalErrorDialog = new AlertDialog.Builder(context).setMessage(R.string.ec_wrong_abo_retry)
                .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        MembershipsSelectionActivity.startForResult(context, UserType.C, OPEN_MEMBERSHIP_REQUEST_CODE);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        createSubscription(fatalErrorDialog);

        fatalErrorDialog.show();
    }

    /**
     * Unsubscribing runs the stored action, which dismisses the dialog that is still open.
     */
    public void onStop(){
        mDialogSubscription.unsubscribe();
    }

    private void createSubscription(final AlertDialog dialog) {
        // The previous subscription is unsubscribed first, so at most one dialog is tracked and
        // left open by this class.
        mDialogSubscription.unsubscribe();
        mDialogSubscription = Subscriptions.create(new Action0() {
            @Override public void call() {
                dialog.dismiss();
            }
        });
    }


}
