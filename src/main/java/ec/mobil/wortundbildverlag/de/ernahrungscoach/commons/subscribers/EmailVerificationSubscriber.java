/*
 * Shows the outcome of an email-verification request in dialogs built against the held activity. A
 * successful emission shows a confirmation dialog, an error with CONFLICT status shows an
 * already-confirmed dialog, and any other error is only logged. onDestroy drops the activity and
 * both dialogs.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.subscribers;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.ApiStatusCode;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DialogUtil;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import rx.Subscriber;

public class EmailVerificationSubscriber extends Subscriber<Void> {

    /**
     * Kept in fields so the shown dialog stays referenced until onDestroy clears it.
     */
    AlertDialog mAlreadyVerifiedDialog;
    AlertDialog mProperlyVerifiedDialog;

    FragmentActivity mFragmentActivity;

    public EmailVerificationSubscriber(FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The status code is extracted from the Throwable, and CONFLICT is read as the address
        // having been verified before.
        if (RetrofitUtils.getStatusCode(e) == ApiStatusCode.CONFLICT) {
            mAlreadyVerifiedDialog = DialogUtil.createSingleButtonDialog(
                    mFragmentActivity,
                    mFragmentActivity.getString(R.string.confirmed_email_title),
                    mFragmentActivity.getString(R.string.confirmed_again_email_text),
                    mFragmentActivity.getString(R.string.ok_label)
            );
            mAlreadyVerifiedDialog.show();
        } else {
            // getStatusCode is evaluated a second time here only to put the code into the log.
            AppLog.e("Email verification failed with code: " + RetrofitUtils.getStatusCode(e));
        }
    }

    @Override
    public void onNext(Void aVoid) {
        mProperlyVerifiedDialog = DialogUtil.createSingleButtonDialog(
                mFragmentActivity,
                mFragmentActivity.getString(R.string.confirmed_email_title),
                mFragmentActivity.getString(R.string.confirmed_email_text),
                mFragmentActivity.getString(R.string.ok_label)
        );
        mProperlyVerifiedDialog.show();
    }

    /**
     * Not part of the Subscriber contract, so the owner must call it. It does not unsubscribe or
     * dismiss a dialog that is already showing.
     */
    public void onDestroy() {
        mAlreadyVerifiedDialog = null;
        mProperlyVerifiedDialog = null;
        mFragmentActivity = null;
    }
}
