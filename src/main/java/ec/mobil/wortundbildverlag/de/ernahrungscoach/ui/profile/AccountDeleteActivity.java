/*
 * Deletes the user's account from a one-button screen. A click starts UserManager.deleteAccount on
 * the io scheduler. When that completes on the main thread, a logout from the inherited
 * mFlowManager is subscribed with a LogoutActivitySubscriber bound to this activity. A failure is
 * logged and closes the screen. Both subscriptions live in fields that start empty, so onDestroy
 * can cancel them at whatever point the flow has reached.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.subscribers.LogoutActivitySubscriber;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class AccountDeleteActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.account_delete_button)
    Button mAccountDeleteButton;

    @Inject
    UserManager mUserManager;

    private Subscription mAccountDeleteSubscription = Subscriptions.empty();
    private Subscription mLogoutSubscription = Subscriptions.empty();

    /**
     * Built once per activity and handed to the logout subscription; it holds a reference to this
     * activity.
     */
    private LogoutActivitySubscriber mLogoutActivitySubscriber = new LogoutActivitySubscriber(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_delete);
        ButterKnife.inject(this);
        // The activity itself handles clicks and dispatches on the view id in onClick.
        mAccountDeleteButton.setOnClickListener(this);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_delete_button:
                AppLog.d("FINA account delete clicked!");
                // Each click starts a new deletion and replaces the stored subscription.
                mAccountDeleteSubscription = mUserManager.deleteAccount()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                mLogoutSubscription = mFlowManager.logout().subscribe(mLogoutActivitySubscriber);
                            }
                        })
                        .subscribe(onAccountDeleted, onErr);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAccountDeleteSubscription.unsubscribe();
        mLogoutSubscription.unsubscribe();
    }

    /**
     * Called for each item the deletion emits. It only logs and does not close the screen.
     */
    Action1<Void> onAccountDeleted = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            AppLog.e("Account deleted");
        }
    };

    Action1<Throwable> onErr = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Problem with account deletion", throwable);
            // On failure no logout is attempted and the activity closes.
            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up closes the screen even while a deletion is running, and onDestroy then cancels
            // both subscriptions.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
