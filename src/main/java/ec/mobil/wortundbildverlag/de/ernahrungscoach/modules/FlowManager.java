/*
 * Coordinates login, logout and the in-app purchase flow by chaining RxJava observables built from
 * the injected managers. login and checkForNewAbo make sure a joined user has an abo code, and ask
 * mApsManager for an initial subscription when it is missing. logout waits for push sync to finish
 * before logging out and wiping local data. purchase and tryPostPurchase share one sequence: fetch
 * the user, look up a stored receipt, send it, update the purchase-flow state in mStateManager,
 * then remove the receipt. tryPostPurchase runs that sequence in the background with timed
 * retries, and purchase falls back to it when a step fails with an error other than
 * PurchaseException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules;

import android.util.Pair;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.observables.BaseObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.business.ApsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain.ApsException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.LoginManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseErrorsObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseFlowStateManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PostPurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.Purchase;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.model.AboNotUpdatedError;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.model.PurchaseException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Manager for an application flow including business logic preparation.
 */
@ApplicationScope
public class FlowManager {

    /**
     * These are set by field injection after the empty constructor has run, so no method of this
     * class may be called before injection has finished.
     */
    @Inject CupboardSQLiteOpenHelper mHelper;
    @Inject ApsManager mApsManager;
    @Inject LoginManager mLoginManager;
    @Inject UserManager mUserManager;
    @Inject AppPreferences mPrefs;
    @Inject NetworkErrorHelper mNetworkErrorHelper;
    @Inject PushSyncManager mPushSyncManager;
    @Inject PurchaseFlowStateManager mStateManager;
    @Inject PostPurchaseManager mPostPurchaseManager;
    @Inject PurchaseErrorsObserver mPurchaseErrorsObserver;
    @Inject NetUtils mNetUtils;

    /**
     * Handle of the background run started by tryPostPurchase. It starts out unsubscribed so that
     * the first call can start a run; while a run is active, isUnsubscribed() is false and further
     * calls are ignored.
     */
    private Subscription mSubscription = Subscriptions.unsubscribed();

    @Inject
    public FlowManager() {
    }

    /**
     * Logs in and emits the stored user, first giving a joined user without an abo code an initial
     * subscription. The last-sync marker is cleared on the call itself, before anyone subscribes,
     * so a login that fails or is never subscribed still leaves it cleared.
     */
    public Observable<User> login(final String username, final String password) {
        mPrefs.clearLastSync();
        return mLoginManager.login(username, password).doOnCompleted(new Action0() {
            @Override public void call() {
                // Runs only when the login observable completes normally, so the network error
                // helper is reset after a successful login but not after an error.
                mNetworkErrorHelper.init(); // reset error helper
            }
        }).concatMap(new Func1<Boolean, Observable<User>>() {
            @Override public Observable<User> call(Boolean showReactivationMessage) {
                AppLog.i("Login, reactivation: " + showReactivationMessage);
                // A null flag leaves the stored reactivation preference untouched rather than
                // overwriting it.
                if (showReactivationMessage != null) {
                    mPrefs.setShowReactivationMessage(showReactivationMessage);
                }
                return mUserManager.getUser();
            }
        }).concatMap(new Func1<User, Observable<User>>() {
            @Override public Observable<User> call(final User user) {
                Observable<User> output;
                // Users that are null, have no profile or have not joined are passed through
                // unchanged; no abo code is created for them, and a null user is emitted as a null
                // item.
                if (user == null
                        || user.getProfile() == null
                        || !user.isJoined()) {
                    output = Observable.just(user);
                } else {
                    // The email-confirmed popup flag is true only for the REGISTERED account
                    // state, and it is rewritten on every login of a joined user, so an older true
                    // value is overwritten.
                    mPrefs.setShowEmailConfirmedPopup(
                            user.getAccountState() == User.AccountState.REGISTERED);
                    String aboCode = user.getProfile().getAboCode();
                    AppLog.i("Login, get user: " + user + ", aboCode " + aboCode);
                    if (aboCode != null) {
                        output = Observable.just(user);
                    } else {
                        // only create subscription if user has no abo code yet
                        output = mApsManager.createInitialSubscription(null, null)
                                .concatMap(new Func1<String, Observable<Void>>() {
                                    @Override public Observable<Void> call(String aboCode) {
                                        AppLog.i("Created initial subscription: " + aboCode
                                                + ". Now set abo code");
                                        return mUserManager.setAboCode(user, aboCode);
                                    }
                                }).map(new Func1<Void, User>() {
                                    @Override public User call(Void aVoid) {
                                        AppLog.i("Finished login");
                                        return user;
                                    }
                                });
                    }
                }
                return output;
            }
        });
    }

