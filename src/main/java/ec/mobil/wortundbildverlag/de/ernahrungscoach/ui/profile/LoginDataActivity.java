/*
 * Shows the signed-in user's email and routes to account actions. After ButterKnife binds the
 * views in onCreate, onStart asks UserManager for the user on an IO thread. The result is
 * delivered on the main thread to onGetUser, which stores it and fills the email text. Clicks open
 * the delete and membership-quit screens directly. The email and password edits start their
 * screens for a result, which onActivityResult turns into a toast or the activation hint.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class LoginDataActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes passed to the change screens. onActivityResult tells the two results apart by
     * these values, so they must stay distinct.
     */
    private static final int CHANGE_PASSWORD_CODE = 114;
    private static final int CHANGE_EMAIL_CODE = 115;

    @InjectView(R.id.login_email_tv) TextView mEmailButtonText;
    @InjectView(R.id.login_email_edit_button) ImageView mEmailEditButton;
    @InjectView(R.id.login_password_edit_button) ImageView mPasswordEditButton;

    @InjectView(R.id.membership_cancel_button) Button mMembershipCancelButton;
    @InjectView(R.id.account_delete_button) Button mAccountDeleteButton;

    @InjectView(R.id.email_activation_info_text) TextView mActivationInfoText;

    @Inject UserManager mUserManager;

    /**
     * Last user delivered by onGetUser; it stays null until the first emission.
     */
    User mUser;

    /**
     * Starts as an empty subscription so onDestroy can unsubscribe even if onStart never ran.
     */
    private Subscription mUserSubscription = Subscriptions.empty();

    Action1<User> onGetUser = new Action1<User>() {
        @Override
        public void call(User user) {
            mUser = user;
            // Runs on the main thread because of observeOn in onStart, which is required for
            // touching the TextView.
            populateAccountInfo(user);
        }
    };

    Action1<Throwable> onErr = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Errors are only logged, so the email field keeps whatever text it had.
            AppLog.e("Problem with user", throwable);
        }
    };

    private void populateAccountInfo(User user) {
        mEmailButtonText.setText(user.getEmail());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_data);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout. The listener calls below rely on these fields being set.
        ButterKnife.inject(this);

        mMembershipCancelButton.setOnClickListener(this);
        mAccountDeleteButton.setOnClickListener(this);
        mEmailEditButton.setOnClickListener(this);
        mPasswordEditButton.setOnClickListener(this);

    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Work runs on the IO scheduler and results come back on the main thread. The handle is
        // kept so onDestroy can cancel it.
        mUserSubscription = mUserManager.getUser().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onGetUser, onErr);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserSubscription.unsubscribe();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.account_delete_button:{
                Intent intent = new Intent(this, AccountDeleteActivity.class);
                startActivity(intent);
            }break;
            case R.id.membership_cancel_button:{
                Intent intent = new Intent(this, MembershipQuitActivity.class);
                startActivity(intent);
            }break;
            case R.id.login_email_edit_button:{
                // Uses the result variant so the outcome returns to onActivityResult under
                // CHANGE_EMAIL_CODE.
                EmailChangeActivity.startForResult(this, CHANGE_EMAIL_CODE);
            }break;
            case R.id.login_password_edit_button:{
                PasswordChangeActivity.startForResult(this, CHANGE_PASSWORD_CODE);
            }break;
        }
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

    @Override
    public void onBackPressed() {
        getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled change screen gives no feedback. Example:
        // RESULT_OK with CHANGE_PASSWORD_CODE and CHANGE_PASSWORD_RESULT true shows the success
        // toast, while false or a missing extra shows the failure toast.
        if (resultCode == Activity.RESULT_OK && requestCode == CHANGE_PASSWORD_CODE){
            boolean passChangeResult = data.getBooleanExtra("CHANGE_PASSWORD_RESULT", false);
            if (passChangeResult) {
                Toast.makeText(getApplicationContext(), R.string.password_change_success_toast, Toast.LENGTH_SHORT).show();
            } else{
                Toast.makeText(getApplicationContext(), R.string.password_change_failure_toast, Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == CHANGE_EMAIL_CODE){
            boolean emailChangeResult = data.getBooleanExtra("CHANGE_EMAIL_RESULT", false);
            // A successful email change only reveals the activation hint and does not reload the
            // shown email. A false or missing flag leaves the screen unchanged.
            if (emailChangeResult) {
                mActivationInfoText.setVisibility(View.VISIBLE);
            }
        }
    }

}
