/*
 * Common lifecycle behaviour for the app's activities. onCreate installs a process-wide
 * uncaught-exception handler bound to the activity and sets the action bar icon. onStart attempts
 * pending post-purchase work, starts push sync and, outside the login and start screens, signals a
 * new request; onStop stops sync and the purchase error observer. Between onResume and onPause the
 * activity listens to the DialogEventBus for fatal purchase states and, for a fixed set of
 * activity types, to network errors; both listeners are dropped on pause, so only a resumed
 * activity reacts.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.base;

import android.app.ActionBar;
import android.os.Bundle;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.DaggerActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.observables.BaseObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.ApiStatusCode;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.FlowManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseErrorsObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseFlowStateManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.BeveragesActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.EditBeveragesActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.ReplaceBeverageActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.EditMealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.ReplaceMealEntryActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.BlockOverviewActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.EvaluationWeightActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateFromFoodActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSearchActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSelectActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.NewFoodActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.LoginActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.IapErrorDialogs;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ErrorUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Abstract class containing the general dispatching logic of the purchase mFlowManager for the activities.
 */
public abstract class BaseActivity extends DaggerActivity {

    /**
     * Assigned by BaseActivity_MembersInjector, which sits in the same package and so can reach
     * these package-private fields; all are null until that injector has run.
     */
    @Inject
    PurchaseErrorsObserver mPurchaseErrorsObserver;
    @Inject
    protected FlowManager mFlowManager;
    @Inject
    NetworkErrorHelper mNetworkErrorHelper;
    @Inject
    protected PushSyncManager mPushSyncManager;
    @Inject
    RequestsSubject mRequestsSubject;
    @Inject
    IapErrorDialogs mIapErrorDialogs;
    @Inject
    DialogEventBus mDialogEventBus;

    /**
     * Unsubscribed in onDestroy; after that, RxJava unsubscribes anything added to it at once.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Both start as empty subscriptions so onPause can unsubscribe them even when onResume set up
     * nothing, as for activities outside shouldActivityHandleError.
     */
    private Subscription mErrorSubscription = Subscriptions.empty();
    private Subscription mDialogSubscription = Subscriptions.empty();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default handler for every thread in the process; each activity's onCreate
        // installs a new one bound to itself, so the most recently created activity wins.
        Thread.setDefaultUncaughtExceptionHandler(new ErrorUtils.AppExceptionHandler(this));

        final ActionBar actionBar = getActionBar();
        // getActionBar is null when the window has no action bar, so the icon is only set when one
        // exists.
        if (actionBar != null) {
            actionBar.setIcon(R.drawable.icon);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(shouldActivityHandleError()) {
            // A fresh wrapper per resume, since an unsubscribed Subscriber cannot receive events again
            mErrorSubscription = mNetworkErrorHelper.getNetworkErrorObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Subscribers.from(networkErrorSubscriber));
        }

        // Drops any earlier bus subscription before replacing it, so at most one listener per
        // activity opens each dialog.
        mDialogSubscription.unsubscribe();
        // The bus is a PublishSubject, so states posted while this activity is paused never reach
        // it; results are moved to the main thread because the dialogs touch the UI.
        mDialogSubscription = mDialogEventBus.getBus()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PurchaseFlowStateManager.PurchaseFlowState>() {
                    @Override
                    public void onNext(PurchaseFlowStateManager.PurchaseFlowState s) {
                        // Only APS_ERROR and DEFAULT_WRONG_ABO_FATAL open a dialog; every other
                        // state is ignored here.
                        switch (s) {
                            case APS_ERROR:
                                mIapErrorDialogs.apsNonRecoverableDialog(BaseActivity.this);
                                break;
                            case DEFAULT_WRONG_ABO_FATAL:
                                mIapErrorDialogs.fatalErrorDialog(BaseActivity.this);
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ending both listeners here means a paused activity opens no error dialogs; the next
        // onResume subscribes again.
        mErrorSubscription.unsubscribe();
        mDialogSubscription.unsubscribe();
        mIapErrorDialogs.onStop();
    }

    /**
     * instanceof matches subclasses too, so an activity extending any listed type also handles
     * network errors; all other activities never subscribe to them.
     */
    boolean shouldActivityHandleError() {
        return this instanceof CreateFromFoodActivity ||
                this instanceof MainActivity ||
                this instanceof MealActivity ||
                this instanceof BeveragesActivity ||
                this instanceof EditBeveragesActivity ||
                this instanceof ReplaceBeverageActivity ||
                this instanceof EditMealActivity ||
                this instanceof ReplaceMealEntryActivity ||
                this instanceof ReplaceMealEntryActivity ||
                this instanceof BlockOverviewActivity ||
                this instanceof EvaluationWeightActivity ||
                this instanceof FoodSearchActivity ||
                this instanceof FoodSelectActivity ||
                this instanceof NewFoodActivity ||
                this instanceof BlockOverviewActivity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscriptions.unsubscribe();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start of every subclass: the post-purchase attempt comes first, then sync
        // starts, and the request signal is skipped for LoginActivity, StartActivity and their
        // subclasses.
        mFlowManager.tryPostPurchase();
        mPushSyncManager.onStart();
        if(!(this instanceof LoginActivity) && !(this instanceof StartActivity)) {
            mRequestsSubject.notifyNewRequest();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Counterpart of onStart: stops push sync and the purchase error observer each time the
        // activity leaves view.
        mPushSyncManager.onStop();
        mPurchaseErrorsObserver.onStop();
    }

    /**
     * One field, wrapped anew in each onResume; onError only logs, and that subscription then
     * stays ended until the next resume.
     */
    Subscriber<ApiStatusCode> networkErrorSubscriber = new Subscriber<ApiStatusCode>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            AppLog.e("networkErrorsSubscriber error", e);
        }

        @Override
        public void onNext(ApiStatusCode networkError) {
            // Only UNAUTHORIZED triggers handling, with this activity passed as context; every
            // other status code is ignored.
            switch (networkError) {
                case UNAUTHORIZED:
                    mNetworkErrorHelper.handleUnauthorizedError(BaseActivity.this);
                    break;
                default:
                    break;
            }
        }
    };
}
