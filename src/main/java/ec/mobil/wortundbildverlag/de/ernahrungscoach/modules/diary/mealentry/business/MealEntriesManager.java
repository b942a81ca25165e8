/*
 * Keeps meal entries in local storage and drives their two-way sync. The public create, update,
 * delete, get and getAll calls each wrap their work in an Observable that EventQueuesManager runs.
 * The change calls also record a pending operation in SyncPersistence and signal RequestsSubject.
 * The handleNetwork methods are the push side: they reload the stored entry, call
 * MealEntriesNetwork, and set the SyncObject's state before calling completed. mergeSync is the
 * pull side and matches server meals and entries to stored ones by server uuid. An entry's pending
 * operation decides throughout whether it is shown, pushed or overwritten.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DiaryResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.exceptions.OperationFailedException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.persistence.MealsStorage;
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
 * Handles the food entries of the meals: local store, queueing of the changes for the push sync,
 * the network part of the push and the merge of the pulled entries.
 */
@ApplicationScope
public class MealEntriesManager implements DiaryItemManager<MealEntry> {

    /**
     * Entries are looked up by app uuid, the local key. uuid is the server's key and stays null
     * until the first successful push.
     */
    @Inject
    Persistence<MealEntry> storage;
    @Inject
    SyncPersistence syncStorage;
    @Inject
    MealsStorage mMealStorage;
    @Inject
    MealEntriesNetwork network;
    @Inject
    FoodStorage mFoodStorage;
    /**
     * Runs the Observables built here. Observable.create is lazy, so none of their work happens
     * until this manager subscribes.
     */
    @Inject
    EventQueuesManager<MealEntry> eventQueuesManager;
    @Inject
    RequestsSubject mRequestsSubject;
    @Inject
    NetworkErrorHelper mNetworkErrorHelper;

    @Inject
    public MealEntriesManager() {
    }

    /**
     * Stores a new entry of the meal it names ({@link MealEntry#getMealDbId()}).
     */
    @Override
    public void create(final MealEntry mealEntry) {
        if (mealEntry == null) {
            throw new IllegalArgumentException("Create meal entry: meal entry is null!");
        }
        if (mealEntry.getMealDbId() == null) {
            throw new IllegalArgumentException("Create meal entry: the meal of " + mealEntry + " is not stored!");
        }

        if (mealEntry.getDbId() != null) {
            AppLog.w("[create] >>> Meal entry already has a valid db-id! Skipping creation ...");
            return;
        }

        if (mealEntry.getAppUuid() == null) {
            AppLog.w("[create] >>> Meal-entry-app-uuid is null !!! Generating a new one. Meal entry: " + mealEntry);
            mealEntry.setAppUuid(UUID.randomUUID().toString());
        }

        Observable<MealEntry> createObservable = Observable.create(new Observable.OnSubscribe<MealEntry>() {
            @Override
            public void call(Subscriber<? super MealEntry> subscriber) {
                Meal meal = getMeal(mealEntry);
                // A meal counts as gone when it is not found by its db id or when it has a pending
                // DELETE. getCurrentOperation's result is dereferenced here and throughout this
                // class, so it must return a value, not null, for every uuid.
                if (meal == null || syncStorage.getCurrentOperation(meal.getAppUuid()).equals(Operation.DELETE)) {
                    AppLog.w("Meal of meal entry " + mealEntry + " doesn't exist anymore!! Create skipped!!");
                    subscriber.onCompleted();
                    return;
                }
                // The row is stored before the pending CREATE is recorded, because the push
                // reloads the entry by app uuid and needs it to exist.
                MealEntry newMealEntry = storage.create(mealEntry);

                syncStorage.addPendingOperation(mealEntry.getAppUuid(), Operation.CREATE, SyncObject.ObjectType.MEAL_ENTRY);
                //Notify that we have a new job to do
                mRequestsSubject.notifyNewRequest();
                subscriber.onNext(newMealEntry);
                subscriber.onCompleted();
            }
        });
        // create returns before the entry is stored. The meal check above runs again at subscribe
        // time, because the meal may have been deleted while the work waited in the queue.
        eventQueuesManager.subscribeSubject(createObservable);
    }

