package bc.gn.photo.video.maker.view;

/** Progress of a video job: each phase reports a percent of itself, then the saved video's path. */
public interface ProgressListener {
    void onPreparingProgress(float f);

    void onCreatingProgress(float f);

    void onVideoPathReady(String str);
}
