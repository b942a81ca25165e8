/*
 * Checks that diary meals move between the app and the server in both directions. The other side
 * is SecondClient, which logs in as the same member and reads or changes meals over the REST API.
 * logIn registers the member, logs in, and injects a MealActivity that is never started, only to
 * reach the app's meals manager and queue. Meals created while the server is stopped must reach it
 * once a MainActivity is set up, also after StartActivity has run with an older stored version
 * code. Changes made by the second client must show in the app's meal list after a sync.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.App;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.observables.ConnectableObservable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sync of the diary with the server: push of queued changes, pull of the server's, migration of old data. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private static final String EMAIL = "anna@example.org";
    private static final String PASSWORD = "geheim123";
    /**
     * Today in simple date form; every meal and server query in these tests uses it.
     */
    private static final String TODAY = DateUtils.formatToSimple(new Date());

    @Rule
    public Screens.Server mServer = new Screens.Server();

    private MealActivity mMealActivity;

    /** Logs the member in; the managers as the meal screen gets them. */
    private void logIn() {
        mServer.server.addMember(EMAIL, PASSWORD, 3);
        mServer.server.grantSubscription(EMAIL, 30);
        Screens.logIn(EMAIL, PASSWORD);
        // The activity is never started; injection alone fills mManager and mMealsQueue, which the
        // tests call.
        mMealActivity = new MealActivity();
        App.get(RuntimeEnvironment.getApplication()).activityComponent(mMealActivity).inject(mMealActivity);
    }

    /**
     * Builds one meal of today with a single entry and no block set. Energy is in thousandths of a
     * kcal, so 78000 is 78 kcal for 150 g.
     */
    private static Meal meal(Meal.MealType type, String food, long weight, long energy) {
        MealEntry entry = new MealEntry();
        entry.setName(food);
        entry.setWeight(weight);
        entry.setEnergy(energy);
        Meal meal = new Meal();
        meal.setDate(TODAY);
        meal.setType(type);
        meal.setEntries(new ArrayList<MealEntry>());
        meal.getEntries().add(entry);
        return meal;
    }

    /** Runs the app until the second client finds both meals' food on the server (a meal list of today), and returns that list. */
    private String waitForServer(SecondClient client) throws Exception {
        String meals = "";
        // Up to 100 polls, 100 ms apart, of today's meals with their entries (deep=true), until
        // both Apfel and Banane appear; the last body is returned either way.
        for (int i = 0; i < 100 && !(meals.contains("Apfel") && meals.contains("Banane")); i++) {
            Screens.idle(100);
            meals = client.call("GET", "/api/diary/meal?deep=true&date=" + TODAY, null);
        }
        return meals;
    }

    @Test
    public void entriesMadeWhileTheServerIsUnreachableReachItOnceItAnswers() throws Exception {
        logIn();
        // With the server stopped, both creates stay with the app, and the 1500 ms idle lets any
        // send attempt run its course first.
        mServer.server.stop();
        mMealActivity.mManager.create(meal(Meal.MealType.MORNING, "Apfel", 150, 78000));
        mMealActivity.mManager.create(meal(Meal.MealType.NOON, "Banane", 120, 111600));
        Screens.idle(1500);
        mServer.server.start();
        SecondClient client = new SecondClient(mServer.server.getBaseUrl());
        // Right after the restart nothing has reached the server yet.
        assertTrue(!client.call("GET", "/api/diary/meal?deep=true&date=" + TODAY, null).contains("Apfel"));
        // a screen coming to the front sets the push going
        Robolectric.buildActivity(MainActivity.class).setup();
        String meals = waitForServer(client);
        assertTrue(meals, meals.contains("MORNING") && meals.contains("Apfel") && meals.contains("NOON") && meals.contains("Banane"));
    }

    @Test
    public void changesQueuedBeforeAnUpdateFromAVersionBelow421StillReachTheServer() throws Exception {
        logIn();
        mServer.server.stop();
        mMealActivity.mManager.create(meal(Meal.MealType.MORNING, "Apfel", 150, 78000));
        mMealActivity.mManager.create(meal(Meal.MealType.NOON, "Banane", 120, 111600));
        Screens.idle(1500);
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // 400 is below 421. Running StartActivity must update the stored code to 569, and the
        // queued changes must still reach the server afterwards.
        preferences.setVersionCode(400);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(569, preferences.getVersionCode());
        mServer.server.start();
        // MainActivity is built from the intent that StartActivity started.
        Robolectric.buildActivity(MainActivity.class, Screens.nextStarted(start)).setup();
        String meals = waitForServer(new SecondClient(mServer.server.getBaseUrl()));
        assertTrue(meals, meals.contains("Apfel") && meals.contains("Banane"));
    }

    /** The meals of today as the diary's screens get them: type and entries (name weight) of each. */
    private String diary() {
        // Replays the queue's first list, so the answer to getAll, sent on the next line, is kept
        // even if it comes before blocking starts. The 10 s timeout makes the call fail instead of
        // waiting forever.
        ConnectableObservable<Response<Meal>> next = mMealActivity.mMealsQueue.getListObservable().first().replay();
        next.connect();
        mMealActivity.mManager.getAll(TODAY, null);
        StringBuilder out = new StringBuilder();
        // Each meal becomes one line: its type, then the name and weight of each entry, for
        // example "NOON Banane 240".
        for (Meal meal : next.timeout(10, TimeUnit.SECONDS).toBlocking().single().getList()) {
            out.append(meal.getType());
            for (MealEntry entry : meal.getEntries()) {
                out.append(' ').append(entry.getName()).append(' ').append(entry.getWeight());
            }
            out.append('\n');
        }
        return out.toString();
    }

    @Test
    public void changesOfASecondDeviceAppearInTheDiaryAfterASync() throws Exception {
        logIn();
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        mMealActivity.mManager.create(meal(Meal.MealType.MORNING, "Apfel", 150, 78000));
        mMealActivity.mManager.create(meal(Meal.MealType.NOON, "Banane", 120, 111600));
        SecondClient client = new SecondClient(mServer.server.getBaseUrl());
        JsonArray meals = new JsonParser().parse(waitForServer(client)).getAsJsonArray();
        // the push ends with the first pull after the login
        for (int i = 0; i < 300 && preferences.getLastSyncLocal() == 0; i++) {
            Screens.idle(100);
        }
        Screens.idle(1000);
        // the other device deletes the breakfast, eats more banana at lunch and adds a dinner
        for (JsonElement meal : meals) {
            // Breakfast is deleted. The other meal's first entry is set to 240 g and 223200, twice
            // the earlier 120 g and 111600.
            String path = "/api/diary/meal/" + meal.getAsJsonObject().get("uuid").getAsString();
            if ("MORNING".equals(meal.getAsJsonObject().get("type").getAsString())) {
                client.call("DELETE", path, null);
            } else {
                String entry = meal.getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject().get("uuid").getAsString();
                client.call("PUT", path + "/entry/" + entry, "{\"name\":\"Banane\",\"weight\":240,\"energy\":223200}");
            }
        }
        // The POST answers with a Location header, which read returns instead of the body. Cutting
        // off the base URL leaves the new meal's path, under which the pear entry is posted.
        String dinner = client.call("POST", "/api/diary/meal", "{\"date\":\"" + TODAY + "\",\"type\":\"EVENING\"}");
        client.call("POST", dinner.substring(mServer.server.getBaseUrl().length()) + "/entry",
                "{\"name\":\"Birne\",\"weight\":200,\"energy\":110000}");
        // six minutes later the member opens the app again: the next sync pulls
        preferences.setLastSyncLocal(System.currentTimeMillis() - 360000);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Breakfast gone, lunch at the new 240 g, and the new dinner, in this order.
        String expected = "NOON Banane 240\nEVENING Birne 200\n";
        String diary = diary();
        // until the whole pull is stored: the dinner can show before the breakfast is gone
        for (int i = 0; i < 100 && !diary.equals(expected); i++) {
            Screens.idle(100);
            diary = diary();
        }
        assertEquals(expected, diary);
    }

    /** A second device of the same member: logs in through CAS and calls the EC server's REST API. */
    static class SecondClient {
        private final String mBase;
        private final String mCookie;

        /**
         * CAS login in three steps. Posting the credentials yields a ticket-granting URL in
         * Location, and posting the service URL to it yields a service ticket as the body. The
         * security check with that ticket then sets the session cookie, of which only the
         * name=value part is kept. mCookie is still null during these calls, so they go out
         * without a cookie.
         */
        SecondClient(String base) throws Exception {
            mBase = base;
            HttpURLConnection tgt = open(base + "/cas/v1/tickets", "POST", "application/x-www-form-urlencoded",
                    "username=" + EMAIL + "&password=" + PASSWORD);
            String location = tgt.getHeaderField("Location");
            String ticket = read(open(location, "POST", "application/x-www-form-urlencoded", "service=" + base));
            HttpURLConnection session = open(base + "/j_spring_cas_security_check?ticket=" + ticket.trim(), "GET", null, null);
            mCookie = session.getHeaderField("Set-Cookie").split(";")[0];
        }

        String call(String method, String path, String json) throws Exception {
            // A JSON body gets the application/json type; calls without a body send neither.
            return read(open(mBase + path, method, json == null ? null : "application/json", json));
        }

        private HttpURLConnection open(String url, String method, String type, String body) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Redirects are not followed, so their Location header stays readable. getResponseCode
            // sends the request before the connection is returned.
            connection.setInstanceFollowRedirects(false);
            if (mCookie != null) {
                connection.setRequestProperty("Cookie", mCookie);
            }
            if (body != null) {
                connection.setRequestProperty("Content-Type", type);
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes("UTF-8"));
            }
            connection.getResponseCode();
            return connection;
        }

        private static String read(HttpURLConnection connection) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Codes of 400 and above are read from the error stream, which can be null, giving an
            // empty body.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // When a Location header is present, it is returned in place of the body; the ticket
            // steps and the meal POST rely on this.
            return connection.getHeaderField("Location") == null ? out.toString("UTF-8") : connection.getHeaderField("Location");
        }
    }
}
