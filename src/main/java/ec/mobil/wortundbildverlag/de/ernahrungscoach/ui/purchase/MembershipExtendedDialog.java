/*
 * Shows the result of a membership purchase, extension, trial or cancellation as a dialog
 * fragment. Both showDialog variants store the remaining days and the result's ordinal in the
 * fragment arguments. onCreateDialog reads these back to pick the title and the HTML message. For
 * every result except EXTENSION, pressing the button or cancelling the dialog opens the main
 * screen through goToDiary.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;

public class MembershipExtendedDialog extends DialogFragment {

    /**
     * Results are stored by ordinal, so reordering these constants changes how arguments that are
     * already stored get read back.
     */
    public enum MembershipResult{PURCHASE, EXTENSION, TRIAL, PURCHASE_CANCELLED};

    private static final String DAYS_ARG = "DAYS_ARG";
    private static final String MEMBERSHIP_RESULT = "MEMBERSHIP_RESULT";

    /**
     * This variant sets the given fragment as the target and shows the dialog in that fragment's
     * manager, so the fragment must already be attached.
     */
    public static DialogFragment showDialog(Fragment fragment, @NonNull MembershipResult membershipResult, int daysLeft){
        DialogFragment newFragment = new MembershipExtendedDialog();

        Bundle args = new Bundle();
        args.putInt(DAYS_ARG, daysLeft);
        // The enum is stored as its ordinal, and onCreateDialog turns it back into the constant
        // with values()[ordinal].
        args.putInt(MEMBERSHIP_RESULT, membershipResult.ordinal());

        newFragment.setArguments(args);
        newFragment.setTargetFragment(fragment, 0);
        newFragment.show(fragment.getFragmentManager(), MembershipExtendedDialog.class.getSimpleName());
        return newFragment;
    }

    public static DialogFragment showDialog(FragmentActivity fragmentActivity, @NonNull MembershipResult membershipResult, int daysLeft){
        DialogFragment newFragment = new MembershipExtendedDialog();

        Bundle args = new Bundle();
        args.putInt(DAYS_ARG, daysLeft);
        args.putInt(MEMBERSHIP_RESULT, membershipResult.ordinal());

        newFragment.setArguments(args);
        newFragment.show(fragmentActivity.getSupportFragmentManager(), MembershipExtendedDialog.class.getSimpleName());
        return newFragment;
    }

    @Override @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Bundle.getInt returns 0 when the key is missing, so the message then gets 0 days.
        int daysLeft = getArguments().getInt(DAYS_ARG);
        final MembershipResult result = MembershipResult.values()[getArguments().getInt(MEMBERSHIP_RESULT)];
        // Each of the four constants sets both resources below, so the zeros never reach the
        // builder.
        int resTitle = 0;
        int resMessage = 0;
        switch (result){
            case EXTENSION:
                resTitle = R.string.purchase_successful_title;
                resMessage = R.string.purchase_extension_text;
                break;
            case PURCHASE:
                resTitle = R.string.purchase_successful_title;
                resMessage = R.string.purchase_text;
                break;
            case PURCHASE_CANCELLED:
                resTitle = R.string.purchase_cancelled_title;
                resMessage = R.string.purchase_cancelled_text;
                break;
            case TRIAL:
                resTitle = R.string.trial_membership_title;
                resMessage = R.string.trial_membership_text;
                break;
        }
        // getString fills daysLeft into the message's format arguments before the text is parsed
        // as HTML; for example, 14 days puts "14" where the string has its placeholder.
        builder.setTitle(resTitle)
                .setMessage(Html.fromHtml(getString(resMessage, daysLeft)))
                .setPositiveButton(R.string.lets_go_label, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int id) {
                        // An extension keeps the user on the current screen, while every other
                        // result opens the main screen before the dialog closes.
                        if (result != MembershipResult.EXTENSION){
                            goToDiary();
                        }
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    private void goToDiary(){
        MainActivity.start(getActivity(), true);
    }

    /**
     * Cancelling takes the same path as the button, so any result other than EXTENSION reaches the
     * main screen whichever way the dialog is closed.
     */
    @Override public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        MembershipResult result = MembershipResult.values()[getArguments().getInt(MEMBERSHIP_RESULT)];
        if (result != MembershipResult.EXTENSION){
            goToDiary();
        }
    }
}
