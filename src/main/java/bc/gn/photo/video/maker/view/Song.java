package bc.gn.photo.video.maker.view;

/** The music chosen for a video; none is picked in this app, so a project's song is always cleared to null. */
public class Song {
}
