/*
 * Each user change to a custom meal is applied to local storage and recorded as a pending CREATE
 * or DELETE in SyncPersistence inside a deferred observable handed to the EventQueuesManager,
 * after which the RequestsSubject is told there is work. handleNetworkCreate, handleNetworkUpdate
 * and handleNetworkDelete take a queued SyncObject, read the stored meal by its app uuid, call
 * CustomMealsNetwork and report the outcome through the completed callback. Pulled meals enter
 * through mergeSync and mergeLists, which leave meals with a pending operation alone so local
 * edits survive until pushed. Reads hide meals whose pending operation is DELETE.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.FoodPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.exceptions.OperationFailedException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence.CustomMealPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Sync;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject.Operation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject.SyncState;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Handles the member's own meals (named lists of food entries): local store, queueing of the
 * changes for the push sync, the network part of the push and the merge of the pulled ones.
 * A custom meal is overwritten by deleting it and creating a new one with the same caption,
 * which is the order the push sends them in.
 */
@ApplicationScope
public class CustomMealsManagerImpl implements CustomMealsManager {

    @Inject
    CustomMealPersistence storage;
    @Inject
    SyncPersistence syncStorage;
    @Inject
    CustomMealsNetwork network;
    @Inject
    FoodPersistence mFoodStorage;
    /**
     * Meal-typed observables from this class go to subscribeSubject, observables that emit app
     * uuid strings go to subscribeDeleteSubject.
     */
    @Inject
    EventQueuesManager<CustomMeal> eventQueuesManager;
    /**
     * Told each time a new pending operation has been recorded.
     */
    @Inject
    RequestsSubject mRequestsSubject;
    /**
     * Receives the HTTP status code when a push fails for a reason other than network trouble or a
     * down server.
     */
    @Inject
    NetworkErrorHelper mNetworkErrorHelper;

    @Inject
    public CustomMealsManagerImpl() {
    }

    @Override
    public void create(final CustomMeal customMeal) {
        // Checked in the caller's thread, so a null meal or caption throws before anything is
        // stored or queued.
        if (customMeal == null || customMeal.getCaption() == null) {
            throw new IllegalArgumentException("Create custom meal: custom meal nor caption cannot be null!");
        }

        // A db id shows the meal was already stored, so the call only logs and returns.
        if (customMeal.getDbId() != null) {
            AppLog.w("[create] >>> Custom meal already has a valid db-id! Skipping creation ...");
            return;
        }

        // The app uuid is fixed here, outside the deferred block, so the stored meal and the
        // pending CREATE share the same key.
        if (customMeal.getAppUuid() == null) {
            AppLog.w("[create] >>> Custom-meal-app-uuid is null !!! Generating a new one. Custom meal: " + customMeal);
            customMeal.setAppUuid(UUID.randomUUID().toString());
        }

        // Observable.create defers the work: nothing is stored or recorded until the observable
        // handed to the event queue manager is subscribed.
        Observable<CustomMeal> createObservable = Observable.create(new Observable.OnSubscribe<CustomMeal>() {
            @Override
            public void call(Subscriber<? super CustomMeal> subscriber) {
                CustomMeal newCustomMeal = storage.create(customMeal);

                // The pending CREATE is keyed by the passed meal's app uuid, set above; the result
                // of storage.create is only emitted.
                syncStorage.addPendingOperation(customMeal.getAppUuid(), Operation.CREATE, SyncObject.ObjectType.CUSTOM_MEAL);
                //Notify that we have a new job to do
                mRequestsSubject.notifyNewRequest();
                subscriber.onNext(newCustomMeal);
                subscriber.onCompleted();
            }
        });
        eventQueuesManager.subscribeSubject(createObservable);
    }

