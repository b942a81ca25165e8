/*
 * Drives the purchase error screen. onCreate binds views from the activity's content and must come
 * before onStart, which shows a spinner and subscribes to the state manager's current state. Each
 * state then goes through handleState, which switches between normal content and an error message,
 * shows the support buttons for two of the states, and hides the spinner. The button handlers use
 * the last stored state to send an error report or to reset the flow, and onStop cancels both
 * subscriptions.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.observables.BaseObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseFlowStateManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.LoadingLayout;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class PurchaseErrorsPresenter {
    @InjectView(R.id.error_content)
    View mErrorContent;
    @InjectView(R.id.normal_content)
    View mNormalContent;
    @InjectView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    @InjectView(R.id.post_purchase_error_tv)
    TextView mErrorTv;
    @InjectView(R.id.sendEmailButton)
    View mSendButton1;
    @InjectView(R.id.sendSmsButton)
    View mSendButton2;
    @InjectView(R.id.resetStateButton)
    View mSendButton3;

    @Inject
    PurchaseFlowStateManager mStateManager;

    private Activity mActivity;
    /**
     * Starts as an empty subscription so the first unsubscribe call needs no null check.
     */
    private Subscription mStateSubscription = Subscriptions.empty();
    private Subscription mSendSubscription = Subscriptions.empty();

    /**
     * Last state delivered; sendEmail switches on it, and the send buttons are only made visible
     * after handleState has set it.
     */
    private PurchaseFlowStateManager.PurchaseFlowState mState;

    @Inject
    public PurchaseErrorsPresenter() {
    }

    public void onCreate(Activity activity) {
        mActivity = activity;
        // Binds against the activity's content root, so every annotated id must exist in that view
        // tree.
        ButterKnife.inject(this, activity.findViewById(android.R.id.content));
    }

    public void onStart() {
        // The spinner stays up until handleState hides it.
        mLoadingLayout.setLoadingVisible(true);
        // Drops any earlier state subscription so a repeated onStart leaves only one observer.
        mStateSubscription.unsubscribe();
        // The state is fetched on the io scheduler and delivered on the main thread, because
        // handleState changes views.
        mStateSubscription = mStateManager.getCurrentState()
                                          .subscribeOn(Schedulers.io())
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(new BaseObserver<PurchaseFlowStateManager.PurchaseFlowState>() {
                                              @Override
                                              public void onNext(
                                                      PurchaseFlowStateManager.PurchaseFlowState state) {
                                                  handleState(state);
                                              }
                                          });
    }

    /**
     * For example, DEFAULT_WRONG_ABO_RETRY sets its text and shows the error content, and all
     * three buttons stay hidden. APS_ERROR and DEFAULT_WRONG_ABO_FATAL show them again after
     * showErrorMessage.
     */
    private void handleState(PurchaseFlowStateManager.PurchaseFlowState state) {
        mState = state;
        switch (state) {
            case NONE:
                showErrorMessage(false);
                break;
            case APS_ERROR:
                mErrorTv.setText(R.string.aps_nonrecoverable_error);
                showErrorMessage(true);
                mSendButton1.setVisibility(View.VISIBLE);
                mSendButton2.setVisibility(View.VISIBLE);
                mSendButton3.setVisibility(View.VISIBLE);
                break;
            case DEFAULT_WRONG_ABO_FATAL:
                mErrorTv.setText(R.string.ec_wrong_abo_fatal);
                showErrorMessage(true);
                mSendButton1.setVisibility(View.VISIBLE);
                mSendButton2.setVisibility(View.VISIBLE);
                mSendButton3.setVisibility(View.VISIBLE);
                break;
            case DEFAULT_WRONG_ABO_RETRY:
                mErrorTv.setText(R.string.ec_wrong_abo_retry);
                showErrorMessage(true);
                break;
            case CONNECTION:
                mErrorTv.setText(R.string.aps_or_ec_network_failure_info);
                showErrorMessage(true);
                break;
            // Other states leave the views unchanged but still hide the spinner below.
            default:
                break;
        }
        mLoadingLayout.setLoadingVisible(false);
    }

    /**
     * Always hides all three buttons, so callers that want the buttons must make them visible
     * after this call.
     */
    private void showErrorMessage(boolean show) {
        mErrorContent.setVisibility(show ? View.VISIBLE : View.GONE);
        mNormalContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mSendButton1.setVisibility(View.GONE);
        mSendButton2.setVisibility(View.GONE);
        mSendButton3.setVisibility(View.GONE);
    }

    public void onStop() {
        // Stops both state updates and any send that is still in progress.
        mStateSubscription.unsubscribe();
        mSendSubscription.unsubscribe();
    }

    public void onDestroy() {
        mActivity = null;
    }

    @OnClick(R.id.resetStateButton)
    public void resetState() {
        mStateManager.resetState();
    }

    @OnClick({
            R.id.sendEmailButton, R.id.sendSmsButton
    })
    public void sendEmail(View v) {
        // Any view other than the email button, meaning the SMS button, gives false.
        boolean email = v.getId() == R.id.sendEmailButton ? true : false;
        boolean sendAboInfo = true;
        // Only the two fatal states send anything. APS_ERROR includes the subscription info and
        // DEFAULT_WRONG_ABO_FATAL leaves it out. Any other state ignores the click.
        switch (mState) {
            case APS_ERROR:
                sendAboInfo = true;
                // Cancels any earlier send so that repeated clicks keep only one send
                // subscription.
                mSendSubscription.unsubscribe();
                mSendSubscription = mStateManager.sendErrorToSupport(mActivity, sendAboInfo, email);
                break;
            case DEFAULT_WRONG_ABO_FATAL:
                sendAboInfo = false;
                mSendSubscription.unsubscribe();
                mSendSubscription = mStateManager.sendErrorToSupport(mActivity, sendAboInfo, email);
                break;
        }
    }
}
