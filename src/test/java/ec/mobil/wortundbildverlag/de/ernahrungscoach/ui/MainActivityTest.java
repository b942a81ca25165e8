/*
 * Checks the main screen's navigation drawer for a logged-in, subscribed member. The drawer must
 * list its five entries in order. Clicking each entry must put the matching fragment into the
 * container, set the action bar title and close the drawer.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.CalendarFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.EvaluationFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.fragments.HelpFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoAreaFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.UserProfileFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void drawerItemsShowTheirScreens() {
        mServer.server.addMember("anna@example.org", "geheim123", 20);
        mServer.server.grantSubscription("anna@example.org", 30);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                Screens.logIn("anna@example.org", "geheim123")).setup().get();
        String shown = Screens.waitFor(activity, "Aktueller Block");
        // The drawer's labels must appear in the screen text in exactly this order, each followed
        // by a line break.
        assertTrue(shown, shown.contains("Tagebuch\nAuswertung\nInfo\nHilfe\nProfil\n"));

        // The drawer's list is the first child of the navigation drawer view.
        ListView drawer = (ListView) ((ViewGroup) activity.findViewById(R.id.navigation_drawer)).getChildAt(0);
        Class<?>[] screens = {CalendarFragment.class, EvaluationFragment.class, InfoAreaFragment.class,
                HelpFragment.class, UserProfileFragment.class};
        String[] titles = {"Tagebuch", "Auswertung", "Info", "Hilfe", "Profil"};
        // The loop clicks from the last entry back to the first, and the calendar is shown at
        // start. So each click moves away from the screen shown before it, and the loop ends on
        // the calendar again, which the final check expects.
        for (int i = screens.length - 1; i >= 0; i--) {
            // The position is also passed as the item id.
            drawer.performItemClick(drawer.getChildAt(i), i, i);
            Screens.idle(300);
            Fragment shownFragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(screens[i], shownFragment.getClass());
            assertEquals(titles[i], activity.getActionBar().getTitle());
            assertFalse(activity.findViewById(R.id.navigation_drawer).isShown());
        }
        shown = Screens.waitFor(activity, "Aktueller Block");
        assertTrue(shown, shown.contains("Aktueller Block"));
    }
}
