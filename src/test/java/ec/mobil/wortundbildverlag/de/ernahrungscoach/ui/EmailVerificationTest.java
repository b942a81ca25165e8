/*
 * Tests email confirmation from end to end. A member registers, the test takes the confirmation
 * link from the first mail the test server holds for that address, and opens the link twice
 * through the system's intent resolution. Each time the start screen hands the link on to the main
 * screen, and the test waits for that screen's dialog. The first opening must show the confirmed
 * text and the second the confirmed-again text, so the confirmation has to survive between the two
 * openings.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.RegisterActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmailVerificationTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    /** Opens the link as the mail's reader would: the system picks the app's screen by its intent filter. */
    private static String open(String link, String expected) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        // Resolving with flags 0 against the manifest proves that the link's intent filter picks
        // the start screen before the test builds that screen by hand.
        assertEquals(StartActivity.class.getName(), screen.activityInfo.name);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, view).setup().get();
        // the member who registered here is logged in: the start screen hands the link on to the main screen
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // Polls up to 100 times. On the second opening the first dialog is still the latest one,
        // so the loop keeps waiting until a newer dialog carries the expected text. The last
        // message is returned even if it never matched, so the caller's assertEquals shows what
        // actually appeared.
        for (int i = 0; i < 100 && !expected.equals(message()); i++) {
            Screens.idle(100);
        }
        return message();
    }

    private static String message() {
        // Returns null while no dialog has been shown; otherwise it returns the latest dialog's
        // message and treats that dialog as an AlertDialog.
        return ShadowDialog.getLatestDialog() == null ? null
                : String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void theMailsLinkConfirmsTheEmailOnce() {
        RegisterActivityTest.register("neu@example.org", "geheim123").finish();
        String mail = mServer.server.getMails("neu@example.org").get(0);
        // Takes everything from the first "http" to the end of the mail, so the link has to be the
        // last thing in the mail.
        String link = mail.substring(mail.indexOf("http"));
        String confirmed = RuntimeEnvironment.getApplication().getString(R.string.confirmed_email_text);
        assertEquals(confirmed, open(link, confirmed));
        String again = RuntimeEnvironment.getApplication().getString(R.string.confirmed_again_email_text);
        assertEquals(again, open(link, again));
    }
}
