/*
 * Checks a login against the rule's server while the screen is paused. A wrong password must still
 * bring up the refusal message, and once the screen resumes no loading dialog may be left behind.
 * A second login with the right password must then lead on to MainActivity.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login;

import android.content.Intent;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.LoadingProgressDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void memberLogsInAndWrongPasswordIsRefused() {
        mServer.server.addMember("anna@example.org", "geheim123", 3);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = screen.get();

        activity.mEmailEdit.setText("anna@example.org");
        activity.mPasswordEdit.setText("falsch123");
        screen.pause(); // the member is in another app while the login runs
        activity.mLoginButton.performClick();
        // Screens.waitFor returns the screen's text, and the assertion passes it as its message,
        // so a failure shows what was on screen.
        String shown = Screens.waitFor(activity, activity.getString(R.string.error_wrong_user_password));
        assertTrue(shown, shown.contains(activity.getString(R.string.error_wrong_user_password)));
        screen.resume();
        // The lookup relies on the loading dialog having been added with its class's simple name
        // as tag.
        assertNull("no loading dialog left", activity.getSupportFragmentManager()
                .findFragmentByTag(LoadingProgressDialog.class.getSimpleName()));

        Intent next = Screens.logIn("anna@example.org", "geheim123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
