/*
 * Shows the signed-in user's profile screen: the user's name, the subscription days left or an
 * expired notice, the app version, and the license info. It also offers ways into personal data,
 * login data, membership extension and the terms text. View fields are bound through @InjectView,
 * and the two managers come from inject(ActivityComponent). onViewCreated wires the click
 * listeners, and onStart loads the user on an IO thread and hands it to onGetUser on the main
 * thread. Tapping the terms link fetches the contract behind a progress dialog and shows its HTML
 * in a reused alert. The logout menu item asks for confirmation, runs the logout flow and then
 * opens StartActivity.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.FlowManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.Contract;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.LoadingProgressDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class UserProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code that tags the membership-extension screen started from onClick.
     */
    private static final int EXTEND_MEMBERSHIP_REQUEST_CODE = 857;

    @InjectView(R.id.profile_user_name)
    TextView mUserNameTextView;

    @InjectView(R.id.profile_personal_data)
    TextView mPersonalDataTextView;

    @InjectView(R.id.profile_login_dates)
    TextView mLoginDatesTextView;

    @InjectView(R.id.profile_subscription_length)
    TextView mSubscriptionLengthTextView;

    @InjectView(R.id.profile_subscription_extend)
    TextView mSubscriptionExtendTextView;

    @InjectView(R.id.profile_terms_link)
    TextView mProfileMembershipLink;

    @InjectView(R.id.profile_terms_image_link)
    ImageView mProfileMembershipImgLink;

    @InjectView(R.id.abo_expired_layout)
    View mExpiredAboView;

    @InjectView(R.id.version_layout)
    LinearLayout mVersionInfoLayout;

    @InjectView(R.id.version_info)
    TextView mVersionInfoText;

    @InjectView(R.id.license_info_layout)
    View mLicenseInfoLayout;

    @Inject
    UserManager mUserManager;
    @Inject
    FlowManager mFlowManager;

    /**
     * Progress dialog shown while logout runs; the contract fetch uses mLoadingProgressDialog
     * instead, so the two flows never dismiss each other's dialog.
     */
    private DialogFragment mLoadingDialog;
    private DialogFragment mLoadingProgressDialog;
    private AlertDialog mLogoutDialog;
    private AlertDialog mMoreMembershipDialog;
    /**
     * All three subscriptions start as empty subscriptions, so onDestroyView can unsubscribe them
     * without null checks even if a flow never ran.
     */
    private Subscription mLogoutSubscription = Subscriptions.empty();
    private Subscription mUserSubscription = Subscriptions.empty();
    private Subscription mUserContractSubscription = Subscriptions.empty();
    /**
     * Set only by onGetUser; stays null until the first user load succeeds, and onClick reads it
     * to pick the membership type.
     */
    private User mUser;

    /**
     * Only logs the failure; the name and subscription views keep their layout defaults.
     */
    Action1<Throwable> onErr = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Problem with getUser", throwable);
        }
    };
    /**
     * Dismisses the progress dialog that onClick opened before the fetch, so a failed fetch does
     * not leave it on screen.
     */
    Action1<Throwable> onContractErr = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mLoadingProgressDialog.dismiss();
            AppLog.e("Problem with get contract data !!!", throwable);
        }
    };

    /**
     * Runs on the main thread because of observeOn in onStart, so it may update views directly.
     */
    Action1<User> onGetUser = new Action1<User>() {
        @Override
        public void call(User user) {

            mUser = user;
            mUserNameTextView.setText(user.getName());

            // Computed once and used both for the days-left text and for the trial check below.
            final int daysLeft = DiaryUtils.getDaysOfSubscriptionLeft(user.getProfile());

            // Only type C users see the remaining days, for example 20 formatted into
            // subscription_length_text. Every other type gets the "over" text, loses the extend
            // link and sees the expired view, which also opens the membership screen.
            if (UserType.fromUser(mUser).equals(UserType.C)) {
                mSubscriptionLengthTextView.setText(
                        getResources().getString(R.string.subscription_length_text, daysLeft));
            } else {
                mSubscriptionLengthTextView.setText(
                        getResources().getString(R.string.subscription_over_text));
                mSubscriptionExtendTextView.setVisibility(View.GONE);
                mExpiredAboView.setVisibility(View.VISIBLE);
            }

            // hide license info for trial users with at most 31 days left
            if (DiaryUtils.isTrialUser(user.getProfile()) && daysLeft <= 31) {
                mLicenseInfoLayout.setVisibility(View.GONE);
            } else {
                mLicenseInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Closes the progress dialog first, then shows the contract text, converted from HTML into
     * styled text, in the reused dialog.
     */
    Action1<Contract> onGetContract = new Action1<Contract>() {
        @Override
        public void call(Contract userContract) {
            mLoadingProgressDialog.dismiss();
            displayDialog(Html.fromHtml(userContract.getText()));
        }
    };

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribes again on every start. Work runs on the IO scheduler, and the callbacks are
        // delivered on the main thread so they can touch views.
        mUserSubscription = mUserManager.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onGetUser, onErr);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the logout item would not
        // appear.
        setHasOptionsMenu(true);

        mPersonalDataTextView.setOnClickListener(this);
        mLoginDatesTextView.setOnClickListener(this);
        mSubscriptionExtendTextView.setOnClickListener(this);
        mProfileMembershipLink.setOnClickListener(this);
        mProfileMembershipImgLink.setOnClickListener(this);
        mExpiredAboView.setOnClickListener(this);

        // If the app's own package info cannot be found, the exception is swallowed and the
        // version layout keeps whatever visibility the layout gives it.
        try{

            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;

            mVersionInfoLayout.setVisibility(View.VISIBLE);
            mVersionInfoText.setText(getString(R.string.version_info, version, versionCode));
        }catch(PackageManager.NameNotFoundException e){
            // Do nothing...
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The logout item is added in code rather than from a menu resource; its id is matched in
        // onOptionsItemSelected.
        menu.add(0, R.id.menu_logout, 0, R.string.logout_label);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean menuItemProcessed = false;

        switch (item.getItemId()) {
            case R.id.menu_logout:

                // The confirmation dialog is built once and reused; onDestroyView dismisses it and
                // clears the field, so a new view builds a new dialog.
                if (mLogoutDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.logout_dialog_title_text);
                    builder.setMessage(R.string.logout_dialog_text);
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setPositiveButton(R.string.logout_label, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            logout();
                        }
                    });
                    mLogoutDialog = builder.create();
                }

                mLogoutDialog.show();

                // Reports the item as consumed so the framework stops dispatching it; other ids
                // fall through to the superclass.
                menuItemProcessed = true;
                break;
            default:
                menuItemProcessed = super.onOptionsItemSelected(item);
                break;
        }

        return menuItemProcessed;
    }

    /**
     * Called only from the positive button of the logout confirmation. It shows a blocking
     * progress dialog and keeps the subscription so onDestroyView can cancel it.
     */
    private void logout() {
        // show a loading dialog
        mLoadingDialog = LoadingProgressDialog.showDialog(this);

        // subscribe to the logout flow
        mLogoutSubscription = mFlowManager.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {
                                onLogoutFinish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The isAdded check skips dialogs that were never attached or are
                                // already gone. dismissAllowingStateLoss avoids a failure when the
                                // result arrives after the fragment's state was saved.
                                if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
                                    mLoadingDialog.dismissAllowingStateLoss();
                                }
                                AppLog.e("Problem with logout", e);
                            }

                            // The logout stream carries no values; only completion or error
                            // matters.
                            @Override
                            public void onNext(Void aVoid) {
                            }
                        }
                );
    }

    /**
     * Runs on completion of the logout flow; it dismisses the progress dialog before starting
     * StartActivity from the current activity.
     */
    private void onLogoutFinish() {
        if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
            mLoadingDialog.dismissAllowingStateLoss();
        }

        // launch start activity
        StartActivity.start(getActivity());
    }

    /**
     * Cancels all three pending streams, so no callback touches views after they are unbound, and
     * dismisses the logout dialog to avoid leaking its window.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mLogoutSubscription.unsubscribe();
        mUserSubscription.unsubscribe();
        mUserContractSubscription.unsubscribe();

        if (mLogoutDialog != null) {
            mLogoutDialog.dismiss();
            mLogoutDialog = null;
        }
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    /**
     * One listener serves all six clickable views, which are set in onViewCreated, and dispatches
     * on the view id.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.abo_expired_layout:
            case R.id.profile_subscription_extend:
                // The expired view and the extend link lead to the same screen; UserType.fromUser
                // receives mUser, which is still null if the user has not loaded yet.
                MembershipsSelectionActivity.startForResult(getActivity(), UserType.fromUser(mUser), EXTEND_MEMBERSHIP_REQUEST_CODE);
                break;

            case R.id.profile_personal_data:
                Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
                startActivity(intent);
                break;

            case R.id.profile_login_dates:
                Intent loginDataIntent = new Intent(getActivity(), LoginDataActivity.class);
                startActivity(loginDataIntent);
                break;

            case R.id.profile_terms_link:
            case R.id.profile_terms_image_link:
                // progress dialog to show to the user
                if (mLoadingProgressDialog != null && mLoadingProgressDialog.isResumed()) {
                    // A dialog left over from an earlier tap is dismissed before a new one is
                    // shown, so repeated taps do not stack progress dialogs.
                    mLoadingProgressDialog.dismiss();
                }
                mLoadingProgressDialog = LoadingProgressDialog.showDialog(this);

                // The subscription is stored so onDestroyView can cancel a fetch still in flight;
                // the result goes to onGetContract or onContractErr on the main thread.
                mUserContractSubscription = mUserManager.getContractConditions(getActivity())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onGetContract, onContractErr);
                break;

        }
    }

    /**
     * The dialog is created lazily once with its title, icon and close button. Each call only
     * replaces the message, so later taps reuse the same window.
     */
    private void displayDialog(Spanned message) {

        if (mMoreMembershipDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.terms_conditions_dialog_title);
            builder.setIcon(R.drawable.ic_action_about);
            builder.setNegativeButton(R.string.close_label, null);
            mMoreMembershipDialog = builder.create();
        }

        mMoreMembershipDialog.setMessage(message);

        mMoreMembershipDialog.show();
    }
}
