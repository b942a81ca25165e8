/*
 * Shows and hides a full-screen progress dialog that the user cannot close. Three showDialog
 * overloads add it through a Fragment's manager, an activity's support manager or a given manager,
 * each using the class's simple name as the tag. dismissDialog looks the dialog up by that same
 * tag. Only the activity overload checks for an existing dialog first; the other two add a new one
 * on every call.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

/**
 * Displays a fullscreen non cancelable progress dialog
 */

public class LoadingProgressDialog extends DialogFragment {

    /**
     * Uses the manager the fragment itself is attached to, not its child fragment manager.
     */
    public static DialogFragment showDialog(Fragment from) {
        LoadingProgressDialog newFragment = new LoadingProgressDialog();
        newFragment.show(from.getFragmentManager(), LoadingProgressDialog.class.getSimpleName());
        return newFragment;
    }

    public static DialogFragment showDialog(FragmentActivity from) {
        // Reusing a dialog already registered under the tag keeps repeated calls from this
        // overload down to one visible instance.
        LoadingProgressDialog newFragment = (LoadingProgressDialog)
                from.getSupportFragmentManager().findFragmentByTag(LoadingProgressDialog.class.getSimpleName());
        if (newFragment == null) {
            newFragment = new LoadingProgressDialog();
            newFragment.show(from.getSupportFragmentManager(), LoadingProgressDialog.class.getSimpleName());
        }
        return newFragment;
    }

    public static void dismissDialog(FragmentActivity from) {
        LoadingProgressDialog newFragment = (LoadingProgressDialog)
                from.getSupportFragmentManager().findFragmentByTag(LoadingProgressDialog.class.getSimpleName());
        if (newFragment != null) {
            // dismissAllowingStateLoss also works after the activity has saved its state, where a
            // plain dismiss would throw.
            newFragment.dismissAllowingStateLoss();
        }
    }

    public static DialogFragment showDialog(FragmentManager from) {
        LoadingProgressDialog newFragment = new LoadingProgressDialog();
        newFragment.show(from, LoadingProgressDialog.class.getSimpleName());
        return newFragment;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with a null parent because there is no container yet; the window size is set
        // below instead.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fullscreen_progress_dialog, null);

        // The empty onBackPressed ignores the Back key no matter what the dialog's cancelable flag
        // is.
        Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void onBackPressed() {
                // back press does not dismiss the dialog
            }
        };

        dialog.setCancelable(false);
        // This must come before setContentView, because Android rejects feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.progress_background);
        // Matching the parent in both directions makes the colored background cover the whole
        // screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }
}
