/*
 * Plain holder for one video row: duration in milliseconds, file path, title and date taken.
 */
package bc.gn.photo.video.maker.view;

public class VideoItem {
    public long duration;
    public String path;
    public String title;
    public long dateTaken;
}
