/*
 * Robolectric test of the evaluation screen for a member whose diary is served by the
 * Screens.Server rule. It checks the first-time message dialog and then draws the block timeline
 * onto a canvas to read the text it renders. It then taps each block to open its overview, follows
 * "Alle anzeigen" into the full list and recreates both screens to check that they show the same
 * text. It ends by checking the block returned when the diary is opened, and that the message does
 * not come again.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects.TextOnTouchSpan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EvaluationFragmentTest {

    /**
     * A JUnit rule, so each test gets its own Screens.Server, whose server field is passed to
     * memberWithDiary.
     */
    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void memberSeesTheBlocksTheirOverviewsAndTheMessageOnce() throws Exception {
        MainActivity activity = EvaluationDiary.memberWithDiary(mServer.server);
        EvaluationFragment fragment = EvaluationDiary.openEvaluation(activity);
        // The newest dialog shown should be the one-time message about the finished evaluation. It
        // is dismissed before the timeline is drawn.
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("Ihre Auswertung ist fertig", shadowOf(message).getTitle());
        message.dismiss();

        // block 1: 878 kcal a day over 10 of 14 days, 17 of them drinks, 77.3 kg; block 2 (running): 2 of 14 days
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 2000, Bitmap.Config.ARGB_8888));
        // The shadow canvas records each text drawing call in order. The loop joins them with
        // newlines so the whole timeline can be matched as one string.
        fragment.mListView.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        StringBuilder timeline = new StringBuilder();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            timeline.append(drawn.getDrawnTextEvent(i).text).append('\n');
        }
        // (?s) lets .* match across newlines, which skips other text after each block number. The
        // rest of the pattern fixes the order: block 1's values, then block 2 with 2 von 14 Tagen.
        assertTrue(timeline.toString(), timeline.toString().matches("(?s)1\n.*\n878\nkcal/Tag\n10 von 14 Tagen\n17\nkcal/Tag\n77.3\nkg\n2\n.*\n2 von 14 Tagen\n"));

        // Taps 50 px into the first block. The activity it starts is read back through
        // getNextStartedActivity and built from that intent.
        EvaluationDiary.tap(fragment.mListView, fragment.mListView.getChildAt(0), 50);
        ActivityController<BlockOverviewActivity> overview = Robolectric.buildActivity(BlockOverviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        BlockOverviewActivity completed = overview.get();
        String shown = Screens.waitFor(completed, "Alle anzeigen");
        // Gouda must not appear on the overview, only in the full list opened below. 179 kcal/100
        // g and 878 must both be there.
        assertTrue(shown, shown.contains("179\nkcal/100 g") && shown.contains("878") && shown.contains("Schokolade") && !shown.contains("Gouda"));
        // foods and drinks of the same energy both show
        assertTrue(shown, shown.contains("Salami") && shown.contains("Chips") && shown.contains("Orangensaft") && shown.contains("Bier"));
        TextView showAll = (TextView) completed.findViewById(R.id.link_tv);
        ((Spanned) showAll.getText()).getSpans(0, 1, TextOnTouchSpan.class)[0].onClick(showAll, "Alle anzeigen");
        ActivityController<ShowAllActivity> all = Robolectric.buildActivity(ShowAllActivity.class, shadowOf(completed).getNextStartedActivity()).setup();
        shown = Screens.waitFor(all.get(), "Gouda");
        assertTrue(shown, shown.contains("Rote Lebensmittel") && shown.contains("Schokolade") && shown.contains("Gouda")
                && shown.contains("Salami") && shown.contains("Chips"));
        // turned, both screens show the same, and the overview opens the diary at its block
        assertEquals(shown, Screens.waitFor(all.recreate().get(), "Gouda"));
        // Keeps the overview's text before it is recreated so the two can be compared.
        shown = Screens.text(completed);
        completed = overview.recreate().get();
        assertEquals(shown, Screens.waitFor(completed, "Alle anzeigen"));
        completed.onOptionsItemSelected(new RoboMenuItem(R.id.action_open_diary));
        // The result intent must carry block 1, with -1 meaning the extra is missing.
        assertEquals(1, shadowOf(completed).getResultIntent().getIntExtra("BLOCK_EXTRA", -1));

        // The second child is block 2, which has entries on 2 of 14 days.
        EvaluationDiary.tap(fragment.mListView, fragment.mListView.getChildAt(1), 50);
        BlockOverviewActivity running = Robolectric.buildActivity(BlockOverviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shown = Screens.waitFor(running, "2 von 14 Tagen eingetragen");
        assertTrue(shown, shown.contains("2 von 14 Tagen eingetragen"));

        // the message was read: it doesn't come again
        EvaluationDiary.openEvaluation(activity);
        assertNotEquals("Ihre Auswertung ist fertig", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }
}