    /**
     * Overwrites the stored custom meal with the given caption and entries: the stored one is
     * deleted and a new one is created.
     */
    @Override
    public void update(final CustomMeal customMeal) {
        // Update needs a stored meal: the app uuid names the old meal for the DELETE and the db id
        // shows it is stored.
        if (customMeal == null || customMeal.getAppUuid() == null || customMeal.getDbId() == null) {
            throw new IllegalArgumentException("Update custom meal: custom meal, appUuid nor dbId cannot be null.");
        }

        // The replacement starts with no ids of its own, so it is stored as a new meal; only
        // caption and entries are taken over.
        final CustomMeal newCustomMeal = new CustomMeal();
        newCustomMeal.setCaption(customMeal.getCaption());
        List<CustomMealEntry> entries = new ArrayList<>();
        // The caller's entry objects are reused, and their db id, uuid and meal db id are cleared
        // in place, so the passed meal's entries change as well.
        for (CustomMealEntry entry : customMeal.getEntries()) {
            entry.setDbId(null);
            entry.setUuid(null);
            entry.setCustomMealDbId(null);
            entries.add(entry);
        }
        newCustomMeal.setEntries(entries);

        // Deferred until subscribed, like create; the old meal is neither read nor removed from
        // storage here.
        Observable<CustomMeal> updateObservable = Observable.create(new Observable.OnSubscribe<CustomMeal>() {
            @Override
            public void call(Subscriber<? super CustomMeal> subscriber) {
                // both are queued before the push is notified: it sends the delete first
                syncStorage.addPendingOperation(customMeal.getAppUuid(), Operation.DELETE, SyncObject.ObjectType.CUSTOM_MEAL);
                CustomMeal created = storage.create(newCustomMeal);
                syncStorage.addPendingOperation(newCustomMeal.getAppUuid(), Operation.CREATE, SyncObject.ObjectType.CUSTOM_MEAL);
                //Notify that we have a new job to do
                mRequestsSubject.notifyNewRequest();
                // The old app uuid goes to the same delete subject that a plain delete feeds.
                eventQueuesManager.subscribeDeleteSubject(Observable.just(customMeal.getAppUuid()));
                subscriber.onNext(created);
                subscriber.onCompleted();
            }
        });
        // Subscribers of the normal subject receive the replacement, not the old meal.
        eventQueuesManager.subscribeSubject(updateObservable);
    }

