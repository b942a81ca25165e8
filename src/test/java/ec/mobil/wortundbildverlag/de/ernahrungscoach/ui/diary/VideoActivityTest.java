/*
 * Starts the video screen for a raw resource the way a tip link would and builds it from the
 * started intent. Then it checks that the screen plays that resource and finishes when playback
 * completes.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary;

import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void tipLinkPlaysTheVideoAndClosesAtItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoActivity.start(app, R.raw.brotzeit);
        Intent intent = shadowOf(app).getNextStartedActivity();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view));
        // The video view gets the android.resource URI built from the package name and the
        // resource id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.brotzeit, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Reading one byte confirms that the raw file is not empty.
        assertTrue(app.getResources().openRawResource(R.raw.brotzeit).read() >= 0);
        // Calling the completion listener directly, with no player, simulates the end of playback.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }
}
