/*
 * Runs the start screen: onCreate upgrades stored data for older version codes, reads an account
 * id and confirmation code from a browsable link, shows the info area and calls init. init sends a
 * logged-in user on to MainActivity with any link data, or else confirms the email from the link
 * in the background. A successful login or registration result with a non-empty cookie runs init
 * again, and onDestroy ends the confirmation subscription.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.SyncDataMigration;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.subscribers.EmailVerificationSubscriber;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.fragments.HelpFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoAreaFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.LoginActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class StartActivity extends BaseActivity implements InfoAreaFragment.OnTutorialSelectedListener {

    public static final String COOKIE_EXTRA = "COOKIE_EXTRA";
    public static final String VERIFY_ACC_ID = "VERIFICATION ACCOUNT ID";
    public static final String VERIFY_CONFIRM_CODE = "VERIFICATION CONFIRM";

    private static final int LOGIN_REQ_CODE = 132;
    private static final int REG_REQ_CODE = 152;

    @Inject
    AppPreferences mAppPreferences;

    @Inject
    FoodManager mFoodManager;

    @Inject
    UserManager mUserManager;

    @Inject
    SyncDataMigration mSyncDataMigration;

    String uriUserID;

    String uriConfirmationCode;

    /**
     * Starts as an empty subscription so onDestroy can unsubscribe even when no confirmation was
     * started.
     */
    private Subscription mConfirmUserEmailSubscription = Subscriptions.empty();

    private EmailVerificationSubscriber mEmailVerificationSubscriber = new EmailVerificationSubscriber(this);

    /**
     * Clears the whole task so the start screen becomes its root, then finishes the calling
     * activity.
     */
    public static void start(Activity context) {
        Intent upIntent = new Intent(context, StartActivity.class);
        upIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(upIntent);
        context.finish();
    }

    /**
     * Clears only the activities above an existing start screen in the task, then finishes the
     * caller.
     */
    public static void navigateUpHome(Activity context) {
        Intent upIntent = new Intent(context, StartActivity.class);
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(upIntent);
        context.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher relaunches the app while a task is already running below this screen,
        // it finishes at once so the running task comes back instead of a second start screen.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
        } else {

            setContentView(R.layout.start_screen_activity);
            int storedVersion = mAppPreferences.getVersionCode();
            // Example: a stored code of 400 runs the data migration and then stores 569; a stored
            // 500 skips the migration but still stores 569; from 569 upward the whole block is
            // skipped.
            if (storedVersion < 569) {
                AppLog.d("Updated app version string " + (storedVersion) + " < 569");
                if (storedVersion < 421) {
                    mSyncDataMigration.migrateData();
                }
                mAppPreferences.setVersionCode(569);
            }
            Intent intent = getIntent();
            // Only a link with at least three path segments is used: for a path /x/42/abc the
            // segments are x, 42 and abc, giving account id 42 and confirmation code abc.
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_BROWSABLE)
                    && intent.getData().getPathSegments().size() > 2) {
                uriUserID = intent.getData().getPathSegments().get(1);
                uriConfirmationCode = intent.getData().getPathSegments().get(2);
            }

            // After a recreation the fragment manager may already hold the restored info fragment,
            // so a new one is added only when none is present.
            if (getSupportFragmentManager().findFragmentById(R.id.info_area) == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.info_area, new InfoAreaFragment())
                        .commit();
            }
            init();
        }
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    private void init() {
        if (Config.PRELOAD_FOOD_DATA) {
            // preloading food details data
            mFoodManager.preloadData(this).subscribeOn(Schedulers.io()).subscribe();
        }

        // A logged-in user skips the start screen; when both link parts are present they travel on
        // as extras and the task is cleared so MainActivity becomes its root.
        if (mUserManager.checkLoggedIn()) {
            Intent intent = new Intent(this, MainActivity.class);
            if (uriUserID != null && uriConfirmationCode != null){
                intent.putExtra(VERIFY_ACC_ID, uriUserID);
                intent.putExtra(VERIFY_CONFIRM_CODE, uriConfirmationCode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            startActivity(intent);
            finish();
        } else if(uriUserID != null && uriConfirmationCode != null) {
            mConfirmUserEmailSubscription = mUserManager.confirmationEmail(uriUserID, uriConfirmationCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmailVerificationSubscriber(this));
        }
    }

    public void login(View view) {
        LoginActivity.startForResult(this, LOGIN_REQ_CODE);
    }

    public void register(View view) {
        MembershipsSelectionActivity.startForResult(this, UserType.A, REG_REQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and unknown request codes are ignored; a successful login or
        // registration must still return a non-empty cookie, otherwise a login error toast is
        // shown.
        if (resultCode == RESULT_OK) {
            if (requestCode == LOGIN_REQ_CODE || requestCode == REG_REQ_CODE) {
                String cookie = data.getStringExtra(COOKIE_EXTRA);
                if (StringUtils.isEmpty(cookie)) {
                    Toast.makeText(this, R.string.error_message_login, Toast.LENGTH_LONG)
                            .show();
                } else {
                    // Re-running init repeats the logged-in check, which decides whether to move
                    // on to MainActivity.
                    init();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mConfirmUserEmailSubscription.unsubscribe();
        mEmailVerificationSubscriber.onDestroy();
    }

    @Override
    public void onTutorialSelected() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.info_area, new HelpFragment())
                .addToBackStack(null)
                .commit();

    }
}
