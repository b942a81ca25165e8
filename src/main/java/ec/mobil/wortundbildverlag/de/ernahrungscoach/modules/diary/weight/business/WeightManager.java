/*
 * Keeps the weight diary, with at most one live weight per date. Local create, get, list and
 * update requests each wrap their storage work in an Observable and hand it to the event queue
 * manager, which runs it and passes the result on. Each create or update writes a pending
 * operation to the sync store and signals the request subject, so the sync side later calls
 * handleNetworkCreate or handleNetworkUpdate to push the stored row to the server. mergeSync
 * writes server diaries into local storage. Reads skip entries whose current sync operation is
 * DELETE, so a pending deletion hides an entry before the server confirms it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DiaryResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.exceptions.OperationFailedException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightNetwork;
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
import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * One instance per application scope. Its fields are filled by member injection after the empty
 * constructor returns, so no field may be used from the constructor.
 */
@ApplicationScope
public class WeightManager implements DiaryItemManager<Weight> {

    /**
     * Local weight rows, looked up by appUuid or by date.
     */
    @Inject
    Persistence<Weight> storage;
    /**
     * Pending operation and sync state per appUuid. It decides which entries count as deleted and
     * what the sync worker must send.
     */
    @Inject
    SyncPersistence syncStorage;
    /**
     * Server endpoint. Its create and update calls return Observables of the server's version of
     * the weight.
     */
    @Inject
    WeightNetwork network;
    /**
     * Subscribes each Observable built here, so storage and network work runs only when the queue
     * runs it.
     */
    @Inject
    EventQueuesManager<Weight> eventQueuesManager;
    /**
     * Wakes the sync worker after a pending operation is recorded.
     */
    @Inject
    RequestsSubject mRequestsSubject;
    /**
     * Receives the HTTP status code of a sync failure that is neither a network nor a server-down
     * error.
     */
    @Inject
    NetworkErrorHelper mNetworkErrorHelper;

    @Inject
    public WeightManager() {

    }

    /**
     * Only queues the creation; nothing is stored until the queued Observable is subscribed. A
     * weight that already has a dbId counts as stored and is ignored. A missing appUuid is filled
     * before queuing, so the storage row and the sync record share one key.
     */
    @Override
    public void create(Weight weight) {

        if (weight == null) {
            throw new IllegalArgumentException("Create weight: weight is null!");
        }

        if (weight.getDbId() != null) {
            AppLog.w("[create] >>> Weight already has a valid db-id! Skipping creation ...");
            return;
        }

        if (weight.getAppUuid() == null) {
            AppLog.w("[create] >>> Weight-app-uuid is null !!! Generating a new one. Weight: " + weight.toString());
            weight.setAppUuid(UUID.randomUUID().toString());
        }

        Observable<Weight> createObservable = Observable.create(new Observable.OnSubscribe<Weight>() {
            @Override
            public void call(Subscriber<? super Weight> subscriber) {

                // Enforces one weight per date. If any stored weight for this date is not pending
                // deletion, that weight is emitted and no sync operation is added. For example,
                // creating 72.5 kg on a date that already holds 73.0 kg emits the 73.0 entry
                // unchanged.
                List<Weight> list = storage.getAll(weight.getDate(), null, null, null);
                if (list.size() != 0) {

                }
                for (Weight tmp : list) {
                    Operation operation = syncStorage.getCurrentOperation(tmp.getAppUuid());
                    if (!operation.equals(Operation.DELETE)) {
                        AppLog.w("Weight for day: " + weight.getDate() + " already exists!! Create failed!!");
                        subscriber.onNext(tmp);
                        subscriber.onCompleted();
                        return;
                    }
                }

                // The date check passed, but the appUuid may still be taken, for example by an
                // entry pending deletion or by a repeated create. That case fails instead of
                // overwriting the row.
                Weight existingWeight = storage.get(weight.getAppUuid());
                if (existingWeight != null) {
                    AppLog.w("Cannot create weight with same appUuid: " + weight.getAppUuid() + "!!!");
                    subscriber.onError(new OperationFailedException(weight.getAppUuid(), Operation.CREATE, "Cannot create weight with same appUuid: " + weight.getAppUuid() + "!!!"));
                } else {
                    Weight newWeight = storage.create(weight);

                    // The sync record follows storage.create. handleNetworkCreate reads the row by
                    // this appUuid, and if no row is there it marks the operation SYNCED without
                    // contacting the server.
                    syncStorage.addPendingOperation(weight.getAppUuid(), Operation.CREATE, SyncObject.ObjectType.WEIGHT);
                    //Notify that we have a new job to do
                    mRequestsSubject.notifyNewRequest();
                    subscriber.onNext(newWeight);
                    subscriber.onCompleted();
                }
            }
        });
        eventQueuesManager.subscribeSubject(createObservable);
    }

