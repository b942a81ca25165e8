/*
 * Pulls server data into the local stores. `sync` zips a food-catalogue download with a sync
 * payload requested from the last stored server time, then merges the result on IO threads. The
 * merge covers foods, custom meals and every diary day. After the merge it saves two values in
 * preferences: a server-side response time and a local start time. `shouldDoPull` later compares
 * that local start time with `PULL_SYNC_INTERVAL`. The caller's callback fires once per run,
 * whether the chain completes or fails.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Entries;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Diary;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Sync;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints.SyncEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

@ApplicationScope
public class PullSyncManagerImpl implements PullSyncManager {

    @Inject
    SyncEndpoint syncEndpoint;

    @Inject
    FoodNetwork foodNetwork;

    @Inject
    MealsManager mealsManager;

    @Inject
    CustomMealsManager customMealsManager;

    @Inject
    BeveragesManager beveragesManager;

    @Inject
    WeightManager weightManager;

    @Inject
    FoodManager foodManager;

    @Inject
    DiaryManager diaryManager;

    @Inject
    UserManager userManager;

    @Inject
    AppPreferences mPreferences;

    @Inject
    NetworkErrorHelper mNetworkErrorHelper;

    @Inject
    public PullSyncManagerImpl() {
    }


    /**
     * Returns at once, because the work runs on IO schedulers. `completed` is therefore invoked on
     * a background thread and always gets a `SyncObject` in state `NOT_SYNCED`.
     */
    @Override
    public void sync(final Action1<SyncObject> completed) {

        // Captured before any network call, so the stored local time marks when this run started,
        // not when it finished.
        final long now = System.currentTimeMillis();
        long lastSyncRun = mPreferences.getLastSync();
        // A -1 sentinel is used when `foodManager` is null. The combiner below then returns false
        // without merging or touching the stored timestamps.
        Observable<Long> syncObs = Observable.just(-1L);
        if (foodManager != null) {
            long foodSyncFrom = lastSyncRun;
            if (lastSyncRun == 0 && Config.PRELOAD_FOOD_DATA) {
                foodSyncFrom = Config.FOOD_JSON_GENERATION_TIMESTAMP * 1000L;
            }
            Date fromDate = new Date(foodSyncFrom);
            // All filter arguments are passed as null; the `doOnNext` only logs how many foods
            // arrived.
            Observable<Entries<Food>> foodGet = foodNetwork.getAllFoods(null, null, null, null, null)
                    .doOnNext(new Action1<Entries<Food>>() {
                        @Override
                        public void call(Entries<Food> food) {
                            AppLog.i("Fetched foods: " + food.getEntries().size());
                        }
                    });
            Observable<Entries<FoodGroup>> foodGroupGet = foodNetwork.getAllFoodGroups(null)
                    .doOnNext(new Action1<Entries<FoodGroup>>() {
                        @Override
                        public void call(Entries<FoodGroup> foodGroups) {
                            AppLog.i("Fetched food-groups: " + foodGroups.getEntries().size());
                        }
                    });
            // `zip` waits for both downloads and merges groups and foods in one call. It then
            // emits the earlier of the two response times, e.g. groups 1000 and foods 900 give
            // 900. The next sync therefore starts no later than either snapshot.
            syncObs = Observable.zip(foodGroupGet, foodGet, new Func2<Entries<FoodGroup>, Entries<Food>, Long>() {
                @Override
                public Long call(final Entries<FoodGroup> foodGroups, final Entries<Food> foods) {

                    AppLog.w("[PullSyncManager] >>> ---[ MERGING FOODS AND GROUPS START ]---");
                    foodManager.mergeStaticAll(foodGroups.getEntries(), foods.getEntries());
                    AppLog.w("[PullSyncManager] >>> ---[ MERGING FOODS AND GROUPS END ]---");
                    return Math.min(foodGroups.getResponseTime(), foods.getResponseTime());

                }
            });
        }
        final long lastSyncRunFinal = lastSyncRun;
        AppLog.i("[PullSyncManager] >>> last sync run: " + DateUtils.formatToRfc1123(new Date(lastSyncRunFinal)));
        // Pairs the food result with the sync payload fetched since `lastSyncRun`. Both are
        // observed on IO so the merge runs off the caller's thread. If either request errors,
        // `zip` errors and nothing below runs.
        Observable.zip(syncObs.observeOn(Schedulers.io()), syncEndpoint.sync(lastSyncRun).observeOn(Schedulers.io()), new Func2<Long, Sync, Boolean>() {
            @Override
            public Boolean call(Long date, Sync sync) {
                // A negative value only comes from the sentinel, meaning no food step ran.
                if (date < 0) {
                    return false;
                }
                Long responseTime;
                // A food time of 0 defers to the sync payload's time. Otherwise the smaller value
                // wins, e.g. food 900 and sync 1200 store 900.
                if (date == 0) {
                    responseTime = sync.getResponseTime();
                } else {
                    // keep the least responseTime
                    responseTime = Math.min(date, sync.getResponseTime());
                }

                AppLog.w("[PullSyncManager] >>> ---[ MERGING START ]---");

                // Foods and custom meals are merged before the per-day loop.
                foodManager.mergeSync(sync);
                customMealsManager.mergeSync(sync);
                List<Diary> diaryList = sync.getDiaryList();
                // Reverses the payload's own list in place, so the days are merged in the opposite
                // order to how they were delivered.
                Collections.reverse(diaryList);
                AppLog.i("[PullSyncManager] >>> " + diaryList.size() + " days to be merged");

                // For each day, meals, beverages and weight are merged, then `diaryManager` is
                // notified about that day.
                for (Diary diary : diaryList) {
                    mealsManager.mergeSync(diary);
                    beveragesManager.mergeSync(diary);
                    weightManager.mergeSync(diary);
                    diaryManager.notifyMerged(diary);
                }
                AppLog.w("[PullSyncManager] >>> ---[ MERGING END ]---");

                // These writes happen only after every merge returned. If a merge throws, both
                // timestamps keep their old values and the next run pulls from the same point.
                mPreferences.setLastSync(responseTime);
                mPreferences.setLastSyncLocal(now);


                // Blocks the IO thread until the user observable emits its first value.
                User user = userManager.getUser().toBlocking().first();

                // Asks `diaryManager` for blocks spanning the profile's start date to its
                // reference date.
                diaryManager.getAllBlocks(user.getProfile().getStartDate(), user.getProfile().getReferenceDate());
                return true;
            }
        }).doOnTerminate(new Action0() {
            // `doOnTerminate` fires on completion and on error. Because it sits before
            // `doOnError`, the callback runs before the error is logged.
            @Override
            public void call() {
                SyncObject syncObject = new SyncObject();
                syncObject.setState(SyncObject.SyncState.NOT_SYNCED);
                completed.call(syncObject);
            }
        }).doOnError(new Action1<Throwable>() {
            // Logs the failure and passes the HTTP status code taken from the throwable to the
            // network-error helper.
            @Override
            public void call(Throwable throwable) {
                AppLog.e("Pull sync failed", throwable);
                mNetworkErrorHelper.notifyNetworkError(RetrofitUtils.getStatusCode(throwable));

            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>() {
            // `subscribeOn(io)` moves the subscription off the caller's thread. The boolean result
            // and the completion are ignored here.
            @Override
            public void onCompleted() {

            }

            // Having an `onError` keeps RxJava 1 from raising `OnErrorNotImplementedException`
            // when the chain fails.
            @Override
            public void onError(Throwable e) {
                AppLog.e("PullSyncManager: Pull sync subscriber error ", e);
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });


    }

    @Override
    public boolean shouldDoPull() {
        long now = System.currentTimeMillis();
        // This reads the local time saved by `sync`, not the server response time. If no sync has
        // ever stored it (0), `diff` equals the current epoch milliseconds, which exceeds the
        // interval, so a pull is requested.
        long lastSyncRun = mPreferences.getLastSyncLocal();
        long diff = (now - lastSyncRun);
        AppLog.i("Should do pull sync? - time diff: " + diff);

        // pull when the clock went backwards or more than five minutes have passed
        return diff < 0 || diff > PULL_SYNC_INTERVAL;
    }
}
