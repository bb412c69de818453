package five.star.collection.slidewhsowmaker.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import five.star.collection.slidewhsowmaker.photo.R;

/** Plays the video whose path is the text extra; Back goes on to My Videos. */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_play);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("android.intent.extra.TEXT"));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, VideoAlbumActivity.class);
        intent.putExtra(VideoAlbumActivity.EXTRA_FROM_VIDEO, true);
        startActivity(intent);
        finish();
    }
}
