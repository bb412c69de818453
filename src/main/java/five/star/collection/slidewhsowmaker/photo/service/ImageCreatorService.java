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

/**
 * Scales each picked image to the video's frame size and writes the frames to a work folder, then
 * hands them to CreateVideoService. A raised cancel flag stops it between frames.
 */
public class ImageCreatorService extends IntentService {
    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;

    public ImageCreatorService() {
        super("ImageCreatorService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MyApplication app = MyApplication.getInstance();
        ArrayList<String> images = new ArrayList<>(app.selectedImages);
        ArrayList<String> frames = new ArrayList<>();
        File dir = new File(getCacheDir(), "frames");
        dir.mkdirs();
        try {
            for (int i = 0; i < images.size() && !MyApplication.isCancelled; i++) {
                Bitmap frame = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(images.get(i)), WIDTH, HEIGHT, true);
                File file = new File(dir, i + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                frames.add(file.getPath());
                app.onPreparingProgress(100f * (i + 1) / images.size());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (!MyApplication.isCancelled) {
            startService(new Intent(this, CreateVideoService.class).putStringArrayListExtra("frames", frames));
        }
    }
}
