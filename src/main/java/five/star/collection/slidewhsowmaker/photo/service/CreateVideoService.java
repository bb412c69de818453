/*
 * Second step of slideshow building: encodes the frame PNGs named in the "frames" extra into an
 * MP4 in the public video folder, registers it in the media store and reports its path. It runs on
 * IntentService's worker thread and reports progress to MyApplication after each frame; a cancel
 * or an IOException deletes the file.
 */
package five.star.collection.slidewhsowmaker.photo.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import bc.gn.photo.video.maker.view.AppFiles;

import five.star.collection.slidewhsowmaker.photo.MyApplication;

import org.jcodec.api.android.AndroidSequenceEncoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** Two seconds a frame. */
public class CreateVideoService extends IntentService {

    public CreateVideoService() {
        super("CreateVideoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MyApplication app = MyApplication.getInstance();
        ArrayList<String> frames = intent.getStringArrayListExtra("frames");
        AppFiles.videoDir.mkdirs();
        long now = System.currentTimeMillis();
        File video = new File(AppFiles.videoDir, "slideshow_" + now + ".mp4");
        try {
            // Frame rate 1, so each encodeImage call adds one second of video.
            AndroidSequenceEncoder encoder = AndroidSequenceEncoder.createSequenceEncoder(video, 1);
            // Checked before each frame, so a cancel takes effect once the current frame is done.
            for (int i = 0; i < frames.size() && !MyApplication.isCancelled; i++) {
                Bitmap frame = BitmapFactory.decodeFile(frames.get(i));
                encoder.encodeImage(frame);
                encoder.encodeImage(frame);
                // For example, with 3 frames this reports 33.3, 66.7 and 100.
                app.onCreatingProgress(100f * (i + 1) / frames.size());
            }
            encoder.finish();
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught; the partial file is deleted and no path is reported.
            video.delete();
            return;
        }
        if (MyApplication.isCancelled) {
            video.delete();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_data", video.getAbsolutePath());
        values.put("title", "Slideshow " + now);
        // Milliseconds, matching two encoded seconds per frame, so 5 frames give 10000.
        values.put("duration", frames.size() * 2000L);
        values.put("datetaken", now);
        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // Reported only after the media store insert.
        app.onVideoPathReady(video.getAbsolutePath());
    }
}
