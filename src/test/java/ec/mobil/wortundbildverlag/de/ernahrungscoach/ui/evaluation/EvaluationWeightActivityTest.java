/*
 * Robolectric test of the weight screen opened from the first block of the evaluation timeline. It
 * checks the current weight and the difference from the first weight, checks that the same text
 * shows after recreation, and checks the block returned when the diary is opened. It then records
 * a heavier weight on the block's last day and checks the new value and the gain.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EvaluationWeightActivityTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @Test
    public void memberSeesTheWeightOfTheBlockAgainstTheFirstWeight() throws Exception {
        MainActivity activity = EvaluationDiary.memberWithDiary(mServer.server);
        EvaluationFragment fragment = EvaluationDiary.openEvaluation(activity);
        HorizontalListView timeline = fragment.mListView;
        // Tapping 20 px above the bottom of the first block opens the weight screen rather than
        // the block overview.
        EvaluationDiary.tap(timeline, timeline.getChildAt(0), timeline.getChildAt(0).getHeight() - 20);
        ActivityController<EvaluationWeightActivity> controller = Robolectric.buildActivity(EvaluationWeightActivity.class,
                Screens.nextStarted(activity)).setup();
        String shown = Screens.waitFor(controller.get(), "77,3");
        // Weights use a decimal comma. Here 77,3 kg with - 2,70 kg means a first weight of 80,0
        // kg.
        assertTrue(shown, shown.contains("Ihr Körper wiegt jetzt:\n77,3 kg - 2,70 kg"));
        // turned, it shows the same and opens the diary at its block
        EvaluationWeightActivity weight = controller.recreate().get();
        assertEquals(shown, Screens.waitFor(weight, "77,3"));
        weight.onShowCalendar();
        assertEquals(1, shadowOf(weight).getResultIntent().getIntExtra("BLOCK_EXTRA", -1));

        // weighed more on the block's last day: the ended block shows its weight and the gain
        EvaluationDiary.weighOnTheLastDayOfBlock1(84400L);
        // The evaluation is opened again so the timeline is rebuilt with the new weight before the
        // tap.
        timeline = EvaluationDiary.openEvaluation(activity).mListView;
        EvaluationDiary.tap(timeline, timeline.getChildAt(0), timeline.getChildAt(0).getHeight() - 20);
        weight = Robolectric.buildActivity(EvaluationWeightActivity.class, Screens.nextStarted(activity)).setup().get();
        shown = Screens.waitFor(weight, "84,4");
        assertTrue(shown, shown.contains("Ihr Körper wiegt jetzt:\n84,4 kg + 4,40 kg"));
    }
}
