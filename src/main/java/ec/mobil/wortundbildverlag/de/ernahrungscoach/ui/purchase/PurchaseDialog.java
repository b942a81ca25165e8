/*
 * Asks the user to accept the contract before a purchase starts. The contract HTML is shown in a
 * scrolling text view, and the Continue button stays disabled until the license checkbox is
 * ticked. Continue reports true, and Cancel or cancelling the dialog reports false. The answer
 * goes through onLicenseApproved to the activity if it implements the listener, or else to the
 * target fragment. onAttach requires a DaggerActivity and injects the fields from its component
 * before the dialog is built.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.DaggerActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class PurchaseDialog extends DialogFragment
        implements CompoundButton.OnCheckedChangeListener, DialogInterface.OnShowListener {

    private static final String PRICE_ARG = "PRICE_ARG";
    private static final String CONTRACT_ARG = "CONTRACT_ARG";

    /**
     * Receives the user's decision: true to go on with the payment, false to drop it.
     */
    public interface LicenseApprovedListener {
        void onLicenseApproved(boolean approved);
    }

    /**
     * Sets the calling fragment as target, so startPayment can reach it when the activity does not
     * implement the listener.
     */
    public static DialogFragment showDialog(Fragment fragment, String contract, float price){
        DialogFragment newFragment = new PurchaseDialog();

        Bundle args = new Bundle();
        args.putFloat(PRICE_ARG, price);
        args.putString(CONTRACT_ARG, contract);

        newFragment.setArguments(args);
        newFragment.setTargetFragment(fragment, 0);
        newFragment.show(fragment.getFragmentManager(), PurchaseDialog.class.getSimpleName());
        return newFragment;
    }

    public static DialogFragment showDialog(FragmentActivity fragmentActivity, String contract, float price){
        DialogFragment newFragment = new PurchaseDialog();

        Bundle args = new Bundle();
        args.putFloat(PRICE_ARG, price);
        args.putString(CONTRACT_ARG, contract);

        newFragment.setArguments(args);
        newFragment.show(fragmentActivity.getSupportFragmentManager(), PurchaseDialog.class.getSimpleName());
        return newFragment;
    }

    /**
     * Parsed from the contract argument in onCreateDialog and put into contentTv by setupViews.
     */
    Spanned mContractText;

    @InjectView(R.id.purchase_license_tv) TextView contentTv;

    /**
     * Assigned only in onShow; onCheckedChanged relies on the dialog having been shown first.
     */
    private Button mPositiveButton;
    private Subscription mUserContractSubscription = Subscriptions.empty();
    @Inject UserManager mUserManager;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Pass null as the parent view because its going in the dialog layout
        mContractText = Html.fromHtml(getArguments().getString(CONTRACT_ARG));

        View purchaseDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.purchase_dialog, null);
        setupViews(purchaseDialogView);
        builder.setView(purchaseDialogView)
                .setTitle(R.string.before_purchase_dialog_title)
                        // Add action buttons

                .setPositiveButton(R.string.continue_button_label, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int id) {
                        startPayment(true);
                    }
                })
                .setNegativeButton(R.string.cancel_purchase, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int id) {
                        startPayment(false);
                    }
                })
                .setCancelable(false);
        AlertDialog dialog = builder.create();
        // The buttons of an AlertDialog can only be fetched once it is shown, so onShow takes care
        // of disabling Continue.
        dialog.setOnShowListener(this);
        return dialog;
    }



        @Override public void onDestroy() {
        super.onDestroy();
        // Clears the injected contentTv reference so the view is not kept after the fragment is
        // gone.
        ButterKnife.reset(this);
        mUserContractSubscription.unsubscribe();
    }

    /**
     * The activity takes precedence over the target fragment; if neither implements
     * LicenseApprovedListener, the decision is dropped without notice.
     */
    private void startPayment(boolean startPayment){
        LicenseApprovedListener listener = null;
        if (getActivity() != null && getActivity() instanceof LicenseApprovedListener){
            listener = (LicenseApprovedListener) getActivity();
        }
        else if (getTargetFragment() != null && getTargetFragment() instanceof LicenseApprovedListener){
            listener = (LicenseApprovedListener) getTargetFragment();
        }

        if (listener != null) {
            listener.onLicenseApproved(startPayment);
        }
    }

    private void setupViews(View purchaseDialogView) {
        ButterKnife.inject(this, purchaseDialogView);
        // ScrollingMovementMethod lets a contract longer than the text view be scrolled inside the
        // dialog.
        contentTv.setMovementMethod(new ScrollingMovementMethod());
        contentTv.setText(mContractText);
        CheckBox checkBox = (CheckBox) purchaseDialogView.findViewById(R.id.purchase_license_check_box);
        checkBox.setOnCheckedChangeListener(this);
    }

    /**
     * Ticking the box enables Continue, and unticking it disables Continue again.
     */
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mPositiveButton.setEnabled(isChecked);
    }

    @Override public void onShow(DialogInterface dialog) {
        mPositiveButton = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        // Continue starts disabled, so a payment can only be approved after the checkbox is
        // ticked.
        mPositiveButton.setEnabled(false);
    }

    /**
     * Cancelling counts as a refusal, so the listener always hears false before the fragment's own
     * cancel handling runs.
     */
    @Override public void onCancel(DialogInterface dialog) {
        startPayment(false);
        super.onCancel(dialog);
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a DaggerActivity provides the component needed for injection, so any other host
        // fails here at once.
        if (!(activity instanceof DaggerActivity)) {
            throw new IllegalStateException(
                    "This view should be attached to Activity instance implementing ActivityComponentProvider");
        }
        DaggerActivity baseActivity = (DaggerActivity) activity;
        baseActivity.component().inject(this);
    }
}
