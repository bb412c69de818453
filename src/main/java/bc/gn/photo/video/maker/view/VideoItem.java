package bc.gn.photo.video.maker.view;

/** One saved video as the media store lists it. */
public class VideoItem {
    public long duration;
    public String path;
    public String title;
    public long dateTaken;
}
