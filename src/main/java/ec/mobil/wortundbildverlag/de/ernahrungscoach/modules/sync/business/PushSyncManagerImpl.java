/*
 * Pushes locally pending sync records to the server one at a time, then may hand off to a pull
 * sync, with each round started by a tick from RequestsSubject. Each tick reaches call, which sets
 * refreshQueue and, if the manager is not STOPPED and startProcessing claims the processing flag,
 * runs processNext. processNext reloads the queue from SyncPersistence, polls one SyncObject and
 * passes it to the SyncMerger registered for its type. The completed callback then picks the next
 * step from the returned state, so the round moves forward through callbacks rather than in one
 * loop. mStartedProcesses counts push or pull operations still running, so getFinishedObservable
 * can tell when the last one ends.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import android.content.Context;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.SyncMerger;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier.ForApplication;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

@ApplicationScope
public class PushSyncManagerImpl implements PushSyncManager, Action1<Boolean> {

    private static final int MAX_PUSH_RETRIES = 5;
    @Inject
    @ForApplication
    Context context;
    @Inject
    PullSyncManager pullSyncManager;
    @Inject
    MealsManager mealsManager;
    @Inject
    CustomMealsManager customMealsManager;
    @Inject
    BeveragesManager beveragesManager;
    @Inject
    MealEntriesManager mealEntriesManager;
    @Inject
    WeightManager weightManager;
    @Inject
    FoodManager foodManager;
    @Inject
    UserManager userManager;
    @Inject
    SyncPersistence syncStorage;
    @Inject
    RequestsSubject mRequestsSubject;
    /**
     * Maps each object type to the manager that does its network create, update or delete; it is
     * filled only in init, so processRequest finds no manager before init runs.
     */
    private Map<SyncObject.ObjectType, SyncMerger> diaryManagersMap = new HashMap<>(6);
    /**
     * Starts true so the first processNext loads from storage; it is set again on each new request
     * and on NOT_SYNCED or CONFLICT results to force a reload.
     */
    private volatile boolean refreshQueue = true;
    private volatile Status mState;
    /**
     * Keeps two rounds from running at once; it is set only in synchronized startProcessing and
     * cleared in stopProcessing.
     */
    private volatile boolean processing = false;

    private PublishSubject<Boolean> mFinishedSubject;
    /**
     * Number of push or pull operations started whose completed callback has not yet run;
     * processNext increments it and checkAndPublishFinish decrements it.
     */
    private AtomicInteger mStartedProcesses = new AtomicInteger(0);

    /**
     * Count of onStart calls not yet matched by onStop.
     */
    private int mRegisteredActivities;
    private volatile Timer mTimer;

    @Inject
    public PushSyncManagerImpl() {
    }

    private enum Status {
        IDLE, WORKING, STOPPED
    }

    @Override
    public void init() {
        diaryManagersMap.put(SyncObject.ObjectType.MEAL, mealsManager);
        diaryManagersMap.put(SyncObject.ObjectType.BEVERAGE, beveragesManager);
        diaryManagersMap.put(SyncObject.ObjectType.MEAL_ENTRY, mealEntriesManager);
        diaryManagersMap.put(SyncObject.ObjectType.WEIGHT, weightManager);
        diaryManagersMap.put(SyncObject.ObjectType.FOOD, foodManager);
        diaryManagersMap.put(SyncObject.ObjectType.CUSTOM_MEAL, customMealsManager);
        diaryManagersMap.put(SyncObject.ObjectType.USER, userManager);
        // From here on every throttled notifyNewRequest reaches call, so the managers above must
        // already be in the map.
        mRequestsSubject.subscribe(this);
        mState = Status.IDLE;
    }

    @Override
    public synchronized void onStop() {
        mRegisteredActivities--;
        // Only the last stop halts syncing; for example, two starts and one stop leave the count
        // at 1 and the state unchanged.
        if (mRegisteredActivities == 0) {
            mState = Status.STOPPED;
        }
    }

    @Override
    public synchronized void onStart() {
        // Any start moves the manager out of STOPPED, so later requests are processed again.
        mState = Status.IDLE;
        mRegisteredActivities++;
    }

    @Override
    public void call(Boolean aBoolean) {
        AppLog.w("[SyncManager] >>> ---[ NOTIFY ]---> new request");
        refreshQueue = true;
        // If a round is already running, this request only sets refreshQueue, and the running
        // round reloads on its next processNext.
        if (mState != Status.STOPPED && startProcessing()) {
            processNext(false);
        }
    }

    private synchronized void stopProcessing() {
        AppLog.w("[SyncManager] >>> ---[ END PROCESSING PUSH ]---");
        processing = false;
        // Cancelling the previous timer keeps at most one delayed tick pending.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A STOPPED manager schedules nothing; syncing resumes only through a new request after
        // onStart.
        if (mState != Status.STOPPED) {
            // Trigger another sync round after five minutes
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mRequestsSubject.notifyNewRequest();
                }
            }, 300000);
        }
    }

    private synchronized boolean startProcessing() {
        boolean processingStarted = false;
        // A round starts only when none is running, a user is logged in and the device is online;
        // otherwise the request is dropped until the next tick.
        if (!processing && userManager.checkLoggedIn() && NetUtils.isOnline(context)) {
            AppLog.w("[SyncManager] >>> ---[ START PROCESSING PUSH ]---");
            processing = true;
            processingStarted = true;
        }
        return processingStarted;
    }

    private final Queue<SyncObject> taskQueues = new ConcurrentLinkedQueue<>();

    private void processNext(boolean forcePull) {
        AppLog.w("[SyncManager] >>> ---[ PROCESS NEXT START ]---> queue: " + taskQueues.size() + ", refresh: " + refreshQueue);
        // The queue is rebuilt when it is empty or refreshQueue is set, replacing what is queued
        // with every record storage still reports as not synced.
        if (taskQueues.size() == 0 || refreshQueue) {
            taskQueues.clear();
            taskQueues.addAll(syncStorage.getAllNotSynced());
            refreshQueue = false;
        }
        SyncObject object = taskQueues.poll();
        AppLog.i("Next item to push: " + object);
        if (object == null) {
            // An empty queue ends the push phase; a pull follows when forced after a conflict or
            // when the pull manager asks for one, otherwise the round stops.
            boolean doPull = forcePull || pullSyncManager.shouldDoPull();
            AppLog.i("Do a pull or finish: " + doPull);
            if (doPull) {
                // The counter is raised before the pull starts, so a caller waiting on
                // getFinishedObservable sees it as running.
                mStartedProcesses.incrementAndGet();
                pullSyncManager.sync(completed);
            } else {
                stopProcessing();
            }
        } else {
            mStartedProcesses.incrementAndGet();
            processRequest(object, completed);
        }
    }

    private void processRequest(SyncObject object, Action1<SyncObject> completed) {
        // The object is stored as SYNCING before dispatch, which records that it is in flight.
        object.setState(SyncObject.SyncState.SYNCING);
        syncStorage.setSyncState(object);
        AppLog.i("Handling operation: " + object.getOperation() + " for " + object.getObjectType() + " with app-uuid: " + object.getAppUuid());
        final SyncMerger manager = diaryManagersMap.get(object.getObjectType());
        switch (object.getOperation()) {
            case CREATE:
                manager.handleNetworkCreate(object, completed);
                break;
            case UPDATE:
                manager.handleNetworkUpdate(object, completed);
                break;
            case DELETE:
                manager.handleNetworkDelete(object, completed);
                break;
            // Operations other than create, update or delete are marked synced and completed at
            // once, so the round moves on.
            default:
                object.setState(SyncObject.SyncState.SYNCED);
                syncStorage.setSyncState(object);
                completed.call(object);
        }
    }

    /**
     * Runs after each push or pull. It first lowers the running count, then: STOPPED ends the
     * round; NOT_SYNCED stops and waits for the timer or a new request, with a reload set;
     * CONFLICT deletes all sync records for that app uuid and continues with a forced pull; any
     * other state goes on to the next item.
     */
    private final Action1<SyncObject> completed = new Action1<SyncObject>() {
        @Override
        public void call(SyncObject syncObject) {
            AppLog.w("[SyncManager] >>> ---[ PROCESS NEXT END ]---> result: " + syncObject);
            checkAndPublishFinish();
            if (mState == Status.STOPPED) {
                stopProcessing();
            } else {
                switch (syncObject.getState()) {
                    default:
                        processNext(false);
                        break;
                    case NOT_SYNCED:
                        refreshQueue = true;
                        stopProcessing();
                        break;
                    case CONFLICT:
                        refreshQueue = true;
                        // Deleting the records for this uuid keeps the conflicting change out of
                        // the reloaded queue, and processNext(true) pulls even if shouldDoPull
                        // would return false.
                        syncStorage.deleteAll(syncObject.getAppUuid());
                        processNext(true);
                        break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mState = Status.STOPPED;
    }

    @Override
    public synchronized Observable<Boolean> getFinishedObservable() {
        // The manager is stopped first so no new round begins. If nothing is running the result
        // emits true at once; otherwise callers share one subject that checkAndPublishFinish
        // completes.
        onDestroy();
        Observable<Boolean> result;
        if (mStartedProcesses.get() == 0) {
            result = Observable.just(true);
        } else {
            if (mFinishedSubject == null) {
                mFinishedSubject = PublishSubject.create();
            }
            result = mFinishedSubject.asObservable();
        }
        return result;
    }

    private synchronized void checkAndPublishFinish() {
        // Reaching zero emits true to any waiting subscriber and clears the subject, so a later
        // call creates a new one.
        if (mStartedProcesses.decrementAndGet() == 0) {
            if (mFinishedSubject != null) {
                mFinishedSubject.onNext(true);
                mFinishedSubject.onCompleted();
                mFinishedSubject = null;
            }
        }
    }
}
