/*
 * Builds diary snapshots from stored meals, beverages and weights, and publishes them through
 * injected event queues. The shared helper retrieveDay loads one day and drops every meal, meal
 * entry, beverage and weight whose current sync operation is DELETE. It then recomputes each
 * meal's energy and weight and decides whether the day counts as finished. get and getAllBlocks
 * wrap that work in deferred observables and hand them to a queue manager instead of returning
 * them. The notifyMerged methods reuse get to republish days after a merge. getBlockOverview
 * separately merges a block's meal entries and beverages per food and sorts them into
 * energy-ordered color sets.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.BlockOverview;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Block;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Diary;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Sync;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

@ApplicationScope
public class DiaryManager {

    /**
     * Each storage below is queried with a day or a block number, and every item it returns is
     * checked against syncStorage. These fields are package-visible so the members injector in the
     * same package can assign them directly.
     */
    @Inject
    Persistence<Meal> mealsStorage;
    @Inject
    Persistence<Beverage> beveragesStorage;
    @Inject
    Persistence<Weight> weightStorage;
    @Inject
    Persistence<MealEntry> mealEntriesStorage;
    /**
     * Receives the single-day Diary observables built in get.
     */
    @Inject
    EventQueuesManager<Diary> eventQueuesManager;
    /**
     * Receives the list observables built in getAllBlocks.
     */
    @Inject
    EventQueuesManager<Block> blockEventQueuesManager;
    /**
     * Asked for the pending sync operation of every meal, entry, beverage and weight, so that
     * items marked DELETE are hidden before they are synced.
     */
    @Inject
    SyncPersistence syncStorage;

    /**
     * Leaves every field null; the factory runs member injection right after construction, and any
     * method called before that would fail on a null storage.
     */
    @Inject
    public DiaryManager() {
    }

    public void get(final String day) {
        // Observable.create defers retrieveDay until the queue manager subscribes, so the storage
        // reads happen on whatever thread that subscription uses.
        Observable<Diary> diaryObs = Observable.create(new Observable.OnSubscribe<Diary>() {
            @Override
            public void call(Subscriber<? super Diary> subscriber) {
                Diary diary = retrieveDay(day);
                subscriber.onNext(diary);
                subscriber.onCompleted();
            }
        });
        eventQueuesManager.subscribeSubject(diaryObs);
    }

    public void getAllBlocks(final String startDate, final String refDate) {
        Observable<Response<Block>> obs = Observable.create(
                new Observable.OnSubscribe<Response<Block>>() {
                    @Override
                    public void call(Subscriber<? super Response<Block>> subscriber) {
                        long startDateMs = DateUtils.parseSimple(startDate).getTime();
                        long refDateMs = DateUtils.parseSimple(refDate).getTime();
                        // The branch below widens the range: a result of 0 becomes 1, and any
                        // other result n becomes n + 2.
                        int blockNo = DiaryUtils.calculateBlockNumber(refDateMs, System.currentTimeMillis());
                        if (blockNo == 0) {
                            blockNo = 1;
                        } else {
                            blockNo = blockNo + 2;
                        }
                        List<Block> blocksList = new ArrayList<>();
                        // Even indices above zero are skipped by bumping i to the next odd number,
                        // and the bump can overshoot blockNo by one. For example, if
                        // calculateBlockNumber returns 2, then blockNo is 4 and i visits 0, 1, 3
                        // and 5.
                        for (int i = 0; i <= blockNo; i++) {
                            if (i > 0 && (i & 1) == 0) {
                                i += 1;
                            }
                            Block block = createNewBlock(i, startDateMs, refDateMs);
                            // The start is cloned because the loop advances it day by day;
                            // advancing the block's own calendar would corrupt its stored start
                            // date.
                            Calendar startCal = (Calendar) block.getStartDate().clone();
                            Calendar endCal = block.getEndDate();
                            while (endCal.compareTo(startCal) >= 0) {
                                String day = DateUtils.formatToSimple(startCal.getTime());
                                Diary diary = retrieveDay(day);
                                // Overrides the block number that retrieveDay took from the day's
                                // items, so every diary carries the index of the block it was
                                // built for.
                                diary.setBlock(i);
                                block.addDiary(diary);
                                startCal.add(Calendar.DATE, 1);
                            }
                            blocksList.add(block);
                        }
                        subscriber.onNext(new Response<>(blocksList));
                        subscriber.onCompleted();
                    }
                });
        blockEventQueuesManager.subscribeListSubject(obs);
    }

    /**
     * The block's start and end come from DiaryUtils, and the size counts both end days, hence the
     * + 1 on daysBetween.
     */
    private static Block createNewBlock(int i, long startDate, long refDate) {
        Block block = new Block();
        block.setBlock(i);
        long start = DiaryUtils.calculateBlockStartDate(i, refDate, startDate);
        long end = DiaryUtils.calculateBlockEndDate(i, start);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(start);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(end);
        int size = DateUtils.daysBetween(cal1, cal2) + 1;
        block.setStartDate(cal1);
        block.setEndDate(cal2);
        block.setBlockSize(size);
        return block;
    }

    /**
     * Builds one day's Diary. The lists returned by storage are edited in place: deleted items are
     * removed, and surviving meals get fresh energy and weight totals. If all lists are empty, the
     * totals stay 0, no weight is set, and the day is not finished.
     */
    private Diary retrieveDay(String day) {
        Diary diary = new Diary();
        diary.setDate(day);

        List<Meal> meals = mealsStorage.getAll(day, null, true, new HashSet<String>(0));
        List<Beverage> beverages = beveragesStorage.getAll(day, null, true, new HashSet<String>(0));
        List<Weight> weights = weightStorage.getAll(day, null, true, new HashSet<String>(0));


        Iterator<Meal> iteratorM = meals.iterator();

        long totalEnergy = 0;
        long totalWeight = 0;

        boolean breakfast = false;
        boolean lunch = false;
        boolean dinner = false;

        while (iteratorM.hasNext()) {
            Meal tmp = iteratorM.next();
            // setBlock runs for every item, including ones later removed, so the diary keeps the
            // block of the last item seen; weights are read last and win over beverages and meals.
            diary.setBlock(tmp.getBlock());
            SyncObject.Operation operation = syncStorage.getCurrentOperation(tmp.getAppUuid());
            if (operation.equals(SyncObject.Operation.DELETE)) {
                AppLog.i("Removed deleted meal from requested list");
                iteratorM.remove();
            } else {
                // Strips deleted entries from the meal before its totals are summed from what
                // remains.
                removeDeletedMealEntries(tmp);
                long mealEnergy = 0;
                long mealWeight = 0;
                for (MealEntry me : tmp.getEntries()) {
                    mealEnergy += me.getEnergy();
                    mealWeight += me.getWeight();
                }
                tmp.setEnergy(mealEnergy);
                tmp.setWeight(mealWeight);

                totalEnergy += mealEnergy;
                totalWeight += mealWeight;
                // A meal slot counts as done if it was skipped or has energy above 0. A later meal
                // of the same type overwrites the flag set by an earlier one.
                switch (tmp.getType()) {
                    case MORNING:
                        breakfast = tmp.isSkipped() || tmp.getEnergy() > 0;
                        break;
                    case NOON:
                        lunch = tmp.isSkipped() || tmp.getEnergy() > 0;
                        break;
                    case EVENING:
                        dinner = tmp.isSkipped() || tmp.getEnergy() > 0;
                        break;
                }
            }
        }
        Iterator<Beverage> iteratorB = beverages.iterator();
        while (iteratorB.hasNext()) {
            Beverage tmp = iteratorB.next();
            diary.setBlock(tmp.getBlock());
            SyncObject.Operation operation = syncStorage.getCurrentOperation(tmp.getAppUuid());
            if (operation.equals(SyncObject.Operation.DELETE)) {
                AppLog.i("Removed deleted beverage from requested list");
                iteratorB.remove();
            } else {
                // Beverages add to the day's energy total but not to its weight total.
                totalEnergy += tmp.getEnergy();
            }
        }

        Iterator<Weight> iteratorW = weights.iterator();
        while (iteratorW.hasNext()) {
            Weight tmp = iteratorW.next();
            diary.setBlock(tmp.getBlock());
            SyncObject.Operation operation = syncStorage.getCurrentOperation(tmp.getAppUuid());
            if (operation.equals(SyncObject.Operation.DELETE)) {
                AppLog.i("Removed deleted weight from requested list");
                iteratorW.remove();
            }
        }

        diary.setMeals(meals);
        diary.setBeverages(beverages);
        if (!weights.isEmpty()) {
            // Only the first remaining weight record becomes the day's weight.
            diary.setWeight(weights.get(0));
        }

        diary.setTotalWeight(totalWeight);
        diary.setTotalEnergy(totalEnergy);

        diary.setFinished(breakfast && lunch && dinner);
        return diary;
    }

    /**
     * Removes the meal's DELETE-marked entries in place and sets the meal's energy and weight to
     * the sums of the survivors. For example, entries of 200 and 150 kcal with the second one
     * deleted leave the meal at 200 kcal.
     */
    private void removeDeletedMealEntries(Meal tmp) {
        Iterator<MealEntry> meIter = tmp.getEntries().iterator();
        long totalEnergy = 0;
        long totalWeight = 0;
        while (meIter.hasNext()) {
            MealEntry next = meIter.next();
            SyncObject.Operation meOperation = syncStorage.getCurrentOperation(next.getAppUuid());
            if (meOperation.equals(SyncObject.Operation.DELETE)) {
                AppLog.i("Removed deleted meal entry from requested list");
                meIter.remove();
            } else {
                totalEnergy += next.getEnergy();
                totalWeight += next.getWeight();
            }
        }
        tmp.setEnergy(totalEnergy);
        tmp.setWeight(totalWeight);
    }

    /**
     * Deferred like get, but returned to the caller instead of queued. A null overview is reported
     * through onError rather than emitted.
     */
    public Observable<BlockOverview> getBlockOverview(final int block) {
        return Observable.create(new Observable.OnSubscribe<BlockOverview>() {
            @Override
            public void call(Subscriber<? super BlockOverview> subscriber) {
                BlockOverview overview = retrieveOverview(block);
                if (overview == null) {
                    subscriber.onError(new NullPointerException("Returned null overview"));
                } else {
                    subscriber.onNext(overview);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Works in two phases. First, entries are merged per food; only then are they inserted into
     * the TreeSets. This order matters because a TreeSet places an element by its energy, and
     * changing the energy after insertion would break the set's order.
     */
    private BlockOverview retrieveOverview(final int block) {

        BlockOverview overview = new BlockOverview(block);

        /* init food tree sets */

        Comparator<MealEntry> mealEntryComparator = new Comparator<MealEntry>() {
            @Override
            public int compare(MealEntry lhs, MealEntry rhs) {
                // Orders by energy, highest first, and breaks ties by appUuid. Two entries with
                // equal energy and equal appUuid compare as 0, and the set keeps only one of them.
                return lhs.getEnergy() == rhs.getEnergy() ? lhs.getAppUuid().compareTo(rhs.getAppUuid()) : lhs.getEnergy() < rhs.getEnergy() ? 1 : -1;
            }
        };
        Collection<MealEntry> treeSetGreen = new TreeSet<>(mealEntryComparator);
        Collection<MealEntry> treeSetYellow = new TreeSet<>(mealEntryComparator);
        Collection<MealEntry> treeSetRed = new TreeSet<>(mealEntryComparator);

        /* extract food meal entries */
        List<MealEntry> entries = mealEntriesStorage.getAll(null, block, null, new HashSet<String>());
        Map<String, MealEntry> hashMapMealEntries = new HashMap<>();
        for (MealEntry entry : entries) {
            SyncObject.Operation operation = syncStorage.getCurrentOperation(entry.getAppUuid());
            if (!operation.equals(SyncObject.Operation.DELETE)) {
                // Setting revert to null on an entry that is about to be merged means the merged
                // object carries no revert value.
                entry.setRevert(null);
                // The "paniert" suffix gives crumbed entries a key of their own, so they are
                // totaled apart from the plain form of the same food.
                String appUuidFood = entry.isCrumbed() ? entry.getAppUuidFood() + "paniert" : entry.getAppUuidFood();
                if (hashMapMealEntries.containsKey(appUuidFood)) {
                    // The first entry seen for a key becomes the accumulator, and later entries
                    // add their energy and weight into that stored object. Its density therefore
                    // stays that of the first entry.
                    MealEntry main = hashMapMealEntries.get(appUuidFood);
                    main.setEnergy(main.getEnergy() + entry.getEnergy());
                    main.setWeight(main.getWeight() + entry.getWeight());
                } else {
                    hashMapMealEntries.put(appUuidFood, entry);
                }
            }
        }

        /* sort into color food tree sets */
        for (MealEntry entry : hashMapMealEntries.values()) {
            // Integer division truncates the value, so a density of 2999 becomes 2 before it is
            // compared with the thresholds.
            long density = entry.getDensity() / 1000L;
            if (density < Config.GREEN_MAX_DENSITY_KCAL_100) {
                treeSetGreen.add(entry);
            } else if (density < Config.YELLOW_MAX_DENSITY_KCAL_100) {
                treeSetYellow.add(entry);
            } else {
                treeSetRed.add(entry);
            }
        }

        /* beverages tree set */

        Comparator<Beverage> beverageComparator = new Comparator<Beverage>() {
            @Override
            public int compare(Beverage lhs, Beverage rhs) {
                return lhs.getEnergy() == rhs.getEnergy() ? lhs.getAppUuid().compareTo(rhs.getAppUuid()) : lhs.getEnergy() < rhs.getEnergy() ? 1 : -1;
            }
        };
        Collection<Beverage> treeSetBeveragesRed = new TreeSet<>(beverageComparator);

        /* extract beverages */
        List<Beverage> beverages = beveragesStorage.getAll(null, block, null, new HashSet<String>());
        Map<String, Beverage> hashMapBeverages = new HashMap<>();
        for (Beverage beverage : beverages) {
            SyncObject.Operation operation = syncStorage.getCurrentOperation(beverage.getAppUuid());
            // Beverages with no energy are left out entirely. The surviving ones are merged per
            // food, with their energy and volume summed.
            if (!operation.equals(SyncObject.Operation.DELETE) && beverage.getEnergy() > 0) {
                beverage.setRevert(null);
                if (hashMapBeverages.containsKey(beverage.getAppUuidFood())) {
                    Beverage main = hashMapBeverages.get(beverage.getAppUuidFood());
                    main.setEnergy(main.getEnergy() + beverage.getEnergy());
                    main.setVolume(main.getVolume() + beverage.getVolume());
                } else {
                    hashMapBeverages.put(beverage.getAppUuidFood(), beverage);
                }
            }
        }

        // Every merged beverage goes into the red drinks set; the set's comparator orders them by
        // energy.
        treeSetBeveragesRed.addAll(hashMapBeverages.values());

        /* set data */
        overview.setGreenFood(treeSetGreen);
        overview.setYellowFood(treeSetYellow);
        overview.setRedFood(treeSetRed);
        overview.setRedDrinks(treeSetBeveragesRed);

        return overview;
    }

    /**
     * Republishes each day in the merged sync through get. A date that appears twice is loaded and
     * published twice.
     */
    public void notifyMerged(Sync sync) {
        for (Diary diary : sync.getDiaryList()) {
            get(diary.getDate());
        }
    }

    public void notifyMerged(Diary diary) {
        get(diary.getDate());
    }
}
