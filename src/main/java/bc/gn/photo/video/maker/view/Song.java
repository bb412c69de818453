package bc.gn.photo.video.maker.view;

/** A video's music; none is picked in this app. */
public class Song {
}