    @Override
    public void update(final MealEntry mealEntry) {
        // All three keys are required: the app uuid finds the stored copy and its pending
        // operation, and the db id marks the entry as already stored.
        if (mealEntry == null || mealEntry.getAppUuid() == null || mealEntry.getDbId() == null) {
            throw new IllegalArgumentException("Update meal entry: meal entry, appUuid nor dbId cannot be null.");
        }

        Observable<MealEntry> updateObservable = Observable.create(new Observable.OnSubscribe<MealEntry>() {
            @Override
            public void call(Subscriber<? super MealEntry> subscriber) {
                MealEntry existing = storage.get(mealEntry.getAppUuid());
                // An entry already queued for deletion is not brought back by a late update.
                if (existing == null || syncStorage.getCurrentOperation(mealEntry.getAppUuid()).equals(Operation.DELETE)) {
                    AppLog.w("Meal entry " + mealEntry + " doesn't exist anymore!! Update skipped!!");
                    subscriber.onCompleted();
                    return;
                }
                // a parcelled entry comes without the server's modification date
                if (mealEntry.getLastModified() == null) {
                    mealEntry.setLastModified(existing.getLastModified());
                }
                // The meal link is taken from the stored copy so the row stays attached to its
                // meal, which getMeal needs at push time.
                if (mealEntry.getMealDbId() == null) {
                    mealEntry.setMealDbId(existing.getMealDbId());
                }
                MealEntry newMealEntry = storage.update(mealEntry);

                // handleNetworkUpdate pushes exactly like a create, so an UPDATE on an entry that
                // has not yet reached the server still creates it there.
                syncStorage.addPendingOperation(mealEntry.getAppUuid(), Operation.UPDATE, SyncObject.ObjectType.MEAL_ENTRY);
                //Notify that we have a new job to do
                mRequestsSubject.notifyNewRequest();
                subscriber.onNext(newMealEntry);
                subscriber.onCompleted();
            }
        });
        eventQueuesManager.subscribeSubject(updateObservable);
    }

