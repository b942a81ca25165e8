/*
 * Drives the profile screens of a logged-in member against the rule's server: contract and terms,
 * personal details, email and password changes, account deletion and quitting the membership. Each
 * test starts with profile(), which adds the member, logs in and opens the profile through the
 * drawer. Screens reached from another are built with open(...) from the intent their tap
 * recorded. Each change is checked by what the server keeps afterwards: a fresh login, a reopened
 * screen, a mail sent or a dialog on the next start.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.widget.NumberPicker;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static final String EMAIL = "anna@example.org";
    private static final String PASSWORD = "geheim123";

    @Rule
    public Screens.Server mServer = new Screens.Server();

    /** A member logs in and opens the profile in the drawer. */
    private MainActivity profile() {
        mServer.server.addMember(EMAIL, PASSWORD, 3);
        Screens.logIn(EMAIL, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drawer position 4 is the one these tests use to reach the profile;
        // UserProfileFragmentTest taps the same position.
        main.onNavigationDrawerItemSelected(4);
        Screens.waitFor(main, "anna");
        return main;
    }

    /** Taps a view and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        // Robolectric only records the started intent, so the next screen is built from it; the
        // idle afterwards gives it time to load its data.
        T next = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
        Screens.idle(300);
        return next;
    }

    /** Moves the focus to a field and types into it. */
    private static void type(Activity activity, int viewId, String text) {
        // Focusing first means the field left behind loses focus, so anything that reacts to focus
        // changes runs as it would for a user moving between fields.
        activity.findViewById(viewId).requestFocus();
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    private static String shownAfterLogIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_email_edit, email);
        type(login, R.id.login_password_edit, password);
        login.findViewById(R.id.login_button).performClick();
        // Returns the text that Screens.waitFor reports; the caller checks for the refusal message
        // itself.
        return Screens.waitFor(login, login.getString(R.string.error_wrong_user_password));
    }

    private static void waitFinishing(Activity activity) {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Screens.idle(100);
        }
        // The assertion message is the screen's text, so a screen that never finishes shows what
        // it displayed instead.
        assertTrue(Screens.text(activity), activity.isFinishing());
    }

    @Test
    public void profileShowsMemberAndContract() {
        MainActivity main = profile();
        String shown = Screens.text(main);
        assertTrue(shown, shown.contains("anna") && shown.contains(main.getString(R.string.subscription_over_text)));
        main.findViewById(R.id.profile_terms_link).performClick();
        AlertDialog dialog = null;
        // Polls up to 50 rounds of Screens.idle(100) until an alert dialog exists after the tap.
        for (int i = 0; i < 50 && dialog == null; i++) {
            Screens.idle(100);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("verlängert sich"));
    }

    @Test
    public void detailsEditHeightAndNameOnTheServer() {
        MainActivity main = profile();
        UserDetailsActivity details = open(main, R.id.profile_personal_data, UserDetailsActivity.class);
        assertTrue(Screens.waitFor(details, "170 cm").contains("170 cm"));
        details.findViewById(R.id.height_tv).performClick();
        Screens.idle(100);
        // The picker is the AlertDialog of the fragment tagged "HeightPickerDialog". Only its sub
        // value is set to 82, and the test expects 182 cm after reloading where 170 cm showed
        // before.
        AlertDialog picker = (AlertDialog) ((DialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag("HeightPickerDialog")).getDialog();
        ((NumberPicker) picker.findViewById(R.id.subValuePicker)).setValue(82);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        type(details, R.id.first_name_edit, "Anna");
        details.findViewById(R.id.finish_button).performClick();
        waitFinishing(details);

        // Logs in again and builds a new details screen, so the values checked are the ones read
        // back after the save and not those left on the edited screen.
        Screens.logIn(EMAIL, PASSWORD);
        details = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        String shown = Screens.waitFor(details, "182 cm");
        assertTrue(shown, shown.contains("182 cm") && shown.contains("Anna"));
    }

    @Test
    public void emailChangeRefusesInvalidAndTakenEmails() {
        // A second member makes that address taken, which the conflict check below needs.
        mServer.server.addMember("ben@example.org", "geheim456", 3);
        LoginDataActivity loginData = open(profile(), R.id.profile_login_dates, LoginDataActivity.class);
        assertTrue(Screens.waitFor(loginData, EMAIL).contains(EMAIL));
        EmailChangeActivity change = open(loginData, R.id.login_email_edit_button, EmailChangeActivity.class);
        // Without an @, the validator's message is expected from typing alone, before finish is
        // pressed.
        type(change, R.id.email_edit, "anna.example.org");
        type(change, R.id.email_repeat_edit, "anna.example.org");
        String invalid = change.getString(R.string.email_invalid_error);
        assertTrue(Screens.waitFor(change, invalid).contains(invalid));

        type(change, R.id.email_edit, "ben@example.org");
        type(change, R.id.email_repeat_edit, "ben@example.org");
        change.findViewById(R.id.finish_button).performClick();
        String taken = change.getString(R.string.error_registration_conflict);
        assertTrue(Screens.waitFor(change, taken).contains(taken));

        type(change, R.id.email_edit, "anna.neu@example.org");
        type(change, R.id.email_repeat_edit, "anna.neu@example.org");
        change.findViewById(R.id.finish_button).performClick();
        waitFinishing(change);
        // Exactly one mail must reach the new address after the change.
        assertEquals(1, mServer.server.getMails("anna.neu@example.org").size());
    }

    @Test
    public void passwordChangeLetsTheNewPasswordLogIn() {
        LoginDataActivity loginData = open(profile(), R.id.profile_login_dates, LoginDataActivity.class);
        PasswordChangeActivity change = open(loginData, R.id.login_password_edit_button, PasswordChangeActivity.class);
        type(change, R.id.old_password_edit, PASSWORD);
        type(change, R.id.password_edit, "neuesPasswort1");
        type(change, R.id.repeat_password_edit, "neuesPasswort1");
        change.findViewById(R.id.finish_button).performClick();
        waitFinishing(change);
        // The result must carry CHANGE_PASSWORD_RESULT as true; the false passed here is only the
        // default for a missing extra.
        assertTrue(shadowOf(change).getResultIntent().getBooleanExtra(PasswordChangeActivity.CHANGE_PASSWORD_RESULT, false));
        assertEquals(MainActivity.class.getName(), Screens.logIn(EMAIL, "neuesPasswort1").getComponent().getClassName());
    }

    @Test
    public void deletedAccountNoLongerLogsIn() {
        LoginDataActivity loginData = open(profile(), R.id.profile_login_dates, LoginDataActivity.class);
        AccountDeleteActivity delete = open(loginData, R.id.account_delete_button, AccountDeleteActivity.class);
        delete.findViewById(R.id.account_delete_button).performClick();
        // After deletion the app returns to StartActivity.
        assertEquals(StartActivity.class.getName(), Screens.nextStarted(delete).getComponent().getClassName());
        String refused = delete.getString(R.string.error_wrong_user_password);
        assertTrue(shownAfterLogIn(EMAIL, PASSWORD).contains(refused));
    }

    @Test
    public void quitReachesTheServerAndLoggingInAgainReactivates() {
        LoginDataActivity loginData = open(profile(), R.id.profile_login_dates, LoginDataActivity.class);
        MembershipQuitActivity quit = open(loginData, R.id.membership_cancel_button, MembershipQuitActivity.class);
        quit.findViewById(R.id.membership_cancel_button).performClick();
        assertEquals(StartActivity.class.getName(), Screens.nextStarted(quit).getComponent().getClassName());

        // The quit must have reached the server: logging in again and opening MainActivity is
        // expected to show the reactivation dialog.
        Screens.logIn(EMAIL, PASSWORD);
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle(500);
        assertEquals(quit.getString(R.string.reactivation_text),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
