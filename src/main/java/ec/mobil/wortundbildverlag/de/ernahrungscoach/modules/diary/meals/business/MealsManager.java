/*
 * Keeps the local meal store and the pending sync operations in step, and runs every public
 * operation as an rx Observable handed to the EventQueuesManager. Local changes are written to
 * storage first, then recorded per appUuid in SyncPersistence, and the RequestsSubject is told
 * there is new work. The handleNetwork methods take a queued SyncObject, load the stored meal by
 * its appUuid, call MealsNetwork, and then set the SyncObject's state and call the completed
 * callback. A pending DELETE hides a meal or entry from the reads here, so a deletion shows at
 * once although the stored row is removed only after the push. mergeLists applies pulled diaries
 * but leaves alone meals that have local operations waiting.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DiaryResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.exceptions.OperationFailedException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsNetwork;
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
 * Handles the meals of the diary: local store, queueing of the changes for the push sync,
 * the network part of the push and the merge of the pulled diaries.
 * A day has at most one breakfast, lunch and dinner ({@link Meal#isMainMeal()}), and any number
 * of optional meals.
 */
@ApplicationScope
public class MealsManager implements DiaryItemManager<Meal> {

    @Inject
    Persistence<Meal> storage;
    /**
     * Stores one current operation per appUuid; NONE means nothing is waiting for the push, and
     * DELETE makes get, getAll, findMainMeal and the entry sums skip the item.
     */
    @Inject
    SyncPersistence syncStorage;
    @Inject
    MealsNetwork network;
    @Inject
    EventQueuesManager<Meal> eventQueuesManager;
    @Inject
    MealEntriesManager mMealEntriesManager;
    @Inject
    RequestsSubject mRequestsSubject;
    @Inject
    NetworkErrorHelper mNetworkErrorHelper;

    @Inject
    public MealsManager() {
    }

    /**
     * Stores a new meal, with the entries it already holds. A main meal that the day already has
     * is not created twice: the existing one is published instead, and gets the given entries.
     */
    @Override
    public void create(final Meal meal) {
        // Checks run synchronously at call time, so the caller gets the exception directly instead
        // of through the event queue.
        if (meal == null || meal.getType() == null || meal.getDate() == null) {
            throw new IllegalArgumentException("Create meal: meal, its type nor its date cannot be null!");
        }

        // A meal with a db id counts as already stored, so creating it again would add a second
        // row for the same meal.
        if (meal.getDbId() != null) {
            AppLog.w("[create] >>> Meal already has a valid db-id! Skipping creation ...");
            return;
        }

        // The appUuid keys both the stored row and its pending sync operations, so a meal without
        // one cannot be stored or pushed.
        if (meal.getAppUuid() == null) {
            AppLog.w("[create] >>> Meal-app-uuid is null !!! Generating a new one. Meal: " + meal);
            meal.setAppUuid(UUID.randomUUID().toString());
        }

        // Observable.create is lazy: nothing is read or stored until the EventQueuesManager
        // subscribes to this observable.
        Observable<Meal> createObservable = Observable.create(new Observable.OnSubscribe<Meal>() {
            @Override
            public void call(Subscriber<? super Meal> subscriber) {
                // The meal's own appUuid is excluded so it cannot match itself. Example: a second
                // breakfast for a day that already has one is not stored; its entries move onto
                // the existing breakfast.
                Meal existing = findMainMeal(meal.getDate(), meal.getType(), meal.getAppUuid());
                if (existing != null) {
                    AppLog.w(meal.getType() + " for day: " + meal.getDate() + " already exists!! Create skipped!!");
                    for (MealEntry entry : meal.getEntries()) {
                        // Each entry is pointed at the existing meal's db id and created through
                        // MealEntriesManager, which records the entry's own sync operation; the
                        // given meal itself is never stored.
                        entry.setMealDbId(existing.getDbId());
                        mMealEntriesManager.create(entry);
                    }
                    subscriber.onNext(existing);
                    subscriber.onCompleted();
                    return;
                }

                Meal newMeal = storage.create(meal);

                // The meal and each of its entries get their own CREATE operation, because entries
                // are pushed separately from the meal.
                syncStorage.addPendingOperation(meal.getAppUuid(), Operation.CREATE, SyncObject.ObjectType.MEAL);
                for (MealEntry entry : newMeal.getEntries()) {
                    syncStorage.addPendingOperation(entry.getAppUuid(), Operation.CREATE, SyncObject.ObjectType.MEAL_ENTRY);
                }
                //Notify that we have a new job to do
                mRequestsSubject.notifyNewRequest();
                // The meal returned by storage is published, not the argument, so subscribers see
                // what was actually stored.
                subscriber.onNext(newMeal);
                subscriber.onCompleted();
            }
        });
        eventQueuesManager.subscribeSubject(createObservable);
    }

