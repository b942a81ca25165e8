/*
 * Registers new users through the screens in the order a newcomer meets them: start, membership
 * selection with the trial, the form, then medical details until the trial dialog shows. Each
 * step's screen is built from the intent the previous screen recorded. The second test checks that
 * the form's validators block bad input. It also checks that an address already on the server
 * sends the user to the login with that address filled in.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    /** Start → membership selection (trial) → registration form, as a new user gets there. */
    private static RegisterActivity openForm() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.register(null); // the "Registrieren" button
        MembershipsSelectionActivity selection = Robolectric.buildActivity(MembershipsSelectionActivity.class,
                Screens.nextStarted(start)).setup().get();
        selection.findViewById(R.id.trial_button).performClick();
        return Robolectric.buildActivity(RegisterActivity.class, Screens.nextStarted(selection)).setup().get();
    }

    private static void fill(RegisterActivity form, String email, String password) {
        ((TextView) form.findViewById(R.id.email_edit)).setText(email);
        ((TextView) form.findViewById(R.id.repeat_email_edit)).setText(email);
        ((TextView) form.findViewById(R.id.username_edit)).setText(email.substring(0, email.indexOf('@')));
        ((TextView) form.findViewById(R.id.password_edit)).setText(password);
        ((TextView) form.findViewById(R.id.repeat_password_edit)).setText(password);
        // A click toggles the box, so it is clicked only when unchecked; fill runs twice in one
        // test and would otherwise uncheck it.
        if (!((android.widget.CheckBox) form.findViewById(R.id.conditions_check_box)).isChecked()) {
            form.findViewById(R.id.conditions_check_box).performClick();
        }
    }

    /**
     * Opens a field's picker dialog and accepts it with its preset value.
     */
    private static void pick(Activity activity, int field) {
        activity.findViewById(field).performClick();
        Screens.idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Registers a new user from the start screen with a trial; returns the last screen, which shows the trial dialog. */
    public static MedicalDetailsActivity register(String email, String password) {
        RegisterActivity form = openForm();
        fill(form, email, password);
        form.findViewById(R.id.continue_button).performClick();
        MedicalDetailsActivity medical = Robolectric.buildActivity(MedicalDetailsActivity.class,
                Screens.nextStarted(form)).setup().get();
        pick(medical, R.id.height_tv);
        pick(medical, R.id.weight_tv);
        medical.findViewById(R.id.medical_check_box).performClick();
        medical.findViewById(R.id.continue_button).performClick();
        String title = medical.getString(R.string.trial_membership_title);
        // Polls up to 100 rounds until the latest dialog's title is the trial title; the loop ends
        // either way, so the caller asserts the title afterwards.
        for (int i = 0; i < 100 && !title.equals(dialogTitle()); i++) {
            Screens.idle(100);
        }
        return medical;
    }

    private static CharSequence dialogTitle() {
        // Null when no dialog has been shown yet, so the title comparison above simply fails.
        return ShadowDialog.getLatestDialog() == null ? null : shadowOf(ShadowDialog.getLatestDialog()).getTitle();
    }

    @Test
    public void newUserRegistersJoinsAndLogsIn() {
        MedicalDetailsActivity medical = register("neu@example.org", "geheim123");
        assertEquals(medical.getString(R.string.trial_membership_title), dialogTitle());

        Intent next = Screens.logIn("neu@example.org", "geheim123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void invalidFieldsShowTheValidatorsMessageAndATakenEmailGoesToTheLogin() {
        RegisterActivity form = openForm();
        // An email without a domain ending and a three-letter password are both expected to be
        // refused.
        fill(form, "anna@example", "geh");
        // Moving the focus from field to field leaves the email and password fields, which brings
        // up their validators' messages.
        form.findViewById(R.id.email_edit).requestFocus();
        form.findViewById(R.id.password_edit).requestFocus();
        form.findViewById(R.id.username_edit).requestFocus();
        String shown = Screens.text(form);
        assertTrue(shown, shown.contains(form.getString(R.string.email_invalid_error)));
        assertTrue(shown, shown.contains(form.getString(R.string.password_too_short_error)));
        assertFalse(form.findViewById(R.id.continue_button).isEnabled());

        mServer.server.addMember("anna@example.org", "geheim123", 3);
        // The test expects the address, typed here with a capital first letter, to reach the login
        // screen below in lower case.
        fill(form, "Anna@example.org", "geheim123");
        ((TextView) form.findViewById(R.id.username_edit)).setText("neu");
        form.findViewById(R.id.continue_button).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Screens.nextStarted(form)).setup().get();
        assertEquals("anna@example.org", ((TextView) login.findViewById(R.id.login_email_edit)).getText().toString());
    }
}
