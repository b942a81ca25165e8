package ec.mobil.wortundbildverlag.de.ernahrungscoach;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.LoginActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import javax.inject.Provider;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the server stand-in for a test's run, the app's background work, and what a
 * screen shows.
 */
public final class Screens {

    /**
     * Helpers only, never instantiated.
     */
    private Screens() {
    }

    /** Starts the server stand-in on the port the app's server settings name. */
    public static class Server extends ExternalResource {
        public StubServer server;

        @Override
        protected void before() throws Throwable {
            server = new StubServer();
            server.start();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Logs a member in from the app's start through the login screen, as a member would; returns the screen it goes on to. */
    public static Intent logIn(String email, String password) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        start.login(null);
        // The start screen may launch other screens first. These are skipped until the login
        // intent comes.
        Intent login = shadowOf(start).getNextStartedActivity();
        while (!LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = shadowOf(start).getNextStartedActivity();
        }
        // Built from the intent that StartActivity sent, so its extras reach the login screen.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) activity.findViewById(R.id.login_email_edit)).setText(email);
        ((TextView) activity.findViewById(R.id.login_password_edit)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        return nextStarted(activity);
    }

    /** Runs the app until the activity starts another one, and returns its intent (or null). */
    public static Intent nextStarted(Activity activity) {
        Intent next = null;
        // At most 100 rounds of 100 ms, about 10 seconds.
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Runs the main looper while the app's background work goes on, for the given time at most or until the text shows. */
    public static String waitFor(Activity activity, String text) {
        // Gives up after 10 seconds and returns the last text either way. The caller checks it.
        long end = System.currentTimeMillis() + 10000;
        String shown = text(activity);
        while (!shown.contains(text) && System.currentTimeMillis() < end) {
            idle(100);
            shown = text(activity);
        }
        return shown;
    }

    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Runs at least once, even for 0 ms.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep lets background threads post. Their messages run only when the looper
                // idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        // Runs the messages posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown views of an activity's window, one a line. */
    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The texts of the shown views, one a line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        text(view, out);
        return out.toString();
    }

    private static void text(View view, StringBuilder out) {
        // A hidden view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views, including EditTexts, add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown view whose text is the given one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals, since the text may be a Spanned rather than a String. The first match,
        // depth-first, wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An object of the app's object graph, by the name of its provider in the component. */
    @SuppressWarnings("unchecked")
    public static <T> T graph(String provider) {
        try {
            // Reads private fields by name. Renaming mComponent or a provider field fails here
            // with an IllegalStateException.
            Object component = field(App.get(RuntimeEnvironment.getApplication()), "mComponent");
            return ((Provider<T>) field(component, provider)).get();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on the runtime class itself, not on its
        // superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
