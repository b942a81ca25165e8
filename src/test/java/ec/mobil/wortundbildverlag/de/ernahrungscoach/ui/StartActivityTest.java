/*
 * Covers both paths of the start screen. With no one logged in it shows the login screen, whether
 * it is reached from the launcher or from a confirmation link. For a member who logged in earlier
 * it starts the main screen instead.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui;

import android.content.Intent;
import android.net.Uri;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void newUserSeesTheStartScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        String shown = Screens.waitFor(activity, "Anmelden");
        assertTrue(shown, shown.contains("Anmelden"));

        // also when a mail app opens the server's link without the browser's category
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/confirm/1/abc"));
        // No member has logged in, so the link has no one to be handed on to and the login screen
        // shows as before.
        activity = Robolectric.buildActivity(StartActivity.class, view).setup().get();
        shown = Screens.waitFor(activity, "Anmelden");
        assertTrue(shown, shown.contains("Anmelden"));
    }

    @Test
    public void memberWhoLoggedInBeforeGoesOnToTheMainScreen() {
        mServer.server.addMember("anna@example.org", "geheim123", 3);
        // Logging in before the screen is built is the only difference from the first test, and
        // the forward to the main screen depends on it.
        Screens.logIn("anna@example.org", "geheim123");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(activity).getComponent().getClassName());
    }
}
