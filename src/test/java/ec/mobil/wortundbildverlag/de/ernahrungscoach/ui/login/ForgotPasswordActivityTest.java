/*
 * Runs the whole forgotten-password path against the server held by the Screens.Server rule. The
 * login screen hands its typed email to the forgot screen, which sends the reset request and
 * finishes with a result. The link in the reset mail then opens the reset screen, and the new
 * password set there must work for a later login.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login;

import android.content.Intent;
import android.net.Uri;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void memberResetsForgottenPasswordAndLogsInWithTheNewOne() {
        mServer.server.addMember("anna@example.org", "geheim123", 3);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mEmailEdit.setText("anna@example.org");
        // The tap only records the started intent in Robolectric, so the forgot screen is built
        // from that intent on the next lines.
        login.mForgotPasswordTv.performClick();
        Intent forgotIntent = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, forgotIntent).setup().get();
        forgot.mSendButton.performClick();
        // Polls for at most 100 rounds of Screens.idle(100) and stops as soon as the screen is
        // finishing after the server's answer.
        for (int i = 0; i < 100 && !forgot.isFinishing(); i++) {
            Screens.idle(100);
        }
        // Hands the finished screen's result code and intent back to the login screen, as the
        // framework does on return, so the login screen can show its info text.
        shadowOf(login).receiveResult(forgotIntent, shadowOf(forgot).getResultCode(), shadowOf(forgot).getResultIntent());
        String shown = Screens.text(login);
        assertTrue(shown, shown.contains(login.getString(R.string.login_info_2)));

        List<String> mails = mServer.server.getMails("anna@example.org");
        // Takes the last mail in the list; if no mail came, get(-1) throws.
        String mail = mails.get(mails.size() - 1);
        // Keeps everything from the first "http" to the end of the mail as the link; a mail
        // without "http" makes indexOf return -1 and substring throw.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(mail.substring(mail.indexOf("http"))));
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, link).setup().get();
        reset.mPasswordEdit.setText("neues123");
        reset.mRepeatPasswordEdit.setText("neues123");
        assertTrue(reset.mChangeButton.isEnabled());
        reset.mChangeButton.performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(reset).getComponent().getClassName());

        Intent next = Screens.logIn("anna@example.org", "neues123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
