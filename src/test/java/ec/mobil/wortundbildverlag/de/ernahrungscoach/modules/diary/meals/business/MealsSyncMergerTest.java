/*
 * Each test starts a server through the Screens.Server rule, logs a member in, and takes the
 * MealsManager that a MealActivity gets from the app's graph. It then drives the meal merge
 * directly. One test feeds a server diary into mergeSync. The other pushes a stale update through
 * handleNetworkUpdate.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.App;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Diary;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject.Operation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The meals' SyncMerger branches that the push and the pull rest on, over the app's own storages. */
@RunWith(RobolectricTestRunner.class)
public class MealsSyncMergerTest {

    /**
     * Formatted once when the class loads; every meal and the diary use this yyyy-MM-dd day.
     */
    private static final String TODAY = DateUtils.formatToSimple(new Date());

    /**
     * Starts the server before each test and stops it after.
     */
    @Rule
    public Screens.Server mServer = new Screens.Server();

    private MealsManager mManager;

    /** Logs a member in and waits for the first sync to end; the manager as the meal screen gets it. */
    @Before
    public void logIn() throws Exception {
        // The member and the subscription are set up on the server before Screens.logIn goes
        // through the login screen with the same email and password.
        mServer.server.addMember("anna@example.org", "geheim123", 3);
        mServer.server.grantSubscription("anna@example.org", 30);
        Screens.logIn("anna@example.org", "geheim123");
        // The activity is never launched, only injected, so mManager is the instance the meal
        // screen would get; the field is private, hence the reflection.
        MealActivity activity = new MealActivity();
        App.get(RuntimeEnvironment.getApplication()).activityComponent(activity).inject(activity);
        Field field = MealActivity.class.getDeclaredField("mManager");
        field.setAccessible(true);
        mManager = (MealsManager) field.get(activity);
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // Polls up to 100 times 100 ms until a first local sync time is stored, then idles a
        // further second.
        for (int i = 0; i < 100 && preferences.getLastSyncLocal() == 0; i++) {
            Screens.idle(100);
        }
        Screens.idle(1000);
    }

    /**
     * A meal of today with no entries; a null uuid stands for one the server hasn't seen.
     */
    private static Meal meal(String uuid, Meal.MealType type, boolean skipped) {
        Meal meal = new Meal();
        meal.setUuid(uuid);
        meal.setDate(TODAY);
        meal.setType(type);
        meal.setSkipped(skipped);
        meal.setEntries(new ArrayList<MealEntry>());
        return meal;
    }

    @Test
    public void aPullOverwritesSyncedMealsKeepsPendingChangesDeletesWhatTheServerDroppedAndCreatesNewOnes() {
        // four synced meals; b and d have local changes waiting for the push
        for (Meal meal : Arrays.asList(meal("a", Meal.MealType.MORNING, false), meal("b", Meal.MealType.NOON, false),
                meal("c", Meal.MealType.EVENING, false), meal("d", Meal.MealType.OPTIONAL, false))) {
            mManager.storage.create(meal);
            // The uuids are single letters, so only b and d match; their pending UPDATE is keyed
            // by the app uuid the meal has after create.
            if ("bd".contains(meal.getUuid())) {
                mManager.syncStorage.addPendingOperation(meal.getAppUuid(), Operation.UPDATE, SyncObject.ObjectType.MEAL);
            }
        }
        // the server's day: a and b changed, c and d deleted, e new
        Diary diary = new Diary();
        // In the server's day a and b are skipped, c and d are missing, and e is new.
        diary.setDate(TODAY);
        diary.setMeals(Arrays.asList(meal("a", Meal.MealType.MORNING, true), meal("b", Meal.MealType.NOON, true),
                meal("e", Meal.MealType.OPTIONAL, true)));
        mManager.mergeSync(diary);
        TreeSet<String> local = new TreeSet<>();
        for (Meal meal : mManager.storage.getAll(TODAY, null, true, null)) {
            local.add(meal.getUuid() + (meal.isSkipped() ? " skipped" : ""));
        }
        // a takes the server's copy; b keeps its local copy because of its pending change; c is
        // deleted; d survives its absence for the same reason as b; e is created. The TreeSet
        // fixes the order.
        assertEquals("[a skipped, b, d, e skipped]", local.toString());
    }

    @Test
    public void aChangeMadeOnACopyOlderThanTheServersIsRefusedAndDroppedAsAConflict() throws Exception {
        Meal meal = meal(null, Meal.MealType.MORNING, false);
        // Going through the manager rather than the storage lets the meal reach the server; the
        // loop waits up to 10 s for the stored copy to get the server's uuid.
        mManager.create(meal);
        Meal stored = mManager.storage.get(meal.getAppUuid());
        for (int i = 0; i < 100 && (stored == null || stored.getUuid() == null); i++) {
            Screens.idle(100);
            stored = mManager.storage.get(meal.getAppUuid());
        }
        Screens.idle(500);
        // the server's copy changed after the one the member now edits
        stored.setLastModified(new Date(stored.getLastModified().getTime() - 60000));
        stored.setSkipped(true);
        mManager.storage.update(stored);
        SyncObject update = mManager.syncStorage.addPendingOperation(meal.getAppUuid(), Operation.UPDATE, SyncObject.ObjectType.MEAL);
        // A list that can be read safely while the callback adds to it; the loop polls until the
        // first result arrives.
        List<SyncObject> done = new CopyOnWriteArrayList<>();
        mManager.handleNetworkUpdate(update, done::add);
        for (int i = 0; i < 100 && done.isEmpty(); i++) {
            Screens.idle(100);
        }
        // The update is refused as a conflict; the local meal is removed and no operation stays
        // pending for it.
        assertEquals(SyncObject.SyncState.CONFLICT, done.get(0).getState());
        assertNull(mManager.storage.get(meal.getAppUuid()));
        assertEquals(Operation.NONE, mManager.syncStorage.getCurrentOperation(meal.getAppUuid()));
    }
}
