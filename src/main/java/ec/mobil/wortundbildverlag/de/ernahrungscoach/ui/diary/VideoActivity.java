package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

/**
 * Plays a video of the raw resources full screen, and closes when it has finished.
 */
public class VideoActivity extends Activity {

    private static final String RAW_ID_EXTRA = "RAW_ID_EXTRA";

    public static void start(Context context, int rawId) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(RAW_ID_EXTRA, rawId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        int rawId = getIntent().getIntExtra(RAW_ID_EXTRA, 0);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + rawId));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.start();
    }
}
