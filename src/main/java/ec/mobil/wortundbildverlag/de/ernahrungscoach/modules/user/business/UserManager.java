/*
 * Manages the signed-in user and the contract texts by pairing a local persistence layer with
 * network calls, returning everything as RxJava 1 Observables. getUser emits the cached user first
 * and then a fresh copy from the server, which is written back to persistence. update and
 * setAboCode save locally before talking to the server. Login state depends only on whether
 * preferences hold an auth cookie, and the user reads call the network only when one is present.
 * As a SyncMerger it retries queued user updates, records each outcome in sync persistence and
 * reports back through a callback.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business;

import android.content.Context;
import android.support.annotation.NonNull;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.SyncMerger;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Sync;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.Contract;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints.UserNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.ContractPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.UserPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.ObjectUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

@ApplicationScope
public class UserManager implements SyncMerger<User>
{
    /**
     * Fields are package-private so member injection can assign them after construction, which
     * means they are all still null while the constructor runs.
     */
    @Inject
    UserNetwork             mNetwork;
    @Inject
    UserPersistence         mPersistence;
    @Inject
    ContractPersistence     mContractPersistence;
    @Inject
    AuthenticationPersistence mAuthPersistence;
    @Inject
    NetworkErrorHelper        mNetworkErrorHelper;
    @Inject
    RequestsSubject       mRequestsSubject;
    @Inject
    AppPreferences mPreferences;

    @Inject
    SyncPersistence         syncStorage;

    /**
     * Empty because every dependency arrives through field injection; an instance built with new
     * stays unusable until it is injected.
     */
    @Inject
    UserManager()
    {

    }

    /**
     * Emits up to two users: first the persisted one, if it has a profile, then, when logged in,
     * the one fetched from the network, which also replaces the stored copy. Network failures are
     * turned into an empty stream, so the caller then sees only the cached user.
     */
    public Observable<User> getUser()
    {
        Observable<User> obs = Observable.create(new Observable.OnSubscribe<User>()
        {
            @Override
            public void call(Subscriber<? super User> subscriber)
            {
                User user = mPersistence.getCurrentUser();
                subscriber.onNext(user);
                subscriber.onCompleted();
            }
        });

        // never() rather than empty() means that when logged out the merged stream delivers the
        // cached user but never calls onCompleted, because merge completes only once every source
        // has completed.
        Observable<User> networkUser = Observable.never();
        if (checkLoggedIn())
        {
           networkUser = mNetwork.findUser().onErrorResumeNext(Observable.<User>empty()).doOnNext(new Action1<User>()
             {
                 @Override
                 public void call(User user)
                 {
                     mPersistence.updateCurrentUser(user);
                 }
             });
        }

        Observable<User> obsFlat = obs.flatMap(new Func1<User, Observable<User>>()
        {
            @Override
            public Observable<User> call(User user)
            {
                // A missing user, or one without a profile, counts as no cached data and is
                // skipped instead of emitted.
                if (user == null || user.getProfile() == null)
                {
                    return Observable.empty();
                }
                return Observable.just(user);
            }
        });



        // Any error that reaches the merged stream is reported with the status code RetrofitUtils
        // extracts from the throwable.
        return Observable.merge(obsFlat, networkUser).doOnError(new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                mNetworkErrorHelper.notifyNetworkError(RetrofitUtils.getStatusCode(throwable));
            }
        });
    }

    /**
     * Network-only variant: when logged out it completes at once without emitting, and unlike
     * getUser it passes network errors on to the subscriber. Each fetched user replaces the
     * persisted one.
     */
    public Observable<User> getUserFromNetwork()
    {
        Observable<User> networkUser = Observable.empty();
        if (checkLoggedIn())
        {
            networkUser = mNetwork.findUser().doOnNext(new Action1<User>()
            {
                @Override
                public void call(User user)
                {
                    mPersistence.updateCurrentUser(user);
                }
            });
        }
        return networkUser;
    }

    /**
     * The local copy is updated when the method is called, before anyone subscribes; the server
     * update runs only on subscription. If it fails, a pending USER UPDATE keyed by the user's app
     * UUID is queued and the request subject is told about it, while the error still reaches the
     * caller.
     */
    public Observable<Void> update(@NonNull final User user)
    {
        mPersistence.updateCurrentUser(user);
        return mNetwork.update(user).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                syncStorage.addPendingOperation(user.getAppUuid(), SyncObject.Operation.UPDATE, SyncObject.ObjectType.USER);
                mRequestsSubject.notifyNewRequest();
            }
        });
    }

    /**
     * This and the following account operations go straight to the network without touching local
     * state or checking login.
     */
    public Observable<Void> changeEmail(@NonNull User user)
    {
        return mNetwork.changeEmail(user);
    }

    public Observable<Void> changePassword(@NonNull String oldPassword, @NonNull String newPassword)
    {
        return mNetwork.changePassword(oldPassword, newPassword);
    }

    public Observable<Void> resetPassword(@NonNull String emailOrUsername)
    {
        return mNetwork.resetPassword(emailOrUsername);
    }

    public Observable<Void> confirmationResetPassword(@NonNull String accountId, @NonNull String confirmationCode, @NonNull String password)
    {
        return mNetwork.confirmationResetPassword(accountId, confirmationCode, password);
    }

    public Observable<Void> confirmationEmail(@NonNull String accountId, @NonNull String confirmationCode)
    {
        return mNetwork.confirmationEmail(accountId, confirmationCode);
    }

    public Observable<Void> deleteAccount()
    {
        return mNetwork.deleteAccount();
    }

    public Observable<Void> quitMembership()
    {
        return mNetwork.quitMembership();
    }

    /**
     * The code is written into the given user's profile immediately. Saving that user and sending
     * the code to the server happen only on subscription, and in that order, so the server call
     * starts only after the local save has run.
     */
    public Observable<Void> setAboCode(@NonNull final User user, @NonNull final String code)
    {
        // A runtime guard despite @NonNull, because the annotation is not enforced; it throws
        // before anything has been changed.
        if (user == null || user.getProfile() == null || code == null)
            throw new IllegalArgumentException("AboCode, User or User profile is null in setAboCode");

        user.getProfile().setAboCode(code);
        Observable<Void> obs1 = Observable.create(new Observable.OnSubscribe<Void>()
        {
            @Override
            public void call(Subscriber<? super Void> subscriber)
            {
                mPersistence.updateCurrentUser(user);
                // One null item is emitted purely to trigger the flatMap into the network call.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });

        return obs1.flatMap(new Func1<Void, Observable<Void>>()
        {
            @Override
            public Observable<Void> call(Void aVoid)
            {
                return mNetwork.setAboCode(code);
            }
        });
    }

    /**
     * On subscription this removes the stored user, then the auth cookies, and completes without
     * emitting any item.
     */
    public Observable<Void> logout()
    {
        return Observable.create(new Observable.OnSubscribe<Void>()
        {
            @Override
            public void call(Subscriber<? super Void> subscriber)
            {
                mPersistence.removeCurrentUser();
                mAuthPersistence.removeCookies();
                subscriber.onCompleted();
            }
        });
    }

    // region Interface implementation SyncMerger<User>
    @Override
    public void handleNetworkCreate(final SyncObject syncObject, final Action1<SyncObject> completed) {
        // Users are only updated through sync, so the create and delete handlers reject the
        // operation outright.
        throw new UnsupportedOperationException("User cannot be created");
    }

    /**
     * Retries a queued update by sending whatever user is persisted now, not data carried by
     * syncObject, so the latest local state is always what gets sent.
     */
    @Override
    public void handleNetworkUpdate(final SyncObject syncObject, final Action1<SyncObject> completed) {
        AppLog.d("Syncing user");
        final User user = mPersistence.getCurrentUser();
        // Success is taken from an onNext item. In both paths the state is saved before completed
        // is called. The trailing onErrorResumeNext swallows the error because subscribe() has no
        // error handler.
        mNetwork.update(user).doOnNext(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                syncObject.setState(SyncObject.SyncState.SYNCED);
                syncStorage.setSyncState(syncObject);
                completed.call(syncObject);
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A connectivity failure or server outage leaves the entry NOT_SYNCED for a later
                // retry. Any other error marks it CONFLICT and deletes every sync entry for that
                // app UUID, so it is not retried.
                if (RetrofitUtils.isNetworkError(throwable) || RetrofitUtils.isServerDown(throwable)) {
                    syncObject.setState(SyncObject.SyncState.NOT_SYNCED);
                    syncStorage.setSyncState(syncObject);
                } else {
                    syncObject.setState(SyncObject.SyncState.CONFLICT);
                    syncStorage.deleteAll(syncObject.getAppUuid());
                }

                completed.call(syncObject);
            }
        }).onErrorResumeNext(Observable.<Void>empty()).subscribe();
    }

    @Override
    public void handleNetworkDelete(final SyncObject syncObject, final Action1<SyncObject> completed) {
        throw new UnsupportedOperationException("User cannot be deleted");
    }

    /**
     * Whole sync payloads and lists are not merged for users, so both methods do nothing.
     */
    @Override
    public void mergeSync(Sync sync) {
    }

    @Override
    public void mergeLists(List<User> remoteList, List<User> localList) {
    }
    // endregion

    public boolean checkLoggedIn()
    {
        // Logged in means only that a cookie value is stored; its content and expiry are not
        // checked.
        String authCookie = mPreferences.getAuthCookie();

        return !(authCookie == null);
    }


    /**
     * Online, the contract is fetched, stored for offline use, and any failure falls back to local
     * data; offline, that data is used directly. The fallback wraps the stored value, or the
     * localized offline message if nothing is stored, in a new Contract, so a failure still yields
     * a Contract instead of an error.
     */
    public Observable<Contract> getContractConditions(Context ctx)
    {
        // Resolved up front so both branches and the error fallback share the same text.
        final String contractUnavailableText = ctx.getString(R.string.contract_offline_message);
        if (NetUtils.isOnline(ctx))
        {
            return mNetwork.getContractConditions()
                    .doOnNext(new Action1<Contract>() {
                        @Override
                        public void call(Contract contract) {
                            mContractPersistence.storeContract(contract);
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, Contract>() {
                        @Override
                        public Contract call(Throwable throwable) {
                            AppLog.e("Problem with getting contract from network. Falling back to default values.", throwable);
                            return new Contract(ObjectUtils.defaultIfNull(mContractPersistence.getContract(), contractUnavailableText));
                        }
                    });
        }
        else
        {
            return Observable.just(new Contract(ObjectUtils.defaultIfNull(mContractPersistence.getContract(), contractUnavailableText)));
        }
    }

    /**
     * Same flow as getContractConditions, but for the new-or-trial contract, with its own storage
     * slot so the two texts never overwrite each other.
     */
    public Observable<Contract> getContractConditionsNewOrTrial(Context ctx)
    {
        final String contractUnavailableText = ctx.getString(R.string.contract_offline_message);
        if (NetUtils.isOnline(ctx))
        {
            return mNetwork.getContractConditionsNewOrTrial()
                    .doOnNext(new Action1<Contract>() {
                        @Override
                        public void call(Contract contract) {
                            mContractPersistence.storeContractNewOrTrial(contract);
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, Contract>() {
                        @Override
                        public Contract call(Throwable throwable) {
                            AppLog.e("Problem with getting contract from network. Falling back to default values.", throwable);
                            return new Contract(ObjectUtils.defaultIfNull(mContractPersistence.getContractNewOrTrial(), contractUnavailableText));
                        }
                    });
        }
        else
        {
            return Observable.just(new Contract(ObjectUtils.defaultIfNull(mContractPersistence.getContractNewOrTrial(), contractUnavailableText)));
        }
    }
}
