/*
 * Process-wide state shared by the activities and both services: gallery image paths, the user's
 * picks, the cancel flag and the current progress listener. The services call the ProgressListener
 * methods here from their worker threads. Each call updates one ongoing notification and forwards
 * to the registered listener, and onVideoPathReady removes the notification and passes the path to
 * the listener on the main thread.
 */
package five.star.collection.slidewhsowmaker.photo;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;

import bc.gn.photo.video.maker.view.ProgressListener;
import bc.gn.photo.video.maker.view.Song;

import java.util.ArrayList;

public class MyApplication extends Application implements ProgressListener {
    /**
     * Both services read this between images. While it is true they stop early, and the frame step
     * never starts the video step, so a new job needs it cleared first.
     */
    public static boolean isCancelled = false;
    private static MyApplication instance;

    public final ArrayList<String> galleryImages = new ArrayList<>();
    public final ArrayList<String> selectedImages = new ArrayList<>();
    private Song song;
    private ProgressListener progressListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity or service is created, which is when getInstance() stops
        // returning null.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        // Asks for at most 99 running services and matches by class name; returns false when the
        // service is not among them.
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningServices(99)) {
            if (serviceClass.getName().equals(info.service.getClassName())) return true;
        }
        return false;
    }

    public void onPermissionGranted() {
        galleryImages.clear();
        // Replaces the list with every image file path ("_data") in the media store, newest first
        // by datetaken. It needs the storage permission already granted.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, "datetaken DESC");
        while (cursor.moveToNext()) galleryImages.add(cursor.getString(0));
        cursor.close();
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void onPreparingProgress(float percent) {
        showProgress("Preparing Video", percent);
        // Read once into a local, so a setProgressListener(null) between the check and the call
        // can't cause a null dereference. Unlike onVideoPathReady, the listener runs on the
        // calling worker thread.
        ProgressListener listener = progressListener;
        if (listener != null) listener.onPreparingProgress(percent);
    }

    public void onCreatingProgress(float percent) {
        showProgress("Creating Video", percent);
        ProgressListener listener = progressListener;
        if (listener != null) listener.onCreatingProgress(percent);
    }

    public void onVideoPathReady(String path) {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1001);
        // Posted so that the listener receives the path on the main thread, not the service's
        // worker thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (progressListener != null) progressListener.onVideoPathReady(path);
        });
    }

    private void showProgress(String title, float percent) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Reusing id 1001 updates one notification in place instead of stacking new ones; the cast
        // drops the fraction, so 99.9 shows as 99.
        manager.notify(1001, new NotificationCompat.Builder(this, "video").setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title).setProgress(100, (int) percent, false).setOngoing(true).build());
    }
}
