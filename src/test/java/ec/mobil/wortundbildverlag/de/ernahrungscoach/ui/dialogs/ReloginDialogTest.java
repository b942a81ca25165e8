/*
 * Checks recovery from a session the server no longer accepts. The main screen's first pull is
 * refused, and the ReloginDialog fragment asks for the password. After logging in again the app
 * starts the main screen once more, and its sync then succeeds.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs;

import android.content.Intent;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReloginDialogTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void expiredSessionAsksForThePasswordThenTheSyncGoesThrough() {
        mServer.server.addMember("anna@example.org", "geheim123", 3);
        Intent next = Screens.logIn("anna@example.org", "geheim123");
        // Expiring the sessions after login leaves the stored login on the device while the server
        // stops accepting it.
        mServer.server.expireSessions("anna@example.org");
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

        // the main screen's pull sync gets 401: the dialog asks for the password
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ReloginDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Screens.idle(100);
            dialog = (ReloginDialog) main.getSupportFragmentManager().findFragmentByTag("ReloginDialog");
        }
        assertEquals(main.getString(R.string.login_info_5), dialog.mLoginInfoTv.getText().toString());
        // A last sync time of zero shows that no sync has succeeded before the password is
        // entered.
        assertEquals(0, prefs.getLastSync());
        dialog.mPasswordEdit.setText("geheim123");
        dialog.mLoginButton.performClick();
        // Logging in from the dialog starts the main screen again instead of only closing the
        // dialog.
        Intent back = Screens.nextStarted(main);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // back on the main screen, the sync goes through
        main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        // Polls up to 100 times until a sync time is stored. On the restarted screen the dialog
        // must not come back.
        for (int i = 0; i < 100 && prefs.getLastSync() == 0; i++) {
            Screens.idle(100);
        }
        assertTrue(prefs.getLastSync() > 0);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ReloginDialog"));
    }
}