    /**
     * Emits the stored weight for the appUuid. If the entry is pending deletion, the Observable
     * completes without emitting, so listeners receive no value.
     */
    @Override
    public void get(Weight weight) {
        if (weight == null || weight.getAppUuid() == null) {
            throw new IllegalArgumentException("Get weight: weight nor appUuid cannot be null.");
        }

        Observable<Weight> getObservable = Observable.create(new Observable.OnSubscribe<Weight>() {
            @Override
            public void call(Subscriber<? super Weight> subscriber) {
                Operation operation = syncStorage.getCurrentOperation(weight.getAppUuid());
                if (operation.equals(Operation.DELETE)) {
                    AppLog.w("Requested object that is being deleted");
                    subscriber.onCompleted();
                } else {
                    Weight newWeight = storage.get(weight.getAppUuid());
                    subscriber.onNext(newWeight);
                    subscriber.onCompleted();
                }
            }
        });
        eventQueuesManager.subscribeSubject(getObservable);
    }

    /**
     * Loads the weights for a date and block, drops those pending deletion, and wraps the rest in
     * a DiaryResponse tagged with the same block and date.
     */
    @Override
    public void getAll(final String date, final Integer block) {

        Observable<Response<Weight>> getAllObservable =
                storageGetAllToObservable(date, block)
                        .map(new Func1<List<Weight>, Response<Weight>>() {
                            @Override
                            public Response<Weight> call(List<Weight> weights) {
                                // Removing through the iterator avoids the
                                // ConcurrentModificationException that list.remove would throw
                                // inside a for-each loop.
                                for (Iterator<Weight> iterator = weights.iterator(); iterator.hasNext(); ) {
                                    Weight tmp = iterator.next();
                                    Operation operation = syncStorage.getCurrentOperation(tmp.getAppUuid());
                                    if (operation.equals(Operation.DELETE)) {
                                        AppLog.i("Removed deleted weight from requested list");
                                        iterator.remove();
                                    }
                                }

                                return new DiaryResponse<>(block, date, weights);
                            }
                        });

        eventQueuesManager.subscribeListSubject(getAllObservable);
    }


