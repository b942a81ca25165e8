/*
 * Each drink change is applied to local storage and recorded as a pending CREATE, UPDATE or DELETE
 * in SyncPersistence inside a deferred observable handed to the EventQueuesManager, after which
 * the RequestsSubject is told there is work. handleNetworkCreate and handleNetworkUpdate share one
 * path that reads the stored drink, sends it through BeveragesNetwork and writes back only the
 * server's uuid and date; handleNetworkDelete removes a drink remotely, then locally. mergeSync
 * merges each pulled diary day, leaving drinks with a pending operation alone. Reads hide drinks
 * whose pending operation is DELETE.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DiaryResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.exceptions.OperationFailedException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.persistence.FoodStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Diary;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Sync;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject.Operation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject.SyncState;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Handles the drinks of the diary: local store, queueing of the changes for the push sync,
 * the network part of the push and the merge of the pulled diaries.
 */
@ApplicationScope
public class BeveragesManager implements DiaryItemManager<Beverage> {

    @Inject
    Persistence<Beverage> storage;
    @Inject
    SyncPersistence syncStorage;
    @Inject
    BeveragesNetwork network;
    /**
     * Beverage results go to subscribeSubject, day lists to subscribeListSubject and app uuid
     * strings to subscribeDeleteSubject.
     */
    @Inject
    EventQueuesManager<Beverage> eventQueuesManager;
    /**
     * Used only to find the server uuid of a drink's own food before a push.
     */
    @Inject
    FoodStorage mFoodStorage;
    @Inject
    RequestsSubject mRequestsSubject;
    @Inject
    NetworkErrorHelper mNetworkErrorHelper;

    @Inject
    public BeveragesManager() {
    }

    @Override
    public void create(final Beverage beverage) {
        // Checked in the caller's thread, before anything is stored or queued.
        if (beverage == null) {
            throw new IllegalArgumentException("Create beverage: beverage is null!");
        }

        // A db id shows the drink is already stored, so the call only logs and returns.
        if (beverage.getDbId() != null) {
            AppLog.w("[create] >>> Beverage already has a valid db-id! Skipping creation ...");
            return;
        }

        // The app uuid is set outside the deferred block, so the stored drink and the pending
        // CREATE use the same key.
        if (beverage.getAppUuid() == null) {
            AppLog.w("[create] >>> Beverage-app-uuid is null !!! Generating a new one. Beverage: " + beverage);
            beverage.setAppUuid(UUID.randomUUID().toString());
        }

        // Observable.create defers the store write and the pending record until the observable is
        // subscribed.
        Observable<Beverage> createObservable = Observable.create(new Observable.OnSubscribe<Beverage>() {
            @Override
            public void call(Subscriber<? super Beverage> subscriber) {
                Beverage newBeverage = storage.create(beverage);

                syncStorage.addPendingOperation(beverage.getAppUuid(), Operation.CREATE, SyncObject.ObjectType.BEVERAGE);
                //Notify that we have a new job to do
                mRequestsSubject.notifyNewRequest();
                subscriber.onNext(newBeverage);
                subscriber.onCompleted();
            }
        });
        eventQueuesManager.subscribeSubject(createObservable);
    }

