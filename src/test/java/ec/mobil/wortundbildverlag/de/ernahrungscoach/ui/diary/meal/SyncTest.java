package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.App;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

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

import static org.junit.Assert.assertTrue;

/** Sync of the diary with the server: push of queued changes, pull of the server's, migration of old data. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private static final String EMAIL = "anna@example.org";
    private static final String PASSWORD = "geheim123";
    private static final String TODAY = DateUtils.formatToSimple(new Date());

    @Rule
    public Screens.Server mServer = new Screens.Server();

    private MealActivity mApp;

    /** Logs the member in; the managers as the meal screen gets them. */
    private void logIn() {
        mServer.server.addMember(EMAIL, PASSWORD, 3);
        mServer.server.grantSubscription(EMAIL, 30);
        Screens.logIn(EMAIL, PASSWORD);
        mApp = new MealActivity();
        App.get(RuntimeEnvironment.getApplication()).activityComponent(mApp).inject(mApp);
    }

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

    /** Runs the app until the second client finds the text on the server (a meal list of today), and returns that list. */
    private String waitForServer(SecondClient client, String text) throws Exception {
        String meals = "";
        for (int i = 0; i < 100 && !meals.contains(text); i++) {
            Screens.idle(100);
            meals = client.call("GET", "/api/diary/meal?deep=true&date=" + TODAY, null);
        }
        return meals;
    }

    @Test
    public void entriesMadeWhileTheServerIsUnreachableReachItOnceItAnswers() throws Exception {
        logIn();
        mServer.server.stop();
        mApp.mManager.create(meal(Meal.MealType.MORNING, "Apfel", 150, 78000));
        mApp.mManager.create(meal(Meal.MealType.NOON, "Banane", 120, 111600));
        Screens.idle(1500);
        mServer.server.start();
        SecondClient client = new SecondClient(mServer.server.getBaseUrl());
        assertTrue(!client.call("GET", "/api/diary/meal?deep=true&date=" + TODAY, null).contains("Apfel"));
        // a screen coming to the front sets the push going
        Robolectric.buildActivity(MainActivity.class).setup();
        String meals = waitForServer(client, "Banane");
        assertTrue(meals, meals.contains("MORNING") && meals.contains("Apfel") && meals.contains("NOON") && meals.contains("Banane"));
    }

    /** A second device of the same member: logs in through CAS and calls the EC server's REST API. */
    static class SecondClient {
        private final String mBase;
        private final String mCookie;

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
            return read(open(mBase + path, method, json == null ? null : "application/json", json));
        }

        private HttpURLConnection open(String url, String method, String type, String body) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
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
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return connection.getHeaderField("Location") == null ? out.toString("UTF-8") : connection.getHeaderField("Location");
        }
    }
}