    /**
     * Stores the meal's date, block, type and skipped state; its entries stay as they are.
     * A main meal moved onto a day that already has one of its type replaces that one.
     */
    @Override
    public void update(final Meal meal) {
        // Unlike create, an update needs the dbId and appUuid of a meal that is already stored.
        if (meal == null || meal.getAppUuid() == null || meal.getDbId() == null || meal.getType() == null
                || meal.getDate() == null) {
            throw new IllegalArgumentException("Update meal: meal, appUuid, dbId, type nor date cannot be null.");
        }

        Observable<Meal> updateObservable = Observable.create(new Observable.OnSubscribe<Meal>() {
            @Override
            public void call(Subscriber<? super Meal> subscriber) {
                Meal existing = storage.get(meal.getAppUuid());
                // A meal removed from storage or already queued for deletion is not brought back;
                // the observable completes without a value.
                if (existing == null || syncStorage.getCurrentOperation(meal.getAppUuid()).equals(Operation.DELETE)) {
                    AppLog.w("Meal " + meal + " doesn't exist anymore!! Update skipped!!");
                    subscriber.onCompleted();
                    return;
                }

                // Example: lunch moved from Monday to a Tuesday that already has a lunch;
                // Tuesday's lunch and its entries are marked DELETE, and the moved lunch takes its
                // place.
                Meal replaced = findMainMeal(meal.getDate(), meal.getType(), meal.getAppUuid());
                if (replaced != null) {
                    // queued before the update, so the push sends the delete first
                    AppLog.i("Meal " + meal + " replaces " + replaced);
                    markDeleted(replaced.getAppUuid());
                    // The replaced meal's appUuid is published on the delete stream, just as
                    // delete() does, so listeners drop it.
                    eventQueuesManager.subscribeDeleteSubject(Observable.just(replaced.getAppUuid()));
                }

                // Only these four fields are copied onto the stored meal; its uuid and
                // lastModified from the server stay as they were.
                existing.setDate(meal.getDate());
                existing.setBlock(meal.getBlock());
                existing.setType(meal.getType());
                existing.setSkipped(meal.isSkipped());
                // the entries are stored on their own
                existing.setEntries(new ArrayList<MealEntry>());
                Meal newMeal = storage.update(existing);

                syncStorage.addPendingOperation(meal.getAppUuid(), Operation.UPDATE, SyncObject.ObjectType.MEAL);
                //Notify that we have a new job to do
                mRequestsSubject.notifyNewRequest();
                // Entries queued for deletion are filtered out and the totals recomputed before
                // the meal is published.
                subscriber.onNext(withoutDeletedEntries(newMeal));
                subscriber.onCompleted();
            }
        });
        eventQueuesManager.subscribeSubject(updateObservable);
    }