    @Override
    public void delete(final CustomMeal customMeal) {
        if (customMeal == null || customMeal.getAppUuid() == null) {
            throw new IllegalArgumentException("Delete custom meal: custom meal nor appUuid cannot be null.");
        }

        // Only the pending DELETE is recorded; get and getAllNotDeleted hide the meal until
        // handleNetworkDelete removes it from storage.
        Observable<String> deleteObservable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // the custom meal is removed from the storage once the server has deleted it
                syncStorage.addPendingOperation(customMeal.getAppUuid(), Operation.DELETE, SyncObject.ObjectType.CUSTOM_MEAL);
                mRequestsSubject.notifyNewRequest();
                subscriber.onNext(customMeal.getAppUuid());
                subscriber.onCompleted();
            }
        });
        // The deferred block emits the app uuid, not the meal, so it is queued on the delete
        // subject.
        eventQueuesManager.subscribeDeleteSubject(deleteObservable);
    }

    @Override
    public void get(final CustomMeal customMeal) {
        if (customMeal == null || customMeal.getAppUuid() == null) {
            throw new IllegalArgumentException("Get custom meal: custom meal nor appUuid cannot be null.");
        }

        Observable<CustomMeal> getObservable = Observable.create(new Observable.OnSubscribe<CustomMeal>() {
            @Override
            public void call(Subscriber<? super CustomMeal> subscriber) {
                // A meal with a pending DELETE is still in storage, so both the pending operation
                // and the stored row are checked.
                Operation operation = syncStorage.getCurrentOperation(customMeal.getAppUuid());
                CustomMeal newCustomMeal = storage.get(customMeal.getAppUuid());
                // A missing or deleting meal completes the observable with no value rather than an
                // error.
                if (operation.equals(Operation.DELETE) || newCustomMeal == null) {
                    AppLog.w("Requested custom meal that is being deleted");
                } else {
                    subscriber.onNext(newCustomMeal);
                }
                subscriber.onCompleted();
            }
        });
        eventQueuesManager.subscribeSubject(getObservable);
    }

    /**
     * @return the stored custom meals that are not being deleted, ordered by caption
     */
    @Override
    public Observable<List<CustomMeal>> getAll() {
        // Unlike get, the observable is returned to the caller instead of queued, and each
        // subscription reads storage again.
        return Observable.create(new Observable.OnSubscribe<List<CustomMeal>>() {
            @Override
            public void call(Subscriber<? super List<CustomMeal>> subscriber) {
                subscriber.onNext(getAllNotDeleted());
                subscriber.onCompleted();
            }
        });
    }

    /**
     * @return emits the stored custom meal that already has the caption of the given one
     * (case ignored), or null when the caption is free
     */
    @Override
    public Observable<CustomMeal> checkNameAvailable(final CustomMeal customMeal) {
        return Observable.create(new Observable.OnSubscribe<CustomMeal>() {
            @Override
            public void call(Subscriber<? super CustomMeal> subscriber) {
                // The first stored meal whose caption matches ignoring case is emitted, e.g. a
                // stored "breakfast" is found for "Breakfast"; meals with a pending DELETE are not
                // compared, and a null caption on the given meal never matches, so null is
                // emitted.
                CustomMeal existing = null;
                for (CustomMeal tmp : getAllNotDeleted()) {
                    if (tmp.getCaption() != null && tmp.getCaption().equalsIgnoreCase(customMeal.getCaption())) {
                        existing = tmp;
                        break;
                    }
                }
                subscriber.onNext(existing);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void handleNetworkCreate(final SyncObject syncObject, final Action1<SyncObject> completed) {
        // The stored meal is read by the sync object's app uuid when the observable runs, so the
        // state at push time is sent, not the state at queue time.
        Observable<CustomMeal> syncObservable = storageGetToObservable(syncObject.getAppUuid())
                .flatMap(new Func1<CustomMeal, Observable<CustomMeal>>() {
                    @Override
                    public Observable<CustomMeal> call(final CustomMeal dbCustomMeal) {
                        // The meal was removed before its push ran; closing the operation as
                        // SYNCED and calling completed ends it without a request.
                        if (dbCustomMeal == null) {
                            AppLog.w("Custom meal has been already deleted!");
                            syncObject.setState(SyncState.SYNCED);
                            syncStorage.setSyncState(syncObject);
                            completed.call(syncObject);
                            return Observable.empty();
                        }

                        // own foods created offline got their server uuid only with their own sync
                        for (CustomMealEntry entry : dbCustomMeal.getEntries()) {
                            // Only entries with no server food uuid but an app food uuid are
                            // resolved; if the food is still not stored, the entry is sent without
                            // one.
                            if (entry.getUuidFood() == null && entry.getAppUuidFood() != null) {
                                Food food = mFoodStorage.getFood(entry.getAppUuidFood());
                                if (food != null) {
                                    entry.setUuidFood(food.getUuid());
                                }
                            }
                        }

                        Observable<CustomMeal> observable;
                        // The server uuid decides the call, e.g. a meal made offline has none and
                        // is created, while one already pushed carries its uuid and is updated
                        // with its last-modified date.
                        if (dbCustomMeal.getUuid() == null) {
                            observable = network.create(dbCustomMeal);
                        } else {
                            observable = network.update(dbCustomMeal, dbCustomMeal.getLastModified());
                        }
                        return observable
                                .map(new Func1<CustomMeal, CustomMeal>() {
                                    @Override
                                    public CustomMeal call(CustomMeal remoteCustomMeal) {
                                        // only the server's uuid and date are taken
                                        dbCustomMeal.setUuid(remoteCustomMeal.getUuid());
                                        dbCustomMeal.setLastModified(remoteCustomMeal.getLastModified());
                                        // The meal read before the request, now with the server's
                                        // uuid and date, is what is written back to storage.
                                        CustomMeal newCustomMeal = storage.update(dbCustomMeal);
                                        syncObject.setState(SyncState.SYNCED);
                                        syncStorage.setSyncState(syncObject);
                                        // completed is called only after the SYNCED state is
                                        // stored, so it sees the final state.
                                        completed.call(syncObject);
                                        return newCustomMeal;
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CustomMeal>>() {
                                    @Override
                                    public Observable<? extends CustomMeal> call(Throwable throwable) {
                                        // The error is classified by handleSyncProblem, and the
                                        // chain then completes empty instead of erroring.
                                        handleSyncProblem(dbCustomMeal, syncObject, throwable, completed);
                                        return Observable.empty();
                                    }
                                });
                    }
                });

        eventQueuesManager.subscribeSubject(syncObservable);
    }

    @Override
    public void handleNetworkUpdate(final SyncObject syncObject, final Action1<SyncObject> completed) {
        // the same as the create: a custom meal without server uuid is created, else updated
        handleNetworkCreate(syncObject, completed);
    }

    @Override
    public void handleNetworkDelete(final SyncObject syncObject, final Action1<SyncObject> completed) {
        // The deferred chain emits an app uuid string, so it runs on the delete subject like
        // delete itself.
        Observable<String> syncObservable = storageGetToObservable(syncObject.getAppUuid())
                .flatMap(new Func1<CustomMeal, Observable<String>>() {
                    @Override
                    public Observable<String> call(final CustomMeal dbCustomMeal) {
                        if (dbCustomMeal == null) {
                            AppLog.w("Custom meal has been already deleted!");
                            syncObject.setState(SyncState.SYNCED);
                            syncStorage.setSyncState(syncObject);
                            completed.call(syncObject);
                            return Observable.empty();
                        }

                        //items that have not yet been synced, so they wont be found on the backend
                        if (dbCustomMeal.getUuid() == null) {
                            // Such a meal is only removed locally, and the operation is closed as
                            // SYNCED.
                            return storageDeleteToObservable(dbCustomMeal, completed, syncObject);
                        }
                        // The last-modified date goes with the request; the local meal is removed
                        // only once the server call has emitted.
                        return network.delete(dbCustomMeal, dbCustomMeal.getLastModified())
                                .flatMap(new Func1<Boolean, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(Boolean aBoolean) {
                                        return storageDeleteToObservable(dbCustomMeal, completed, syncObject);
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(Throwable throwable) {
                                        handleSyncProblem(dbCustomMeal, syncObject, throwable, completed);
                                        return Observable.empty();
                                    }
                                });
                    }
                });

        eventQueuesManager.subscribeDeleteSubject(syncObservable);
    }

    @Override
    public void mergeSync(Sync sync) {
        // A pull with no custom meal list leaves local meals untouched, whereas an empty list
        // deletes every synced meal without a pending operation.
        if (sync.getCustomMeals() == null) {
            return;
        }
        // Any exception from storage or the merge is logged and swallowed, so it does not
        // propagate to the caller of mergeSync.
        try {
            mergeLists(sync.getCustomMeals(), storage.getAll(null));
        } catch (Exception e) {
            AppLog.e("Error merging custom meals", e);
        }
    }

    /**
     * Merges the server's custom meals into the local ones.
     * - a remote custom meal not known locally is created
     * - a known one is overwritten, unless it has local changes waiting for the push
     * - a synced local custom meal missing remotely was deleted there: it is deleted, unless it has local
     * changes waiting for the push
     */
    @Override
    public void mergeLists(List<CustomMeal> remoteList, List<CustomMeal> localList) {
        // Collected for the deletion pass over the local list below.
        Set<String> remoteUuids = new HashSet<>();
        for (CustomMeal remoteCustomMeal : remoteList) {
            remoteUuids.add(remoteCustomMeal.getUuid());
            CustomMeal localCustomMeal = null;
            // Matching is by server uuid with a linear scan; a local meal never pushed has no uuid
            // and so matches no remote one.
            for (CustomMeal tmp : localList) {
                if (tmp.getUuid() != null && tmp.getUuid().equals(remoteCustomMeal.getUuid())) {
                    localCustomMeal = tmp;
                    break;
                }
            }

            if (localCustomMeal == null) {
                storage.create(remoteCustomMeal);
            } else if (syncStorage.getCurrentOperation(localCustomMeal.getAppUuid()).equals(Operation.NONE)) {
                // The remote meal takes the local app uuid and db id, so it replaces the local
                // meal under the same keys its sync records use.
                remoteCustomMeal.setAppUuid(localCustomMeal.getAppUuid());
                remoteCustomMeal.setDbId(localCustomMeal.getDbId());
                // An empty entry list from the server does not clear the meal; the local entries
                // are kept.
                if (remoteCustomMeal.getEntries().isEmpty()) {
                    remoteCustomMeal.setEntries(localCustomMeal.getEntries());
                }
                storage.update(remoteCustomMeal);
            }
        }
        // Example: remote {A, B}, local {A, C, D}, none with a pending operation, D never pushed:
        // A is overwritten, B created, C deleted, and D kept since it has no uuid.
        for (CustomMeal localCustomMeal : localList) {
            if (localCustomMeal.getUuid() != null && !remoteUuids.contains(localCustomMeal.getUuid())
                    && syncStorage.getCurrentOperation(localCustomMeal.getAppUuid()).equals(Operation.NONE)) {
                storage.delete(localCustomMeal);
            }
        }
    }

    /**
     * Storage keeps meals with a pending DELETE until the server confirms, so they are dropped
     * from the list here, with one pending-operation lookup per meal.
     */
    private List<CustomMeal> getAllNotDeleted() {
        List<CustomMeal> customMeals = storage.getAll(null);
        for (Iterator<CustomMeal> iterator = customMeals.iterator(); iterator.hasNext(); ) {
            CustomMeal tmp = iterator.next();
            if (syncStorage.getCurrentOperation(tmp.getAppUuid()).equals(Operation.DELETE)) {
                iterator.remove();
            }
        }
        return customMeals;
    }

    /**
     * Final step of a delete push: the operation is closed as SYNCED and completed is called even
     * when the local removal fails; the app uuid is emitted only on success.
     */
    private Observable<String> storageDeleteToObservable(final CustomMeal customMeal, final Action1<SyncObject> completed,
                                                         final SyncObject sync) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                boolean success = storage.delete(customMeal);
                sync.setState(SyncState.SYNCED);
                syncStorage.setSyncState(sync);
                completed.call(sync);
                if (success) {
                    subscriber.onNext(customMeal.getAppUuid());
                } else {
                    AppLog.w("Custom meal " + customMeal + " could not be deleted from storage");
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the stored meal or null when none exists; the callers' flatMap bodies branch on that
     * null.
     */
    private Observable<CustomMeal> storageGetToObservable(final String appUuid) {
        return Observable.create(new Observable.OnSubscribe<CustomMeal>() {
            @Override
            public void call(Subscriber<? super CustomMeal> subscriber) {
                CustomMeal newCustomMeal = storage.get(appUuid);
                subscriber.onNext(newCustomMeal);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sorts a push error into three outcomes, each of which calls completed with the sync object.
     */
    private Observable handleSyncProblem(final CustomMeal customMeal, final SyncObject syncObject, Throwable throwable,
                                         final Action1<SyncObject> completed) {
        Observable observable;
        // An error that RetrofitUtils still counts as a successful operation closes it as SYNCED.
        if (RetrofitUtils.wasOperationSucessful(throwable)) {
            AppLog.w("Operation was successful, but responded with message: " + throwable.getMessage());
            syncObject.setState(SyncState.SYNCED);
            syncStorage.setSyncState(syncObject);
            completed.call(syncObject);
            observable = Observable.just(customMeal);
        } else if (RetrofitUtils.isNetworkError(throwable) || RetrofitUtils.isServerDown(throwable)) {
            //network error or server not reachable
            AppLog.w("Skipping syncing of object, network or service problem: " + throwable.getMessage());
            // The meal and its pending records are left as they are, marked NOT_SYNCED.
            syncObject.setState(SyncState.NOT_SYNCED);
            syncStorage.setSyncState(syncObject);
            completed.call(syncObject);
            observable = Observable.empty();
        } else {
            AppLog.e("Failed to synchronize custom meal " + customMeal + ", error code: " + throwable.getMessage());
            // Any other error removes the meal's pending records and the local meal, reports the
            // status code and passes CONFLICT to completed.
            syncStorage.deleteAll(customMeal.getAppUuid());
            storage.delete(customMeal);
            mNetworkErrorHelper.notifyNetworkError(RetrofitUtils.getStatusCode(throwable));
            syncObject.setState(SyncState.CONFLICT);
            completed.call(syncObject);
            AppLog.e("Error syncing custom meal: " + customMeal + " Error: " + throwable.getMessage(), throwable);
            observable = Observable.error(new OperationFailedException(syncObject.getAppUuid(), syncObject.getOperation()));
        }
        return observable;
    }
}
