/*
 * Receives progress from the two video-building steps as 0–100 percentages, then the finished
 * file's path.
 */
package bc.gn.photo.video.maker.view;

public interface ProgressListener {
    void onPreparingProgress(float percent);

    void onCreatingProgress(float percent);

    void onVideoPathReady(String path);
}
