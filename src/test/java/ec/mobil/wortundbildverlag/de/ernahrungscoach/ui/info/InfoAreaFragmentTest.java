/*
 * Follows links in the info area's local HTML pages. On the start screen, a tutorial link swaps
 * the info area for the help fragment. In the main screen's drawer, an article link loads a topic
 * list, and its pager page and list entries open their articles. The tap helper checks that the
 * page is loaded and really contains the link, then hands the URL to the WebViewClient as a touch
 * would.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.fragments.HelpFragment;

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
public class InfoAreaFragmentTest {

    private static final String LINK = "file:///android_asset/info/@@BASE_URL@@";

    @Rule
    public Screens.Server mServer = new Screens.Server();

    /** Follows a link of the info area's page, as a tap on it would, after checking the page has it. */
    private static void tap(InfoAreaFragment info, String page, String href) throws Exception {
        WebView web = info.mWebView;
        // A tap is made only on the page the WebView last loaded.
        assertEquals("file:///android_asset/info/" + page, shadowOf(web).getLastLoadedUrl());
        assertTrue(IOUtils.toString(info.getActivity().getAssets().open("info/" + page), "UTF-8").contains(href));
        String url = href.contains("://") ? href : "file:///android_asset/info/" + href;
        // true means the client handled the link itself instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        Screens.idle(100);
    }

    @Test
    public void tutorialOnTheStartScreenAndAnArticleInTheDrawer() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        FragmentManager fm = start.getSupportFragmentManager();
        tap((InfoAreaFragment) fm.findFragmentById(R.id.info_area), "info_a.html", "tutorial://tutorial");
        assertTrue(fm.findFragmentById(R.id.info_area) instanceof HelpFragment);

        mServer.server.addMember("anna@example.org", "geheim123", 3);
        Screens.logIn("anna@example.org", "geheim123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationDrawerItemSelected(2);
        Screens.idle(100);
        fm = main.getSupportFragmentManager();
        tap((InfoAreaFragment) fm.findFragmentById(R.id.container), "info_cd.html", "@@BASE_URL@@/info/mobile/topic/ec-news.html");
        String shown = Screens.waitFor(main, "Abnehmen im Winter");
        assertTrue(shown, shown.contains("Neu im Ernährungscoach") && shown.contains("Abnehmen im Winter"));

        InfoArticleListFragment list = (InfoArticleListFragment) fm.findFragmentByTag("InfoArticleListFragment");
        View window = main.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at 480 by 800 px so that the article
        // pager creates its first page view.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        View page = list.mArticlePager.getChildAt(0);
        // The first page shows only the article's title and its read link.
        assertEquals("Neu im Ernährungscoach\nArtikel lesen\n", Screens.text(page));
        page.findViewById(R.id.article_link).performClick();
        shown = Screens.waitFor(main, "Speichern Sie Mahlzeiten");
        assertTrue(shown, shown.contains("Speichern Sie Mahlzeiten, die Sie oft essen"));

        // Position 1 and id 1 click the list's second article without passing a row view.
        list.mArticleListView.performItemClick(null, 1, 1);
        shown = Screens.waitFor(main, "Ein Spaziergang bei Tageslicht");
        assertTrue(shown, shown.contains("Ein Spaziergang bei Tageslicht hebt die Stimmung"));
        assertTrue(shown, shown.contains("Die Redaktion"));
    }
}
