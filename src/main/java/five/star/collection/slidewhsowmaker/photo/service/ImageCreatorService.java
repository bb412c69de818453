/*
 * First step of slideshow building: copies app.selectedImages, scales each image into a 320×240
 * PNG under the cache folder frames/, reports progress per image, and then starts
 * CreateVideoService with the frame paths unless the job was cancelled.
 */
package five.star.collection.slidewhsowmaker.photo.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import five.star.collection.slidewhsowmaker.photo.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageCreatorService extends IntentService {

    public ImageCreatorService() {
        super("ImageCreatorService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MyApplication app = MyApplication.getInstance();
        // Copied so that later changes to the picks can't alter this job.
        ArrayList<String> images = new ArrayList<>(app.selectedImages);
        ArrayList<String> frames = new ArrayList<>();
        File dir = new File(getCacheDir(), "frames");
        dir.mkdirs();
        for (int i = 0; i < images.size() && !MyApplication.isCancelled; i++) {
            // Named by index, so each job overwrites the previous job's frames.
            File file = new File(dir, i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Always exactly 320×240, so 4:3 sources keep their shape and other shapes are
                // stretched.
                Bitmap.createScaledBitmap(BitmapFactory.decodeFile(images.get(i)), 320, 240, true).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                // A write failure ends the job, and the video step is never started.
                return;
            }
            frames.add(file.getPath());
            app.onPreparingProgress(100f * (i + 1) / images.size());
        }
        if (!MyApplication.isCancelled) {
            // Skipped after a cancel, so no video step follows.
            startService(new Intent(this, CreateVideoService.class).putStringArrayListExtra("frames", frames));
        }
    }
}
