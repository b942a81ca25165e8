/*
 * Ends a logout flow: when the Void stream completes, it launches StartActivity from the held
 * activity and then finishes that activity. Errors are only logged, and emitted values are
 * ignored.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.subscribers;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import rx.Subscriber;

public class LogoutActivitySubscriber extends Subscriber<Void> {

    FragmentActivity mFragmentActivity;

    public LogoutActivitySubscriber(@NonNull FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }

    @Override
    public void onCompleted() {
        // Completion, not onNext, is treated as success, because a Void stream carries no useful
        // value.
        AppLog.e("Logout success. Starting StartActivity.");
        StartActivity.start(mFragmentActivity);
        mFragmentActivity.finish();
    }

    @Override
    public void onError(Throwable e) {
        AppLog.e("Logout subscription error " + e);
    }

    @Override
    public void onNext(Void aVoid) { }
}