    @Override
    public void update(final Beverage beverage) {
        // Update needs a stored drink: the app uuid finds it and the db id shows it is stored.
        if (beverage == null || beverage.getAppUuid() == null || beverage.getDbId() == null) {
            throw new IllegalArgumentException("Update beverage: beverage, appUuid nor dbId cannot be null.");
        }

        Observable<Beverage> updateObservable = Observable.create(new Observable.OnSubscribe<Beverage>() {
            @Override
            public void call(Subscriber<? super Beverage> subscriber) {
                // Checked when the block runs, not at call time: a drink removed or marked for
                // deletion meanwhile completes with no value and records nothing.
                Beverage existing = storage.get(beverage.getAppUuid());
                if (existing == null || syncStorage.getCurrentOperation(beverage.getAppUuid()).equals(Operation.DELETE)) {
                    AppLog.w("Beverage " + beverage + " doesn't exist anymore!! Update skipped!!");
                    subscriber.onCompleted();
                    return;
                }
                // a beverage from a screen may predate its last sync: the server's uuid and date are the stored ones
                beverage.setUuid(existing.getUuid());
                beverage.setLastModified(existing.getLastModified());
                Beverage newBeverage = storage.update(beverage);

                // The UPDATE is recorded after the store write; a drink created offline and then
                // edited still has no server uuid, so its push creates it.
                syncStorage.addPendingOperation(beverage.getAppUuid(), Operation.UPDATE, SyncObject.ObjectType.BEVERAGE);
                //Notify that we have a new job to do
                mRequestsSubject.notifyNewRequest();
                subscriber.onNext(newBeverage);
                subscriber.onCompleted();
            }
        });
        eventQueuesManager.subscribeSubject(updateObservable);
    }