    /**
     * Marks the meal and its entries for deletion; they leave the storage once the server has
     * deleted the meal.
     */
    @Override
    public void delete(final Meal meal) {
        if (meal == null || meal.getAppUuid() == null) {
            throw new IllegalArgumentException("Delete meal: meal nor appUuid cannot be null.");
        }

        Observable<String> deleteObservable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Nothing leaves storage here; handleNetworkDelete removes the meal after the
                // server has deleted it, while the DELETE operations already hide it from reads.
                markDeleted(meal.getAppUuid());
                mRequestsSubject.notifyNewRequest();
                subscriber.onNext(meal.getAppUuid());
                subscriber.onCompleted();
            }
        });
        // Deletions go through the delete stream and publish only the appUuid, not a meal.
        eventQueuesManager.subscribeDeleteSubject(deleteObservable);
    }

    /**
     * Publishes the stored meal with its entries that are not being deleted.
     */
    @Override
    public void get(final Meal meal) {
        if (meal == null || meal.getAppUuid() == null) {
            throw new IllegalArgumentException("Get meal: meal nor appUuid cannot be null.");
        }

        Observable<Meal> getObservable = Observable.create(new Observable.OnSubscribe<Meal>() {
            @Override
            public void call(Subscriber<? super Meal> subscriber) {
                Operation operation = syncStorage.getCurrentOperation(meal.getAppUuid());
                Meal newMeal = storage.get(meal.getAppUuid());
                // A meal being deleted or no longer stored produces no value; the observable only
                // completes, so subscribers get nothing.
                if (operation.equals(Operation.DELETE) || newMeal == null) {
                    AppLog.w("Requested meal that is being deleted");
                } else {
                    subscriber.onNext(withoutDeletedEntries(newMeal));
                }
                subscriber.onCompleted();
            }
        });
        eventQueuesManager.subscribeSubject(getObservable);
    }

    @Override
    public void getAll(final String date, final Integer block) {
        Observable<Response<Meal>> getAllObservable = storageGetAllToObservable(date, block)
                .map(new Func1<List<Meal>, Response<Meal>>() {
                    @Override
                    public Response<Meal> call(List<Meal> meals) {
                        // An explicit iterator is used because removing from the list inside a
                        // for-each loop would throw ConcurrentModificationException.
                        for (Iterator<Meal> iterator = meals.iterator(); iterator.hasNext(); ) {
                            Meal tmp = iterator.next();
                            Operation operation = syncStorage.getCurrentOperation(tmp.getAppUuid());
                            if (operation.equals(Operation.DELETE)) {
                                AppLog.i("Removed deleted meal from requested list");
                                iterator.remove();
                            } else {
                                // withoutDeletedEntries changes the meal in place, so the list
                                // entry itself gets the filtered entries and totals.
                                withoutDeletedEntries(tmp);
                            }
                        }
                        // The response carries the requested block and date along with the
                        // filtered meals.
                        return new DiaryResponse<>(block, date, meals);
                    }
                });

        eventQueuesManager.subscribeListSubject(getAllObservable);
    }

    @Override
    public void handleNetworkCreate(final SyncObject syncObject, final Action1<SyncObject> completed) {
        // Create and update pushes share this path; the stored meal is read at push time, so later
        // local edits are sent too.
        Observable<Meal> syncObservable = storageGetToObservable(syncObject.getAppUuid())
                .flatMap(new Func1<Meal, Observable<Meal>>() {
                    @Override
                    public Observable<Meal> call(final Meal dbMeal) {
                        // The meal was removed locally before the push ran, so the operation is
                        // marked SYNCED and is not tried again.
                        if (dbMeal == null) {
                            AppLog.w("Meal has been already deleted!");
                            syncObject.setState(SyncState.SYNCED);
                            syncStorage.setSyncState(syncObject);
                            completed.call(syncObject);
                            return Observable.empty();
                        }
                        Observable<Meal> observable;
                        // A meal without a server uuid was never sent, so it is created; otherwise
                        // it is updated, passing lastModified.
                        if (dbMeal.getUuid() == null) {
                            observable = network.create(dbMeal);
                        } else {
                            observable = network.update(dbMeal, dbMeal.getLastModified());
                        }
                        return observable
                                .map(new Func1<Meal, Meal>() {
                                    @Override
                                    public Meal call(Meal remoteMeal) {
                                        // the meal may have been edited meanwhile: only the server's uuid and date are taken
                                        Meal newMeal = storage.get(dbMeal.getAppUuid());
                                        // If the meal was removed while the request ran, the copy
                                        // read at push time is published and nothing is stored.
                                        if (newMeal == null) {
                                            newMeal = dbMeal;
                                        } else {
                                            newMeal.setUuid(remoteMeal.getUuid());
                                            newMeal.setLastModified(remoteMeal.getLastModified());
                                            // the entries are synced and stored on their own
                                            newMeal.setEntries(new ArrayList<MealEntry>());
                                            newMeal = storage.update(newMeal);
                                        }
                                        // The SyncObject becomes SYNCED only after the server's
                                        // uuid and lastModified are stored, and completed is
                                        // called after that.
                                        syncObject.setState(SyncState.SYNCED);
                                        syncStorage.setSyncState(syncObject);
                                        completed.call(syncObject);
                                        return withoutDeletedEntries(newMeal);
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Meal>>() {
                                    @Override
                                    public Observable<? extends Meal> call(Throwable throwable) {
                                        handleSyncProblem(dbMeal, syncObject, throwable, completed);
                                        return Observable.empty();
                                    }
                                });
                    }
                });

        eventQueuesManager.subscribeSubject(syncObservable);
    }

    @Override
    public void handleNetworkUpdate(final SyncObject syncObject, final Action1<SyncObject> completed) {
        // the same as the create: a meal without server uuid is created, else updated
        handleNetworkCreate(syncObject, completed);
    }

    @Override
    public void handleNetworkDelete(final SyncObject syncObject, final Action1<SyncObject> completed) {
        // The stored row is still present at this point, because delete() only marked it.
        Observable<String> syncObservable = storageGetToObservable(syncObject.getAppUuid())
                .flatMap(new Func1<Meal, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Meal dbMeal) {
                        if (dbMeal == null) {
                            AppLog.w("Meal has been already deleted!");
                            syncObject.setState(SyncState.SYNCED);
                            syncStorage.setSyncState(syncObject);
                            completed.call(syncObject);
                            return Observable.empty();
                        }

                        //items that have not yet been synced, so they wont be found on the backend
                        if (dbMeal.getUuid() == null) {
                            return storageDeleteToObservable(dbMeal, completed, syncObject);
                        }
                        // The local row and its sync operations are removed only after the server
                        // confirms, via storageDeleteToObservable.
                        return network.delete(dbMeal, dbMeal.getLastModified())
                                .flatMap(new Func1<Boolean, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(Boolean aBoolean) {
                                        return storageDeleteToObservable(dbMeal, completed, syncObject);
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(Throwable throwable) {
                                        handleSyncProblem(dbMeal, syncObject, throwable, completed);
                                        return Observable.empty();
                                    }
                                });
                    }
                });

        eventQueuesManager.subscribeDeleteSubject(syncObservable);
    }

    @Override
    public void mergeSync(Sync sync) {
        // Each day is merged on its own; mergeSync(Diary) catches its exceptions, so a failing day
        // does not stop the rest.
        for (Diary diary : sync.getDiaryList()) {
            mergeSync(diary);
        }
    }

    public void mergeSync(Diary diary) {
        try {
            // Every stored meal of the diary's date, read with the same arguments findMainMeal
            // uses.
            List<Meal> localList = storage.getAll(diary.getDate(), null, true, null);
            List<Meal> remoteList = new ArrayList<>();
            // A diary with no meal list counts as an empty list, so each synced local meal of that
            // day with no pending operation is then deleted.
            if (diary.getMeals() != null) {
                remoteList.addAll(diary.getMeals());
            }
            mergeLists(remoteList, localList);
        } catch (Exception e) {
            AppLog.e("Error merging meals", e);
        }
    }

    /**
     * Merges the server's meals of a day into the local ones.
     * - a remote meal not known locally is created with its entries
     * - a known one is overwritten, unless it has local changes waiting for the push; its
     * entries are merged by the {@link MealEntriesManager}
     * - a synced local meal missing remotely was deleted there: it is deleted, unless it has local
     * changes waiting for the push
     */
    @Override
    public void mergeLists(List<Meal> remoteList, List<Meal> localList) {
        // The server uuids are collected during the first pass, and the second pass uses them to
        // find local meals that are missing on the server.
        Set<String> remoteUuids = new HashSet<>();
        for (Meal remoteMeal : remoteList) {
            remoteUuids.add(remoteMeal.getUuid());
            Meal localMeal = null;
            // A linear search by server uuid; local meals that were never pushed have no uuid and
            // never match.
            for (Meal tmp : localList) {
                if (tmp.getUuid() != null && tmp.getUuid().equals(remoteMeal.getUuid())) {
                    localMeal = tmp;
                    break;
                }
            }

            if (localMeal == null) {
                storage.create(remoteMeal);
            } else {
                // The remote entries are saved before setEntries clears them, so they can still be
                // passed to the entries merge.
                List<MealEntry> remoteEntries = remoteMeal.getEntries();
                // Only a meal with nothing pending takes the server's data; a pending local change
                // wins and reaches the server with the next push.
                if (syncStorage.getCurrentOperation(localMeal.getAppUuid()).equals(Operation.NONE)) {
                    // The local appUuid and dbId are kept, so the same stored row is updated and
                    // its sync operations stay attached.
                    remoteMeal.setAppUuid(localMeal.getAppUuid());
                    remoteMeal.setDbId(localMeal.getDbId());
                    remoteMeal.setEntries(new ArrayList<MealEntry>());
                    storage.update(remoteMeal);
                }
                // Entries are merged even when the meal itself keeps its local data.
                mMealEntriesManager.mergeMeal(localMeal, remoteEntries);
            }
        }
        for (Meal localMeal : localList) {
            // Meals never pushed (no uuid) and meals with pending operations are kept, so local
            // work is not lost.
            if (localMeal.getUuid() != null && !remoteUuids.contains(localMeal.getUuid())
                    && syncStorage.getCurrentOperation(localMeal.getAppUuid()).equals(Operation.NONE)) {
                storage.delete(localMeal);
            }
        }
    }

    /**
     * Queues the deletion of the stored meal and of its entries.
     */
    private void markDeleted(String appUuid) {
        Meal existing = storage.get(appUuid);
        if (existing != null) {
            // Entries are marked only when the meal is still stored; the meal's own DELETE is
            // queued either way.
            for (MealEntry entry : existing.getEntries()) {
                syncStorage.addPendingOperation(entry.getAppUuid(), Operation.DELETE, SyncObject.ObjectType.MEAL_ENTRY);
            }
        }
        syncStorage.addPendingOperation(appUuid, Operation.DELETE, SyncObject.ObjectType.MEAL);
    }

    /**
     * Finds the stored main meal of the given type on the given day, other than the given one.
     *
     * @return the meal, or null for an optional meal or when the day has none
     */
    private Meal findMainMeal(String date, Meal.MealType type, String exceptAppUuid) {
        // Optional meals may occur any number of times a day, so they never conflict.
        if (type == Meal.MealType.OPTIONAL) {
            return null;
        }
        for (Meal tmp : storage.getAll(date, null, true, null)) {
            // The first stored meal of the same type found is returned, skipping the excluded
            // appUuid and any meal already queued for deletion.
            if (tmp.getType() == type && !tmp.getAppUuid().equals(exceptAppUuid)
                    && !syncStorage.getCurrentOperation(tmp.getAppUuid()).equals(Operation.DELETE)) {
                return tmp;
            }
        }
        return null;
    }

    /**
     * Removes the entries that are being deleted from the meal, and sums up the others.
     */
    private Meal withoutDeletedEntries(Meal meal) {
        // Example: entries of 300 energy/150 weight and 200/100, the second queued for DELETE,
        // leave one entry with totals of 300 and 150.
        List<MealEntry> entries = new ArrayList<>();
        long energy = 0;
        long weight = 0;
        for (MealEntry entry : meal.getEntries()) {
            if (!syncStorage.getCurrentOperation(entry.getAppUuid()).equals(Operation.DELETE)) {
                entries.add(entry);
                energy += entry.getEnergy();
                weight += entry.getWeight();
            }
        }
        meal.setEntries(entries);
        meal.setTotalEntries(entries.size());
        meal.setEnergy(energy);
        meal.setWeight(weight);
        return meal;
    }

    private Observable<String> storageDeleteToObservable(final Meal meal, final Action1<SyncObject> completed,
                                                         final SyncObject sync) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The sync operations are cleared and the SyncObject marked SYNCED even when the
                // storage delete fails; only the published appUuid depends on success.
                boolean success = storage.delete(meal);
                // nothing is left to sync for this meal
                syncStorage.deleteAll(meal.getAppUuid());
                sync.setState(SyncState.SYNCED);
                syncStorage.setSyncState(sync);
                completed.call(sync);
                if (success) {
                    subscriber.onNext(meal.getAppUuid());
                } else {
                    AppLog.w("Meal " + meal + " could not be deleted from storage");
                }
                subscriber.onCompleted();
            }
        });
    }

    private Observable<Meal> storageGetToObservable(final String appUuid) {
        return Observable.create(new Observable.OnSubscribe<Meal>() {
            @Override
            public void call(Subscriber<? super Meal> subscriber) {
                Meal newMeal = storage.get(appUuid);
                // The emitted value may be null when no meal has this appUuid; every caller's
                // flatMap checks for that.
                subscriber.onNext(newMeal);
                subscriber.onCompleted();
            }
        });
    }

    private Observable<List<Meal>> storageGetAllToObservable(final String date, final Integer block) {
        return Observable.create(new Observable.OnSubscribe<List<Meal>>() {
            @Override
            public void call(Subscriber<? super List<Meal>> subscriber) {
                List<Meal> list = storage.getAll(date, block, true, new HashSet<String>(0));
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sorts push failures into three cases: done on the server despite an error reply, a network
     * or server outage, and any other rejection.
     */
    private Observable handleSyncProblem(final Meal meal, final SyncObject syncObject, Throwable throwable,
                                         final Action1<SyncObject> completed) {
        Observable observable;
        // The server carried out the operation but replied with an error message, so the operation
        // counts as SYNCED.
        if (RetrofitUtils.wasOperationSucessful(throwable)) {
            AppLog.w("Operation was successful, but responded with message: " + throwable.getMessage());
            syncObject.setState(SyncState.SYNCED);
            syncStorage.setSyncState(syncObject);
            completed.call(syncObject);
            observable = Observable.just(meal);
        } else if (RetrofitUtils.isNetworkError(throwable) || RetrofitUtils.isServerDown(throwable)) {
            //network error or server not reachable
            AppLog.w("Skipping syncing of object, network or service problem: " + throwable.getMessage());
            // Outages leave the local meal and its pending operations untouched; only the state
            // NOT_SYNCED is stored.
            syncObject.setState(SyncState.NOT_SYNCED);
            syncStorage.setSyncState(syncObject);
            completed.call(syncObject);
            observable = Observable.empty();
        } else {
            AppLog.e("Failed to synchronize meal " + meal + ", error code: " + throwable.getMessage());
            // A rejected change is dropped locally: the meal's pending operations and its stored
            // row are removed, and the error code is reported through NetworkErrorHelper.
            syncStorage.deleteAll(meal.getAppUuid());
            storage.delete(meal);
            mNetworkErrorHelper.notifyNetworkError(RetrofitUtils.getStatusCode(throwable));
            // The CONFLICT state is set on the SyncObject and passed to completed; this branch
            // does not call setSyncState.
            syncObject.setState(SyncState.CONFLICT);
            completed.call(syncObject);
            AppLog.e("Error syncing meal: " + meal + " Error: " + throwable.getMessage(), throwable);
            observable = Observable.error(new OperationFailedException(syncObject.getAppUuid(), syncObject.getOperation()));
        }
        return observable;
    }
}
