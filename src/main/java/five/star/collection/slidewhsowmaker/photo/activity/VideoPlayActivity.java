/*
 * Plays the video whose path arrives in EXTRA_TEXT, full screen, starting at once. Back always
 * goes to the album, flagged as coming from a video, and closes the player instead of returning to
 * the previous screen.
 */
package five.star.collection.slidewhsowmaker.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

public class VideoPlayActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoPath(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, VideoAlbumActivity.class).putExtra(VideoAlbumActivity.EXTRA_FROM_VIDEO, true));
        finish();
    }
}