    @Override
    public void delete(final Beverage beverage) {
        if (beverage == null || beverage.getAppUuid() == null) {
            throw new IllegalArgumentException("Delete beverage: beverage nor appUuid cannot be null.");
        }

        Observable<String> deleteObservable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // the beverage is removed from the storage once the server has deleted it
                syncStorage.addPendingOperation(beverage.getAppUuid(), Operation.DELETE, SyncObject.ObjectType.BEVERAGE);
                // Only the pending DELETE is recorded here; reads hide the drink until
                // handleNetworkDelete removes it.
                mRequestsSubject.notifyNewRequest();
                subscriber.onNext(beverage.getAppUuid());
                subscriber.onCompleted();
            }
        });
        // The deferred block emits the app uuid, so it is queued on the delete subject.
        eventQueuesManager.subscribeDeleteSubject(deleteObservable);
    }

    @Override
    public void get(final Beverage beverage) {
        if (beverage == null || beverage.getAppUuid() == null) {
            throw new IllegalArgumentException("Get beverage: beverage nor appUuid cannot be null.");
        }

        Observable<Beverage> getObservable = Observable.create(new Observable.OnSubscribe<Beverage>() {
            @Override
            public void call(Subscriber<? super Beverage> subscriber) {
                // A deleting drink is still stored, so the pending operation is checked along with
                // the row.
                Operation operation = syncStorage.getCurrentOperation(beverage.getAppUuid());
                Beverage newBeverage = storage.get(beverage.getAppUuid());
                // A missing or deleting drink completes with no value rather than an error.
                if (operation.equals(Operation.DELETE) || newBeverage == null) {
                    AppLog.w("Requested beverage that is being deleted");
                } else {
                    subscriber.onNext(newBeverage);
                }
                subscriber.onCompleted();
            }
        });
        eventQueuesManager.subscribeSubject(getObservable);
    }

    @Override
    public void getAll(final String date, final Integer block) {
        // Reads the drinks for the date and block, drops those with a pending DELETE and tags the
        // rest with the same block and date in a DiaryResponse.
        Observable<Response<Beverage>> getAllObservable = storageGetAllToObservable(date, block)
                .map(new Func1<List<Beverage>, Response<Beverage>>() {
                    @Override
                    public Response<Beverage> call(List<Beverage> beverages) {
                        // Iterator.remove filters the list while walking it, with one
                        // pending-operation lookup per drink.
                        for (Iterator<Beverage> iterator = beverages.iterator(); iterator.hasNext(); ) {
                            Beverage tmp = iterator.next();
                            Operation operation = syncStorage.getCurrentOperation(tmp.getAppUuid());
                            if (operation.equals(Operation.DELETE)) {
                                AppLog.i("Removed deleted beverage from requested list");
                                iterator.remove();
                            }
                        }
                        return new DiaryResponse<>(block, date, beverages);
                    }
                });

        // A day list goes to the list subject, not the single-item one.
        eventQueuesManager.subscribeListSubject(getAllObservable);
    }

    @Override
    public void handleNetworkCreate(final SyncObject syncObject, final Action1<SyncObject> completed) {
        // The drink is read by the sync object's app uuid when the chain runs, so the state at
        // push time is sent.
        Observable<Beverage> syncObservable = storageGetToObservable(syncObject.getAppUuid())
                .flatMap(new Func1<Beverage, Observable<Beverage>>() {
                    @Override
                    public Observable<Beverage> call(final Beverage dbBeverage) {
                        // The drink was removed before its push ran; the operation is closed as
                        // SYNCED with no request.
                        if (dbBeverage == null) {
                            AppLog.w("Beverage has been already deleted!");
                            syncObject.setState(SyncState.SYNCED);
                            syncStorage.setSyncState(syncObject);
                            completed.call(syncObject);
                            return Observable.empty();
                        }
                        return pushToNetwork(dbBeverage, syncObject, completed);
                    }
                });

        eventQueuesManager.subscribeSubject(syncObservable);
    }

    @Override
    public void handleNetworkUpdate(final SyncObject syncObject, final Action1<SyncObject> completed) {
        // the same as the create: a beverage without server uuid is created, else updated
        handleNetworkCreate(syncObject, completed);
    }

    @Override
    public void handleNetworkDelete(final SyncObject syncObject, final Action1<SyncObject> completed) {
        // The chain emits an app uuid string and so runs on the delete subject.
        Observable<String> syncObservable = storageGetToObservable(syncObject.getAppUuid())
                .flatMap(new Func1<Beverage, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Beverage dbBeverage) {
                        if (dbBeverage == null) {
                            AppLog.w("Beverage has been already deleted!");
                            syncObject.setState(SyncState.SYNCED);
                            syncStorage.setSyncState(syncObject);
                            completed.call(syncObject);
                            return Observable.empty();
                        }

                        //items that have not yet been synced, so they wont be found on the backend
                        if (dbBeverage.getUuid() == null) {
                            // Only the local row is removed, and the operation closed as SYNCED.
                            return storageDeleteToObservable(dbBeverage, completed, syncObject);
                        }
                        // The last-modified date goes with the request; the local drink is removed
                        // only after the server call emits.
                        return network.delete(dbBeverage, dbBeverage.getLastModified())
                                .flatMap(new Func1<Boolean, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(Boolean aBoolean) {
                                        return storageDeleteToObservable(dbBeverage, completed, syncObject);
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(Throwable throwable) {
                                        handleSyncProblem(dbBeverage, syncObject, throwable, completed);
                                        return Observable.empty();
                                    }
                                });
                    }
                });

        eventQueuesManager.subscribeDeleteSubject(syncObservable);
    }

    @Override
    public void mergeSync(Sync sync) {
        // Each pulled diary day is merged separately; an error in one day is caught in
        // mergeSync(Diary) and does not stop the following days.
        for (Diary diary : sync.getDiaryList()) {
            mergeSync(diary);
        }
    }

    public void mergeSync(Diary diary) {
        try {
            List<Beverage> localList = storage.getAll(diary.getDate(), null, true, null);
            List<Beverage> remoteList = new ArrayList<>();
            // A day with no beverage list is merged as an empty list, so every synced drink of
            // that date without a pending operation is deleted locally.
            if (diary.getBeverages() != null) {
                remoteList.addAll(diary.getBeverages());
            }
            mergeLists(remoteList, localList);
        } catch (Exception e) {
            AppLog.e("Error merging beverages", e);
        }
    }

    /**
     * Merges the server's beverages of a day into the local ones.
     * - a remote beverage not known locally is created
     * - a known one is overwritten, unless it has local changes waiting for the push
     * - a synced local beverage missing remotely was deleted there: it is deleted, unless it has local
     * changes waiting for the push
     */
    @Override
    public void mergeLists(List<Beverage> remoteList, List<Beverage> localList) {
        // Collected for the deletion pass over the local list below.
        Set<String> remoteUuids = new HashSet<>();
        for (Beverage remoteBeverage : remoteList) {
            remoteUuids.add(remoteBeverage.getUuid());
            Beverage localBeverage = null;
            // Matching is by server uuid in a linear scan; drinks never pushed have no uuid and
            // match nothing.
            for (Beverage tmp : localList) {
                if (tmp.getUuid() != null && tmp.getUuid().equals(remoteBeverage.getUuid())) {
                    localBeverage = tmp;
                    break;
                }
            }

            if (localBeverage == null) {
                storage.create(remoteBeverage);
            } else if (syncStorage.getCurrentOperation(localBeverage.getAppUuid()).equals(Operation.NONE)) {
                // The remote drink takes the local app uuid and db id, so it replaces the local
                // drink under the keys its sync records use.
                remoteBeverage.setAppUuid(localBeverage.getAppUuid());
                remoteBeverage.setDbId(localBeverage.getDbId());
                // the replacement is only known by the app
                remoteBeverage.setRevert(localBeverage.getRevert());
                storage.update(remoteBeverage);
            }
        }
        // Example: remote {A, B}, local {A, C, D}, none pending, D never pushed: A is overwritten,
        // B created, C deleted, D kept since it has no uuid.
        for (Beverage localBeverage : localList) {
            if (localBeverage.getUuid() != null && !remoteUuids.contains(localBeverage.getUuid())
                    && syncStorage.getCurrentOperation(localBeverage.getAppUuid()).equals(Operation.NONE)) {
                storage.delete(localBeverage);
            }
        }
    }

    /**
     * Sends a stored beverage to the server: created when it has no server uuid yet, else updated.
     */
    private Observable<Beverage> pushToNetwork(final Beverage dbBeverage, final SyncObject syncObject,
                                               final Action1<SyncObject> completed) {
        // an own food created offline got its server uuid only with its own sync
        if (dbBeverage.getUuidFood() == null && dbBeverage.getAppUuidFood() != null) {
            // Looked up by app uuid in the food store; if the food is still missing, the drink is
            // sent without a server food uuid.
            Food food = mFoodStorage.getFood(dbBeverage.getAppUuidFood());
            if (food != null) {
                dbBeverage.setUuidFood(food.getUuid());
            }
        }

        Observable<Beverage> observable;
        // The server uuid decides the call, e.g. a drink created offline has none and is created,
        // while an already pushed one is updated with its last-modified date.
        if (dbBeverage.getUuid() == null) {
            observable = network.create(dbBeverage);
        } else {
            observable = network.update(dbBeverage, dbBeverage.getLastModified());
        }

        return observable
                .map(new Func1<Beverage, Beverage>() {
                    @Override
                    public Beverage call(Beverage remoteBeverage) {
                        // the beverage may have been edited meanwhile: only the server's uuid and date are taken
                        Beverage newBeverage = storage.get(dbBeverage.getAppUuid());
                        // If the drink was removed locally during the request, the sent copy is
                        // returned and nothing is written.
                        if (newBeverage == null) {
                            newBeverage = dbBeverage;
                        } else {
                            newBeverage.setUuid(remoteBeverage.getUuid());
                            newBeverage.setLastModified(remoteBeverage.getLastModified());
                            // The food uuid resolved before sending lived only on the sent copy,
                            // so it is carried over when the stored drink has none.
                            if (newBeverage.getUuidFood() == null) {
                                newBeverage.setUuidFood(dbBeverage.getUuidFood());
                            }
                            newBeverage = storage.update(newBeverage);
                        }
                        // The operation is closed as SYNCED in both branches before completed is
                        // called.
                        syncObject.setState(SyncState.SYNCED);
                        syncStorage.setSyncState(syncObject);
                        completed.call(syncObject);
                        return newBeverage;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Beverage>>() {
                    @Override
                    public Observable<? extends Beverage> call(Throwable throwable) {
                        // The error is classified by handleSyncProblem, and the chain then
                        // completes empty instead of erroring.
                        handleSyncProblem(dbBeverage, syncObject, throwable, completed);
                        return Observable.empty();
                    }
                });
    }

    /**
     * Final step of a delete push: SYNCED is stored and completed called even when the local
     * removal fails; the app uuid is emitted only on success.
     */
    private Observable<String> storageDeleteToObservable(final Beverage beverage, final Action1<SyncObject> completed,
                                                         final SyncObject sync) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                boolean success = storage.delete(beverage);
                sync.setState(SyncState.SYNCED);
                syncStorage.setSyncState(sync);
                completed.call(sync);
                if (success) {
                    subscriber.onNext(beverage.getAppUuid());
                } else {
                    AppLog.w("Beverage " + beverage + " could not be deleted from storage");
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the stored drink or null when none exists; callers branch on the null inside flatMap.
     */
    private Observable<Beverage> storageGetToObservable(final String appUuid) {
        return Observable.create(new Observable.OnSubscribe<Beverage>() {
            @Override
            public void call(Subscriber<? super Beverage> subscriber) {
                Beverage newBeverage = storage.get(appUuid);
                subscriber.onNext(newBeverage);
                subscriber.onCompleted();
            }
        });
    }

    private Observable<List<Beverage>> storageGetAllToObservable(final String date, final Integer block) {
        return Observable.create(new Observable.OnSubscribe<List<Beverage>>() {
            @Override
            public void call(Subscriber<? super List<Beverage>> subscriber) {
                // The storage query runs on each subscription, not when the observable is built.
                List<Beverage> list = storage.getAll(date, block, null, new HashSet<String>(0));
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sorts a push error into three outcomes, each of which calls completed with the sync object.
     */
    private Observable handleSyncProblem(final Beverage beverage, final SyncObject syncObject, Throwable throwable,
                                         final Action1<SyncObject> completed) {
        Observable observable;
        // An error that RetrofitUtils still counts as a successful operation closes it as SYNCED.
        if (RetrofitUtils.wasOperationSucessful(throwable)) {
            AppLog.w("Operation was successful, but responded with message: " + throwable.getMessage());
            syncObject.setState(SyncState.SYNCED);
            syncStorage.setSyncState(syncObject);
            completed.call(syncObject);
            observable = Observable.just(beverage);
        } else if (RetrofitUtils.isNetworkError(throwable) || RetrofitUtils.isServerDown(throwable)) {
            //network error or server not reachable
            AppLog.w("Skipping syncing of object, network or service problem: " + throwable.getMessage());
            // The drink and its pending records stay as they are, marked NOT_SYNCED.
            syncObject.setState(SyncState.NOT_SYNCED);
            syncStorage.setSyncState(syncObject);
            completed.call(syncObject);
            observable = Observable.empty();
        } else {
            AppLog.e("Failed to synchronize beverage " + beverage + ", error code: " + throwable.getMessage());
            // Any other error removes the drink's pending records and the local drink, reports the
            // status code and passes CONFLICT to completed.
            syncStorage.deleteAll(beverage.getAppUuid());
            storage.delete(beverage);
            mNetworkErrorHelper.notifyNetworkError(RetrofitUtils.getStatusCode(throwable));
            syncObject.setState(SyncState.CONFLICT);
            completed.call(syncObject);
            AppLog.e("Error syncing beverage: " + beverage + " Error: " + throwable.getMessage(), throwable);
            observable = Observable.error(new OperationFailedException(syncObject.getAppUuid(), syncObject.getOperation()));
        }
        return observable;
    }
}