    @Override
    public void delete(final MealEntry mealEntry) {
        if (mealEntry == null || mealEntry.getAppUuid() == null) {
            throw new IllegalArgumentException("Delete meal entry: meal entry nor appUuid cannot be null.");
        }

        // Only the DELETE is recorded here. From now on, get, getAll and update treat the entry as
        // gone, while the row stays in storage until handleNetworkDelete removes it.
        Observable<String> deleteObservable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // the entry is removed from the storage once the server has deleted it
                syncStorage.addPendingOperation(mealEntry.getAppUuid(), Operation.DELETE, SyncObject.ObjectType.MEAL_ENTRY);
                mRequestsSubject.notifyNewRequest();
                subscriber.onNext(mealEntry.getAppUuid());
                subscriber.onCompleted();
            }
        });
        // The delete queue carries the app uuid instead of the entry.
        eventQueuesManager.subscribeDeleteSubject(deleteObservable);
    }

    @Override
    public void get(final MealEntry mealEntry) {
        if (mealEntry == null || mealEntry.getAppUuid() == null) {
            throw new IllegalArgumentException("Get meal entry: meal entry nor appUuid cannot be null.");
        }

        Observable<MealEntry> getObservable = Observable.create(new Observable.OnSubscribe<MealEntry>() {
            @Override
            public void call(Subscriber<? super MealEntry> subscriber) {
                Operation operation = syncStorage.getCurrentOperation(mealEntry.getAppUuid());
                MealEntry newMealEntry = storage.get(mealEntry.getAppUuid());
                // Nothing is emitted for a deleted or missing entry, so subscribers see completion
                // only.
                if (operation.equals(Operation.DELETE) || newMealEntry == null) {
                    AppLog.w("Requested meal entry that is being deleted");
                } else {
                    subscriber.onNext(newMealEntry);
                }
                subscriber.onCompleted();
            }
        });
        eventQueuesManager.subscribeSubject(getObservable);
    }

    /**
     * Publishes the entries of all the meals of the day and/or block that are not being deleted.
     */
    @Override
    public void getAll(final String day, final Integer block) {
        Observable<Response<MealEntry>> getAllObservable = Observable.create(new Observable.OnSubscribe<Response<MealEntry>>() {
            @Override
            public void call(Subscriber<? super Response<MealEntry>> subscriber) {
                List<MealEntry> entries = new ArrayList<>();
                // Entries are collected through their meals, so all entries of a meal pending
                // DELETE are dropped at once. The loop below then drops single entries that are
                // pending DELETE.
                for (Meal meal : mMealStorage.getAll(day, block, true, new HashSet<String>(0))) {
                    if (!syncStorage.getCurrentOperation(meal.getAppUuid()).equals(Operation.DELETE)) {
                        entries.addAll(meal.getEntries());
                    }
                }
                for (Iterator<MealEntry> iterator = entries.iterator(); iterator.hasNext(); ) {
                    MealEntry tmp = iterator.next();
                    if (syncStorage.getCurrentOperation(tmp.getAppUuid()).equals(Operation.DELETE)) {
                        AppLog.i("Removed deleted meal entry from requested list");
                        iterator.remove();
                    }
                }
                // Block and day travel with the list, even when it is empty.
                subscriber.onNext(new DiaryResponse<>(block, day, entries));
                subscriber.onCompleted();
            }
        });

        eventQueuesManager.subscribeListSubject(getAllObservable);
    }

    @Override
    public void handleNetworkCreate(final SyncObject syncObject, final Action1<SyncObject> completed) {
        // The entry is reloaded by app uuid at push time, so the latest stored edit is sent rather
        // than the state at the time the operation was queued.
        Observable<MealEntry> syncObservable = storageGetToObservable(syncObject.getAppUuid())
                .flatMap(new Func1<MealEntry, Observable<MealEntry>>() {
                    @Override
                    public Observable<MealEntry> call(final MealEntry dbMealEntry) {
                        Meal meal = dbMealEntry == null ? null : getMeal(dbMealEntry);
                        // With no entry or no meal there is nothing to push. The pending operation
                        // is closed as SYNCED and no request is sent.
                        if (dbMealEntry == null || meal == null) {
                            AppLog.w("Meal entry or its meal has been already deleted!");
                            syncObject.setState(SyncState.SYNCED);
                            syncStorage.setSyncState(syncObject);
                            completed.call(syncObject);
                            return Observable.empty();
                        }
                        if (meal.getUuid() == null) {
                            // the meal has to reach the server first, try again with the next push
                            AppLog.w("Meal of " + dbMealEntry + " is not synced yet!");
                            // NOT_SYNCED leaves the operation pending, so a later push tries again
                            // once the meal has a server uuid.
                            syncObject.setState(SyncState.NOT_SYNCED);
                            syncStorage.setSyncState(syncObject);
                            completed.call(syncObject);
                            return Observable.empty();
                        }
                        // The null checks above rule out null in pushToNetwork, which dereferences
                        // both the meal and the entry.
                        return pushToNetwork(meal, dbMealEntry, syncObject, completed);
                    }
                });

        eventQueuesManager.subscribeSubject(syncObservable);
    }

    @Override
    public void handleNetworkUpdate(final SyncObject syncObject, final Action1<SyncObject> completed) {
        // the same as the create: an entry without server uuid is created, else updated
        handleNetworkCreate(syncObject, completed);
    }

    @Override
    public void handleNetworkDelete(final SyncObject syncObject, final Action1<SyncObject> completed) {
        Observable<String> syncObservable = storageGetToObservable(syncObject.getAppUuid())
                .flatMap(new Func1<MealEntry, Observable<String>>() {
                    @Override
                    public Observable<String> call(final MealEntry dbMealEntry) {
                        // Nothing is left to delete locally or on the server, so SYNCED closes the
                        // pending DELETE.
                        if (dbMealEntry == null) {
                            AppLog.w("Meal entry has been already deleted!");
                            syncObject.setState(SyncState.SYNCED);
                            syncStorage.setSyncState(syncObject);
                            completed.call(syncObject);
                            return Observable.empty();
                        }

                        Meal meal = getMeal(dbMealEntry);
                        //items that have not yet been synced, so they wont be found on the backend
                        if (dbMealEntry.getUuid() == null || meal == null || meal.getUuid() == null) {
                            // Only the stored row is removed, and no request is sent.
                            return storageDeleteToObservable(dbMealEntry, completed, syncObject);
                        }
                        // The stored last-modified date goes with the delete. On success the row
                        // is removed and the operation is marked SYNCED; on error,
                        // handleSyncProblem chooses the state.
                        return network.delete(meal, dbMealEntry, dbMealEntry.getLastModified())
                                .flatMap(new Func1<Boolean, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(Boolean aBoolean) {
                                        return storageDeleteToObservable(dbMealEntry, completed, syncObject);
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(Throwable throwable) {
                                        // Whatever handleSyncProblem decides, this stream ends
                                        // empty, so the delete queue never receives an error from
                                        // it.
                                        handleSyncProblem(dbMealEntry, syncObject, throwable, completed);
                                        return Observable.empty();
                                    }
                                });
                    }
                });

        eventQueuesManager.subscribeDeleteSubject(syncObservable);
    }

    @Override
    public void mergeSync(Sync sync) {
        // Each diary day of the pull is merged on its own.
        for (Diary diary : sync.getDiaryList()) {
            mergeSync(diary);
        }
    }

    public void mergeSync(Diary diary) {
        // A day that carries no meal list leaves its stored entries untouched, so none of them is
        // deleted.
        if (diary.getMeals() == null) {
            return;
        }
        try {
            // A remote meal is matched to a stored meal of the same date by server uuid. A remote
            // meal with no match, and any local meal without a uuid, is skipped, and its entries
            // are not stored.
            List<Meal> localMeals = mMealStorage.getAll(diary.getDate(), null, true, null);
            for (Meal remoteMeal : diary.getMeals()) {
                for (Meal localMeal : localMeals) {
                    if (localMeal.getUuid() != null && localMeal.getUuid().equals(remoteMeal.getUuid())) {
                        mergeMeal(localMeal, remoteMeal.getEntries());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A failure ends the merge of this day only; days merged earlier keep their changes,
            // and later days still run.
            AppLog.e("Error merging meal entries", e);
        }
    }

    /**
     * Merges the server's entries of a meal into the entries of the stored meal.
     *
     * @param localMeal     the stored meal, with its entries
     * @param remoteEntries the server's entries of that meal
     */
    public void mergeMeal(Meal localMeal, List<MealEntry> remoteEntries) {
        for (MealEntry remoteEntry : remoteEntries) {
            // Each remote entry gets the stored meal's db id before it is created or updated, so
            // getMeal can find its meal afterwards.
            remoteEntry.setMealDbId(localMeal.getDbId());
        }
        mergeLists(remoteEntries, localMeal.getEntries());
    }

    /**
     * Merges the server's entries of a meal into the local ones.
     * - a remote entry not known locally is created
     * - a known one is overwritten, unless it has local changes waiting for the push
     * - a synced local entry missing remotely was deleted there: it is deleted, unless it has local
     * changes waiting for the push
     */
    @Override
    public void mergeLists(List<MealEntry> remoteList, List<MealEntry> localList) {
        // Server uuids seen in this pull, used by the deletion pass below.
        Set<String> remoteUuids = new HashSet<>();
        for (MealEntry remoteEntry : remoteList) {
            remoteUuids.add(remoteEntry.getUuid());
            MealEntry localEntry = null;
            // Linear search, so the cost is remote count times local count. A local entry without
            // a server uuid never matches.
            for (MealEntry tmp : localList) {
                if (tmp.getUuid() != null && tmp.getUuid().equals(remoteEntry.getUuid())) {
                    localEntry = tmp;
                    break;
                }
            }

            if (localEntry == null) {
                // The remote entry is stored as given. No pending operation is recorded, so the
                // pulled entry is not pushed back.
                storage.create(remoteEntry);
            } else if (syncStorage.getCurrentOperation(localEntry.getAppUuid()).equals(Operation.NONE)) {
                // Copying the local keys onto the remote entry makes storage.update hit the stored
                // row instead of adding a new one.
                remoteEntry.setAppUuid(localEntry.getAppUuid());
                remoteEntry.setDbId(localEntry.getDbId());
                // the replacement is only known by the app
                remoteEntry.setRevert(localEntry.getRevert());
                storage.update(remoteEntry);
            }
        }
        // Example: local entries with uuids a, b and c, remote entries a and b, nothing pending: c
        // is deleted. Had c a pending UPDATE, it would stay. Entries never pushed (uuid null) are
        // never deleted here.
        for (MealEntry localEntry : localList) {
            if (localEntry.getUuid() != null && !remoteUuids.contains(localEntry.getUuid())
                    && syncStorage.getCurrentOperation(localEntry.getAppUuid()).equals(Operation.NONE)) {
                storage.delete(localEntry);
            }
        }
    }

    /**
     * Sends a stored entry to the server: created when it has no server uuid yet, else updated.
     */
    private Observable<MealEntry> pushToNetwork(final Meal meal, final MealEntry dbMealEntry, final SyncObject syncObject,
                                                final Action1<SyncObject> completed) {
        // an own food created offline got its server uuid only with its own sync
        if (dbMealEntry.getUuidFood() == null && dbMealEntry.getAppUuidFood() != null) {
            // If the food is not stored, the food uuid stays null for this request.
            Food food = mFoodStorage.getFood(dbMealEntry.getAppUuidFood());
            if (food != null) {
                dbMealEntry.setUuidFood(food.getUuid());
            }
        }

        Observable<MealEntry> observable;
        // No server uuid means the server has never received the entry, so it is created there. A
        // pending UPDATE on such an entry also ends up here.
        if (dbMealEntry.getUuid() == null) {
            observable = network.create(meal, dbMealEntry);
        } else {
            observable = network.update(meal, dbMealEntry, dbMealEntry.getLastModified());
        }

        return observable
                .map(new Func1<MealEntry, MealEntry>() {
                    @Override
                    public MealEntry call(MealEntry remoteMealEntry) {
                        // the entry may have been edited meanwhile: only the server's uuid and date are taken
                        MealEntry newMealEntry = storage.get(dbMealEntry.getAppUuid());
                        // If the row was deleted while the request ran, nothing is written back
                        // and the copy that was sent is returned.
                        if (newMealEntry == null) {
                            newMealEntry = dbMealEntry;
                        } else {
                            newMealEntry.setUuid(remoteMealEntry.getUuid());
                            newMealEntry.setLastModified(remoteMealEntry.getLastModified());
                            // Keeps the food uuid resolved above when the reloaded row still lacks
                            // one.
                            if (newMealEntry.getUuidFood() == null) {
                                newMealEntry.setUuidFood(dbMealEntry.getUuidFood());
                            }
                            newMealEntry = storage.update(newMealEntry);
                        }
                        // The operation is marked SYNCED and completed is called only after
                        // storage holds the server's uuid and date.
                        syncObject.setState(SyncState.SYNCED);
                        syncStorage.setSyncState(syncObject);
                        completed.call(syncObject);
                        return newMealEntry;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends MealEntry>>() {
                    @Override
                    public Observable<? extends MealEntry> call(Throwable throwable) {
                        // Errors are turned into sync states and this stream ends empty, so the
                        // queue sees no error.
                        handleSyncProblem(dbMealEntry, syncObject, throwable, completed);
                        return Observable.empty();
                    }
                });
    }

    private Meal getMeal(MealEntry mealEntry) {
        // Returns null for an entry with no meal link instead of querying. The Long db id is
        // unboxed for MealsStorage.get.
        return mealEntry.getMealDbId() == null ? null : mMealStorage.get(mealEntry.getMealDbId().longValue());
    }

    private Observable<String> storageDeleteToObservable(final MealEntry mealEntry, final Action1<SyncObject> completed,
                                                         final SyncObject sync) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The SYNCED state and the completed call happen whether or not the row was
                // removed. Only the emitted app uuid depends on success.
                boolean success = storage.delete(mealEntry);
                sync.setState(SyncState.SYNCED);
                syncStorage.setSyncState(sync);
                completed.call(sync);
                if (success) {
                    subscriber.onNext(mealEntry.getAppUuid());
                } else {
                    AppLog.w("Meal entry " + mealEntry + " could not be deleted from storage");
                }
                subscriber.onCompleted();
            }
        });
    }

    private Observable<MealEntry> storageGetToObservable(final String appUuid) {
        return Observable.create(new Observable.OnSubscribe<MealEntry>() {
            @Override
            public void call(Subscriber<? super MealEntry> subscriber) {
                MealEntry newMealEntry = storage.get(appUuid);
                // A missing entry is emitted as null rather than skipped, so the flatMap callers
                // above receive it and take their null branch.
                subscriber.onNext(newMealEntry);
                subscriber.onCompleted();
            }
        });
    }

    private Observable handleSyncProblem(final MealEntry mealEntry, final SyncObject syncObject, Throwable throwable,
                                         final Action1<SyncObject> completed) {
        Observable observable;
        // There are three outcomes. An error that RetrofitUtils still counts as a completed
        // operation is treated as success; a network error or a server that is down leaves the
        // operation NOT_SYNCED for a later push; any other error drops the entry.
        if (RetrofitUtils.wasOperationSucessful(throwable)) {
            AppLog.w("Operation was successful, but responded with message: " + throwable.getMessage());
            syncObject.setState(SyncState.SYNCED);
            syncStorage.setSyncState(syncObject);
            completed.call(syncObject);
            observable = Observable.just(mealEntry);
        } else if (RetrofitUtils.isNetworkError(throwable) || RetrofitUtils.isServerDown(throwable)) {
            //network error or server not reachable
            AppLog.w("Skipping syncing of object, network or service problem: " + throwable.getMessage());
            syncObject.setState(SyncState.NOT_SYNCED);
            syncStorage.setSyncState(syncObject);
            completed.call(syncObject);
            observable = Observable.empty();
        } else {
            AppLog.e("Failed to synchronize meal entry " + mealEntry + ", error code: " + throwable.getMessage());
            // All pending operations and the stored row are discarded, so the rejected change is
            // not pushed again. The user is told through NetworkErrorHelper with the response's
            // status code.
            syncStorage.deleteAll(mealEntry.getAppUuid());
            storage.delete(mealEntry);
            mNetworkErrorHelper.notifyNetworkError(RetrofitUtils.getStatusCode(throwable));
            // Unlike the other branches, CONFLICT is not written to SyncPersistence; it only
            // reaches completed.
            syncObject.setState(SyncState.CONFLICT);
            completed.call(syncObject);
            AppLog.e("Error syncing meal entry: " + mealEntry + " Error: " + throwable.getMessage(), throwable);
            observable = Observable.error(new OperationFailedException(syncObject.getAppUuid(), syncObject.getOperation()));
        }
        // Both callers in this class ignore this Observable and resume with an empty one, so the
        // error built above does not reach their streams.
        return observable;
    }
}
