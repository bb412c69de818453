/*
 * Holds the fixed text the share action sends, ending in the app's store link.
 */
package bc.gn.photo.video.maker.view;

public class AppConstants {
    public static final String shareText = "Make slideshow videos: "
            + "https://play.google.com/store/apps/details?id=five.star.collection.slidewhsowmaker.photo";
}