    /**
     * The update targets a date, not an appUuid. The first stored weight on the same date that is
     * not pending deletion is the entry that must exist.
     */
    @Override
    public void update(final Weight weight) {

        if (weight == null || weight.getAppUuid() == null) {
            throw new IllegalArgumentException("Update weight: weight nor appUuid cannot be null.");
        }

        Observable<Weight> updateObservable = Observable.create(new Observable.OnSubscribe<Weight>() {
            @Override
            public void call(Subscriber<? super Weight> subscriber) {

                List<Weight> list = storage.getAll(weight.getDate(), null, null, null);
                Weight existing = null;
                for (Weight tmp : list) {
                    Operation operation = syncStorage.getCurrentOperation(tmp.getAppUuid());
                    if (!operation.equals(Operation.DELETE)) {
                        existing = tmp;
                        break;
                    }
                }

                // With no live weight on that date, nothing is stored and no sync operation is
                // queued; subscribers get OperationFailedException.
                if (existing == null) {
                    AppLog.w("Weight for day: " + weight.getDate() + " doesn't exists!! Update failed!!");
                    subscriber.onError(new OperationFailedException(weight.getAppUuid(), Operation.UPDATE, "Weight for day: " + weight.getDate() + " doesn't exists!!"));
                } else {
                    // a weight from a screen may predate its last sync: the server's uuid and date are the stored ones
                    weight.setUuid(existing.getUuid());
                    // The stored lastModified is carried over because handleNetworkUpdate sends
                    // the row's lastModified along with the update request.
                    weight.setLastModified(existing.getLastModified());
                    Weight newWeight = storage.update(weight);

                    // The pending operation is keyed by the incoming weight's appUuid.
                    syncStorage.addPendingOperation(weight.getAppUuid(), Operation.UPDATE, SyncObject.ObjectType.WEIGHT);
                    //Notify that we have a new job to do
                    mRequestsSubject.notifyNewRequest();
                    subscriber.onNext(newWeight);
                    subscriber.onCompleted();
                }
            }
        });
        eventQueuesManager.subscribeSubject(updateObservable);
    }

    @Override
    public void delete(final Weight weight) {

        if (weight == null || weight.getAppUuid() == null) {
            throw new IllegalArgumentException("Delete weight: weight nor appUuid cannot be null.");
        }
    }

    /**
     * Pushes a pending local creation to the server. The row is read when the Observable is
     * subscribed, not when this method is called, so later local edits are included.
     */
    @Override
    public void handleNetworkCreate(final SyncObject syncObject, final Action1<SyncObject> completed) {

        String appUuid = syncObject.getAppUuid();

        Observable<Weight> syncObservable = storageGetToObservable(appUuid);

        syncObservable = syncObservable
                .flatMap(new Func1<Weight, Observable<Weight>>() {
                    @Override
                    public Observable<Weight> call(final Weight dbWeight) {

                        Observable<Weight> observable;
                        // The row is gone locally. The operation is marked SYNCED and completed so
                        // it is not tried again, and nothing is sent.
                        if (dbWeight == null) {
                            AppLog.w("Weight has been already deleted!");
                            syncObject.setState(SyncState.SYNCED);
                            syncStorage.setSyncState(syncObject);
                            completed.call(syncObject);
                            observable = Observable.empty();
                        } else {
                            observable = network
                                    .create(dbWeight)
                                    .map(new Func1<Weight, Weight>() {
                                        @Override
                                        public Weight call(Weight weight) {
                                            // The server's weight takes the local appUuid and
                                            // dbId, so storage.update writes the server's fields
                                            // over the same local row.
                                            weight.setAppUuid(dbWeight.getAppUuid());
                                            weight.setDbId(dbWeight.getDbId());
                                            storage.update(weight);
                                            syncObject.setState(SyncState.SYNCED);
                                            syncStorage.setSyncState(syncObject);
                                            completed.call(syncObject);
                                            return weight;
                                        }
                                    })
                                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends Weight>>() {
                                        @Override
                                        public Observable<? extends Weight> call(Throwable throwable) {

                                            handleSyncProblem(dbWeight, syncObject, throwable, completed);

                                            return Observable.empty();
                                        }
                                    });
                        }
                        return observable;
                    }
                });