    /**
     * Waits for the push sync manager's finished signal before logging out, and each item that
     * signal emits starts one logout. Local data is wiped only after the logout observable
     * completes, so an erroring logout keeps the database.
     */
    public Observable<Void> logout() {
        AppLog.i("User logout");
        return mPushSyncManager.getFinishedObservable().flatMap(new Func1<Boolean, Observable<Void>>() {
            @Override public Observable<Void> call(Boolean sync) {
                return mUserManager.logout().doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        clearData();
                        mNetworkErrorHelper.init(); // reset error helper
                    }
                });
            }
        });
    }

    /**
     * Empties the local database through the helper and clears the last-sync marker, the same
     * marker that login clears before a new sign-in.
     */
    private void clearData() {
        mHelper.cleanDatabase();
        mPrefs.clearLastSync();
    }

    /**
     * Starts a background run that sends a stored purchase receipt for the current user, with at
     * most one run active at a time. Because the method is synchronized and checks isUnsubscribed,
     * two concurrent calls cannot both start a run. It returns at once: the work runs on the io
     * scheduler, and each failure is reported to mPurchaseErrorsObserver before the retry decision
     * for it is made.
     */
    public synchronized void tryPostPurchase() {
        switch (mStateManager.getState()) {
            // no recovery flow states
            case DEFAULT_WRONG_ABO_FATAL:
            case APS_ERROR:
                break;

            default:
                // Calls made while offline, or while a previous run is still active, are ignored.
                // A run's subscription reports unsubscribed once the run terminates, which lets
                // the next call start again.
                if (mNetUtils.isOnline() && mSubscription.isUnsubscribed()) {
                    mSubscription = mUserManager.getUserFromNetwork()
                            .doOnError(new Action1<Throwable>() {
                                @Override public void call(Throwable throwable) {
                                    mPurchaseErrorsObserver.onError(throwable, null);
                                }
                            })
                            .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                @Override public Observable<?> call(Observable<? extends Throwable> errors) {
                                    return errors.flatMap(new Func1<Throwable, Observable<?>>() {
                                        @Override public Observable<?> call(Throwable error) {
                                            // The cause is tested, not the error itself. A network
                                            // error ends this retry and flows on, and each later
                                            // retry stage passes it on again through
                                            // checkErrorForCase4; any other fetch error waits five
                                            // minutes and then resubscribes getUserFromNetwork.
                                            if (RetrofitUtils.isNetworkError((error.getCause()))) {
                                                return Observable.error(error);
                                            }
                                            AppLog.e("Post purchase: Retry user: " + error);
                                            return Observable.timer(5, TimeUnit.MINUTES);
                                        }
                                    });
                                }
                            })
                            // case 5 not yet updated
                            .flatMap(new Func1<User, Observable<User>>() {
                                @Override public Observable<User> call(User user) {
                                    // If verifyAboChanged rejects the profile's abo end date, an
                                    // AboNotUpdatedError is raised. checkErrorForCase4 then waits
                                    // one hour and resubscribes everything above, including the
                                    // user fetch, as long as fewer than 24 retries are counted.
                                    return mStateManager.verifyAboChanged(user.getProfile().getAboEndDate()) ?
                                            Observable.just(user) : Observable.error(new AboNotUpdatedError());
                                }
                            })
                            .doOnError(new Action1<Throwable>() {
                                @Override public void call(Throwable throwable) {
                                    mPurchaseErrorsObserver.onError(throwable, null);
                                }
                            })
                            .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                @Override public Observable<?> call(Observable<? extends Throwable> observable) {
                                    return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                        @Override public Observable<?> call(Throwable throwable) {
                                            return checkErrorForCase4(throwable);
                                        }
                                    });
                                }
                            })
                            // end case 5 not yet updated

                            .concatMap(new Func1<User, Observable<Pair<User, Purchase>>>() {
                                @Override public Observable<Pair<User, Purchase>> call(User user) {
                                    // checkForReceipt pairs the user with the stored purchase, and
                                    // the steps below run once for each pair it emits; if it emits
                                    // none, the run completes without sending anything.
                                    return mPostPurchaseManager.checkForReceipt(user);
                                }
                            })
                            .doOnNext(new Action1<Pair<User, Purchase>>() {
                                @Override public void call(Pair<User, Purchase> pair) {
                                    AppLog.e("Post purchase: Found stored receipt. Sending ...");
                                    // The user's current abo end date is saved and the state set
                                    // to CONNECTION before the receipt is sent.
                                    mStateManager.saveAboEndDate(pair.first.getProfile().getAboEndDate());
                                    mStateManager.resetStateFor(PurchaseFlowStateManager.PurchaseFlowState.CONNECTION);
                                }
                            })
                            .concatMap(new Func1<Pair<User, Purchase>, Observable<String>>() {
                                @Override public Observable<String> call(Pair<User, Purchase> pair) {
                                    // The receipt is sent with the user's abo code, the purchase's
                                    // original JSON and its signature; the fourth argument is
                                    // null.
                                    return mApsManager.sendPurchaseReceipt(
                                            pair.first.getAboCode(),
                                            pair.second.getOriginalJson(),
                                            pair.second.getSignature(),
                                            null);
                                }
                            })
                            .doOnError(new Action1<Throwable>() {
                                @Override public void call(Throwable throwable) {
                                    mPurchaseErrorsObserver.onError(throwable, null);
                                }
                            })
                            // case 6 check for error and error recovery
                            .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                // A retry here resubscribes the whole chain above it: after an
                                // hour the user is fetched again, checked again, and the receipt
                                // is sent again.
                                @Override public Observable<?> call(Observable<? extends Throwable> observable) {
                                    return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                        @Override
                                        public Observable<?> call(Throwable throwable) {
                                            return checkErrorForCase4(throwable);
                                        }
                                    });
                                }
                            })
                            // end case 6

                            .doOnNext(new Action1<String>() {
                                @Override public void call(String aboCode) {
                                    AppLog.e("Post purchase: Sent stored receipt and removing stored receipt.");
                                    // This is set only after the receipt was accepted and before
                                    // the stored copy is removed, so even if the removal fails the
                                    // state is left here and tryPostPurchase stops resending.
                                    mStateManager.resetStateFor(PurchaseFlowStateManager.PurchaseFlowState.DEFAULT_WRONG_ABO_FATAL);
                                }
                            })
                            .concatMap(new Func1<String, Observable<? extends Boolean>>() {
                                @Override public Observable<? extends Boolean> call(String aboCode) {
                                    // The stored receipt is removed using the abo code returned by
                                    // sendPurchaseReceipt.
                                    return mPostPurchaseManager.removeStoredReceipt(aboCode);
                                }
                            })
                            .doOnTerminate(new Action0() {
                                @Override public void call() {
                                    // Runs on both completion and error, that is, once every retry
                                    // has been given up or the run has succeeded.
                                    AppLog.e("Post purchase: Finished post purchase");
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(new BaseObserver());
                }
                break;
        }
    }

    /**
     * In case 4 we need to check network errors, aps errors and app errors.
     * Network errors are passed on without retry. An
     * {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.model.AboNotUpdatedError}
     * or an aps default error is retried hourly while fewer than 24 retries were made; every other
     * error is passed on.
     */
    private Observable<?> checkErrorForCase4(Throwable throwable) {
        Observable<?> output;
        if (RetrofitUtils.isNetworkError(throwable.getCause())) {
            output = Observable.error(throwable);
        } else if ((throwable instanceof AboNotUpdatedError
                || (throwable instanceof ApsException && ((ApsException) throwable).isDefaultError()))
                && mStateManager.getRetriesCount() < 24) {
            output = Observable.timer(1, TimeUnit.HOURS);
        } else {
            output = Observable.error(throwable);
        }
        return output;
    }

    /**
     * Sends a purchase receipt for the user and emits what removeStoredReceipt emits. A new
     * purchase is made through purchaseManager only when no receipt is stored. Unlike
     * tryPostPurchase, this chain has no retries, and the caller sees every error.
     */
    public Observable<Boolean> purchase(final PurchaseManager purchaseManager, final User user) {
        return mPostPurchaseManager.checkForReceipt(user)
                .switchIfEmpty(
                        purchaseManager.purchase(user) // make new purchase if no stored receipt exists
                )
                .concatMap(new Func1<Pair<User, Purchase>, Observable<User>>() {
                    @Override public Observable<User> call(Pair<User, Purchase> pair) {
                        // The pair is ignored: the user is fetched again from the network, and the
                        // receipt is looked up for that fresh user, so the send uses its current
                        // abo code.
                        return mUserManager.getUserFromNetwork();
                    }
                })
                .concatMap(new Func1<User, Observable<Pair<User, Purchase>>>() {
                    @Override public Observable<Pair<User, Purchase>> call(User user) {
                        return mPostPurchaseManager.checkForReceipt(user);
                    }
                })
                .doOnNext(new Action1<Pair<User, Purchase>>() {
                    @Override public void call(Pair<User, Purchase> pair) {
                        AppLog.e("Purchase: Found stored receipt. Sending ...");
                        mStateManager.saveAboEndDate(pair.first.getProfile().getAboEndDate());
                        mStateManager.resetStateFor(PurchaseFlowStateManager.PurchaseFlowState.CONNECTION);
                    }
                })
                .concatMap(new Func1<Pair<User, Purchase>, Observable<String>>() {
                    @Override public Observable<String> call(Pair<User, Purchase> pair) {
                        return mApsManager.sendPurchaseReceipt(
                                pair.first.getAboCode(),
                                pair.second.getOriginalJson(),
                                pair.second.getSignature(),
                                null);
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override public void call(String s) {
                        AppLog.e("Purchase: Sent stored receipt and removing stored receipt.");
                        // After a successful send the state becomes APS_ERROR, one of the two
                        // states in which tryPostPurchase does nothing.
                        mStateManager.resetStateFor(PurchaseFlowStateManager.PurchaseFlowState.APS_ERROR);
                    }
                })
                .concatMap(new Func1<String, Observable<? extends Boolean>>() {
                    @Override public Observable<? extends Boolean> call(String aboCode) {
                        return mPostPurchaseManager.removeStoredReceipt(aboCode);
                    }
                })
                // error occurred while purchase
                .doOnError(new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // A PurchaseException only reaches the caller. Any other error also starts
                        // the background recovery run, which is ignored if a run is already active
                        // or the device is offline.
                        if (!(throwable instanceof PurchaseException)) {
                            // try to fix purchase
                            tryPostPurchase();
                        }
                    }
                });
    }

    /**
     * Emits true once the user has an abo code, creating an initial subscription and storing its
     * code when the profile has none. first() takes only the first user and fails if getUser
     * completes empty; unlike login, this method does not check for a null profile.
     */
    public Observable<Boolean> checkForNewAbo() {
        return mUserManager.getUser().first().flatMap(new Func1<User, Observable<Boolean>>() {
            @Override public Observable<Boolean> call(final User user) {
                return user.getProfile().getAboCode() != null ?
                        Observable.just(true)
                        : mApsManager.createInitialSubscription(null, null)
                        .concatMap(new Func1<String, Observable<Void>>() {
                            @Override public Observable<Void> call(String aboCode) {
                                AppLog.i("Created initial subscription: " + aboCode
                                        + ". Now set abo code");
                                return mUserManager.setAboCode(user, aboCode);
                            }
                        })
                        .map(new Func1<Void, Boolean>() {
                            @Override public Boolean call(Void aVoid) {
                                return true;
                            }
                        });
            }
        });
    }
}
