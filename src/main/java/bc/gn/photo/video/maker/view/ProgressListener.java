package bc.gn.photo.video.maker.view;

/** Each phase reports a percent of itself. */
public interface ProgressListener {
    void onPreparingProgress(float f);

    void onCreatingProgress(float f);

    void onVideoPathReady(String str);
}