        eventQueuesManager.subscribeSubject(syncObservable);
    }


    /**
     * Same flow as handleNetworkCreate, but it sends an update. The stored lastModified goes with
     * the request, and update() last set it from the stored server version.
     */
    @Override
    public void handleNetworkUpdate(final SyncObject syncObject, final Action1<SyncObject> completed) {

        String appUuid = syncObject.getAppUuid();

        Observable<Weight> syncObservable = storageGetToObservable(appUuid);

        syncObservable = syncObservable
                .flatMap(new Func1<Weight, Observable<Weight>>() {
                    @Override
                    public Observable<Weight> call(final Weight dbWeight) {

                        Observable<Weight> observable;
                        if (dbWeight == null) {
                            AppLog.w("Weight has been already deleted!");
                            syncObject.setState(SyncState.SYNCED);
                            syncStorage.setSyncState(syncObject);
                            completed.call(syncObject);
                            observable = Observable.empty();
                        } else {
                            observable = network
                                    .update(dbWeight, dbWeight.getLastModified())
                                    .map(new Func1<Weight, Weight>() {
                                        @Override
                                        public Weight call(Weight weight) {
                                            weight.setAppUuid(dbWeight.getAppUuid());
                                            weight.setDbId(dbWeight.getDbId());
                                            storage.update(weight);
                                            syncObject.setState(SyncState.SYNCED);
                                            syncStorage.setSyncState(syncObject);
                                            completed.call(syncObject);
                                            return weight;
                                        }
                                    })
                                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends Weight>>() {
                                        @Override
                                        public Observable<? extends Weight> call(Throwable throwable) {

                                            handleSyncProblem(dbWeight, syncObject, throwable, completed);

                                            return Observable.empty();
                                        }
                                    });
                        }
                        return observable;
                    }
                });

        eventQueuesManager.subscribeSubject(syncObservable);
    }

    /**
     * Makes no server call and changes no storage. The SYNCED state is set only on the object
     * passed to completed and is not written through syncStorage.
     */
    @Override
    public void handleNetworkDelete(final SyncObject syncObject, final Action1<SyncObject> completed) {

        syncObject.setState(SyncState.SYNCED);
        completed.call(syncObject);
    }

    /**
     * Merges each diary on its own. A failure in one is caught inside mergeSync(Diary), so the
     * loop goes on with the next date.
     */
    @Override
    public void mergeSync(Sync sync) {
        for (Diary diary : sync.getDiaryList()) {
            mergeSync(diary);
        }
    }

    /**
     * A server diary holds at most one weight, so the remote list has zero or one element. Any
     * exception is logged and swallowed, which leaves that date's local data as it was.
     */
    public void mergeSync(Diary diary) {
        try {
            List<Weight> localList = storage.getAll(diary.getDate(), null, true, null);
            List<Weight> remoteList = new ArrayList<>();
            if (diary.getWeight() != null) {
                remoteList.add(diary.getWeight());

            }
            mergeLists(remoteList, localList);
        } catch (Exception e) {
            AppLog.e("Error merging weight", e);
        }
    }

    /**
     * Only the first element of each list is considered; further elements are ignored.
     */
    @Override
    public void mergeLists(List<Weight> remoteList, List<Weight>
            localList) {

        Weight remoteWeight = null;
        Weight localWeight = null;

        if (!localList.isEmpty()) {
            localWeight = localList.get(0);
        }
        if (!remoteList.isEmpty()) {
            remoteWeight = remoteList.get(0);
        }

        /**
         * Here comes the merging logic
         * - We currently ignore the list if there are more than one item.
         * - probable cases:
         * a) no local item
         * 1. no remote item -> there is no problem, nothing to do
         * 2. remote item -> create
         * b) local item
         * 1. no remote item -> might have been deleted remotely, but hasn't synced yet (we cannot
         * decide if this will be a conflict yet). Do nothing, mergeSync will do the decision
         * 2. remote item -> use merge algorithm
         *
         * b2. is almost the same af a), so do it as one
         */
        if (remoteWeight != null && localWeight != null) {
            // When both sides have a weight, the server version wins. It takes the local appUuid
            // and dbId so the update replaces the local row, and every sync record for that
            // appUuid is deleted. For example, local 73.0 with a pending UPDATE and server 72.5
            // leave a row of 72.5 with the pending UPDATE dropped.
            remoteWeight.setAppUuid(localWeight.getAppUuid());
            remoteWeight.setDbId(localWeight.getDbId());
            syncStorage.deleteAll(remoteWeight.getAppUuid()); //delete all sync objects with appuuid => there can only be one normaly
            storage.update(remoteWeight);
        } else if (remoteWeight != null && localWeight == null) {
            // A weight that exists only on the server is stored locally without a sync record, so
            // it is not sent back.
            storage.create(remoteWeight);
        }
    }

    /**
     * Chooses between a server and a local version. A null remote returns the local item
     * unchanged, and a null local returns the remote item.
     */
    public Weight mergeItem
            (Weight remoteItem, Weight localItem) {

        if (remoteItem != null) {
            if (localItem == null) {
                localItem = remoteItem;
            } else {
                if (remoteItem.getLastModified().compareTo(localItem.getLastModified()) == -1) {
                    remoteItem.setAppUuid(localItem.getAppUuid());
                    localItem = remoteItem;
                }
            }
        }
        return localItem;
    }


    private Observable<String> storageDeleteToObservable
            (final
             Weight weight, final Action1<SyncObject> completed, final SyncObject sync) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                boolean success = storage.delete(weight);
                completed.call(sync);
                if (success) {
                    subscriber.onNext(weight.getAppUuid());
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new OperationFailedException(weight.getAppUuid(), Operation.DELETE));
                }
            }
        });
    }

    /**
     * Defers storage.get until subscription and emits its result as is. The handleNetwork methods
     * treat a null emission as an entry deleted locally.
     */
    private Observable<Weight> storageGetToObservable
            (final String
                     appUuid) {
        return Observable.create(new Observable.OnSubscribe<Weight>() {
            @Override
            public void call(Subscriber<? super Weight> subscriber) {
                Weight newWeight = storage.get(appUuid);
                subscriber.onNext(newWeight);
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Deferred like storageGetToObservable. getAll filters the emitted list afterwards.
     */
    private Observable<List<Weight>> storageGetAllToObservable(final String date, final Integer block) {
        return Observable.create(new Observable.OnSubscribe<List<Weight>>() {
            @Override
            public void call(Subscriber<? super List<Weight>> subscriber) {
                List<Weight> list = storage.getAll(date, block, null, new HashSet<>(0));
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sorts a sync failure into three outcomes. A success that carries a message counts as SYNCED.
     * A network or server-down error is stored as NOT_SYNCED so the operation stays pending. Any
     * other error discards the local entry, reports the status code and marks the operation
     * CONFLICT.
     */
    private Observable handleSyncProblem(final Weight weight, final SyncObject
            syncObject, Throwable throwable, final Action1<SyncObject> completed) {
        Observable observable;
        if (RetrofitUtils.wasOperationSucessful(throwable)) {
            AppLog.w("Operation was successful, but responded with message: " + throwable.getMessage());
            // Here the SYNCED state is set only on the object passed to completed and is not
            // written through syncStorage.
            syncObject.setState(SyncState.SYNCED);
            completed.call(syncObject);
            observable = Observable.just(weight);
        } else if (RetrofitUtils.isNetworkError(throwable) || RetrofitUtils.isServerDown(throwable)) {
            //network error or server not reachable
            AppLog.w("Skipping syncing of object, network or service problem: " + throwable.getMessage());
            syncObject.setState(SyncState.NOT_SYNCED);
            syncStorage.setSyncState(syncObject);
            completed.call(syncObject);
            observable = Observable.empty();
        } else {
            AppLog.e("Failed to synchronize beverage " + weight + ", error code: " + throwable.getMessage());
            // A rejected weight is removed together with all its sync records, so it disappears
            // from the diary instead of being sent again.
            syncStorage.deleteAll(weight.getAppUuid());
            storage.delete(weight);
            mNetworkErrorHelper.notifyNetworkError(RetrofitUtils.getStatusCode(throwable));
            syncObject.setState(SyncState.CONFLICT);
            completed.call(syncObject);
            AppLog.e("Error syncing beverage: " + weight + " Error: " + throwable.getMessage(), throwable);
            observable = Observable.error(new OperationFailedException(syncObject.getAppUuid(), syncObject.getOperation()));
        }
        return observable;
    }

}
