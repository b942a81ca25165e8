/*
 * Lets the user end their membership with one button. A click calls UserManager.quitMembership on
 * an IO thread. On completion a logout is started through mFlowManager and handed to a
 * LogoutActivitySubscriber built with this activity. Success is logged, while an error is logged
 * and closes the screen. Both subscriptions are cancelled in onDestroy.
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

public class MembershipQuitActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.membership_cancel_button) Button mMembershipCancelButton;
    @Inject UserManager mUserManager;

    /**
     * Initialised empty so onDestroy can call unsubscribe even when the button was never pressed.
     */
    private Subscription mLogoutSubscription = Subscriptions.empty();
    private Subscription mQuitMembershipSubscription = Subscriptions.empty();

    /**
     * Receives the logout stream that is started after the membership is ended.
     */
    private LogoutActivitySubscriber mLogoutActivitySubscriber = new LogoutActivitySubscriber(this);

    Action1<Void> onQuitMembership = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            // The Void value carries no data, and this runs only if quitMembership emits an item
            // before completing.
            AppLog.e("Quit membership success");
        }
    };

    Action1<Throwable> onErr = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Problem with quitting membership", throwable);
            // On failure the doOnCompleted step never runs, so the screen closes without starting
            // a logout.
            finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_quit);
        ButterKnife.inject(this);

        mMembershipCancelButton.setOnClickListener(this);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.membership_cancel_button:
                // doOnCompleted sits upstream of subscribeOn and observeOn, so it runs on the
                // thread where quitMembership completes, not after the switch to the main thread.
                mQuitMembershipSubscription = mUserManager.quitMembership().doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // The logout subscription sets no scheduler of its own, so it subscribes
                        // on that same thread.
                        mLogoutSubscription = mFlowManager.logout().subscribe(mLogoutActivitySubscriber);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onQuitMembership, onErr);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQuitMembershipSubscription.unsubscribe();
        mLogoutSubscription.unsubscribe();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()){
            case android.R.id.home:{
                finish();
                result = true;
            }break;
            default:{
                result = super.onOptionsItemSelected(item);
            }
        }
        return result;
    }

}
