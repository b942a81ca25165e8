/*
 * Checks which tutorial page the help fragment loads. Opened from the main screen's help menu
 * item, it jumps to a section anchor; opened from the navigation drawer, it loads the page from
 * its start. The WebView's URL is read through Robolectric's shadow, which records the last URL
 * loaded.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.fragments;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void helpOpensTheTutorialAtTheShownSection() throws Exception {
        mServer.server.addMember("anna@example.org", "geheim123", 3);
        Screens.logIn("anna@example.org", "geheim123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(100);
        shadowOf(main).clickMenuItem(R.id.action_help);
        Screens.idle(100);
        HelpFragment help = (HelpFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("file:///android_asset/ECTutorial/tutorial.html#section_02", shadowOf(help.mWebView).getLastLoadedUrl());
        // The anchor must exist in the bundled tutorial asset, or the page would open without
        // reaching the section.
        assertTrue(IOUtils.toString(main.getAssets().open("ECTutorial/tutorial.html"), "UTF-8").contains("id=\"section_02\""));

        // Drawer item 3 puts a new HelpFragment into the container, so the fragment is looked up
        // again.
        main.onNavigationDrawerItemSelected(3);
        Screens.idle(100);
        help = (HelpFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("file:///android_asset/ECTutorial/tutorial.html", shadowOf(help.mWebView).getLastLoadedUrl());
    }
}
