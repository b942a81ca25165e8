/*
 * Logs a member out through the profile's menu. MainActivity is opened with the intent the login
 * returned, the drawer's profile entry is tapped and the logout confirmed. The start screen that
 * follows must stay on its login prompt instead of moving on.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserProfileFragmentTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void memberLogsOutFromTheProfile() {
        mServer.server.addMember("anna@example.org", "geheim123", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                Screens.logIn("anna@example.org", "geheim123")).setup().get();
        ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Taps drawer position 4, the profile entry, on the drawer fragment's ListView.
        drawer.performItemClick(null, 4, 4);
        String shown = Screens.waitFor(main, "anna");
        assertTrue(shown, shown.contains("anna"));

        shadowOf(main).clickMenuItem(R.id.menu_logout);
        // Confirms the logout question with the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = Screens.nextStarted(main);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());

        // local data cleared: the start screen stays, asking to log in
        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        shown = Screens.waitFor(start, "Anmelden");
        assertTrue(shown, shown.contains("Anmelden"));
        // Nothing has been started, so the start screen does not move on by itself.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
