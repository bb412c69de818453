package bc.gn.photo.video.maker.view;

public interface ProgressListener {
    void onPreparingProgress(float f);

    void onCreatingProgress(float f);

    void onVideoPathReady(String str);
}
