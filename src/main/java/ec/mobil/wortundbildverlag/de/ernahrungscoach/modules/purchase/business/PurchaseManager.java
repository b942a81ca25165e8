/*
 * Runs the in-app purchase flow for the single product SKU from an Activity and reports the
 * outcome as an Observable of the user paired with the purchase. The expected order is init(),
 * then purchase(), with the owning activity forwarding onActivityResult to handleActivityResult
 * and calling onDestroy at the end. The IabHelper is shared state: a failed setup or onDestroy
 * sets it to null. After that, purchase() returns an immediate error and handleActivityResult
 * returns false.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ActivityScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.IabHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.IabResult;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.Purchase;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.model.PurchaseException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@ActivityScope
public class PurchaseManager {

    private Activity mActivity;

    /**
     * Request code handed to the purchase flow; handleActivityResult only forwards results
     * carrying this same code to the helper.
     */
    private static final int PURCHASE_REQUEST_CODE = 699;

    private IabHelper mHelper;

    /**
     * Performs application purchase operations.
     * This requires to be initialized using the init() method.
     * After init completes you can then make a in-app purchase with the purchase() method
     */
    @Inject
    public PurchaseManager(final Activity activity, final IabHelper helper) {
        mHelper = helper;
        mActivity = activity;
    }

    /**
     * Starts the Google Play purchase screen on the main thread when subscribed; the listener
     * fires only after the activity result is passed through handleActivityResult. It emits one
     * pair and completes only when the result is a success and the purchase state is 0, the
     * purchased state. A null result or purchase, or any other state, ends in PurchaseException.
     */
    public Observable<Pair<User, Purchase>> purchase(final User user) {
        if (mHelper == null) {
            return Observable.error(new IllegalArgumentException("IabHelper not initialized"));
        }

        return Observable.create(new Observable.OnSubscribe<Pair<User, Purchase>>() {
            @Override
            public void call(final Subscriber<? super Pair<User, Purchase>> subscriber) {

                mHelper.launchPurchaseFlow(mActivity, Config.PRODUCT_SKU, PURCHASE_REQUEST_CODE,
                        new IabHelper.OnIabPurchaseFinishedListener() {
                            public void onIabPurchaseFinished(IabResult result, Purchase info) {
                                if(result != null && info != null) {
                                    AppLog.i("Purchase finished: success " + result.isSuccess() + ", state" + info.getPurchaseState());
                                }
                                if (result != null && info != null && result.isSuccess() && info.getPurchaseState() == 0) {
                                    AppLog.i("Storing receipt to a file");
                                    subscriber.onNext(new Pair<>(user, info));
                                    subscriber.onCompleted();
                                }
                                else {
                                    subscriber.onError(new PurchaseException("Purchase failed: " + result + ". Purchase: " + info));
                                }
                            }
                        });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Runs the helper's setup and reports success or failure to the listener; on failure the
     * helper is dropped, so later calls see it as not initialized.
     */
    public void init(final IabSetupListener iabSetupListener) {

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    AppLog.w("Problem setting up In-app Billing: " + result);
                    mHelper = null;
                    iabSetupListener.doOnIabSetupFinished(false);
                } else {
                    iabSetupListener.doOnIabSetupFinished(true);
                }
            }
        });
    }

    /**
     * Needs to be called in owner's activity's onDestroy()
     */
    public void onDestroy() {
        // Disposing only a live helper, then clearing it, lets repeat calls pass without work and
        // turns later purchase() calls into immediate errors.
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
    }

    /**
     * Needs to be called in owner's activity's onActivityResult()
     *
     * @return true if this is result that you want, false otherwise
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
            // Pass on the activity result to the helper for handling
        return mHelper != null && requestCode == PURCHASE_REQUEST_CODE &&
                mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback for init(): receives true when billing setup succeeded, false after the helper was
     * cleared.
     */
    public interface IabSetupListener {
        void doOnIabSetupFinished(boolean success);
    }
}
