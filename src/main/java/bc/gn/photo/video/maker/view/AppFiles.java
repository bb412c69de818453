/*
 * Names the public Movies subfolder where finished slideshows go; CreateVideoService creates it
 * with mkdirs.
 */
package bc.gn.photo.video.maker.view;

import android.os.Environment;

import java.io.File;

public class AppFiles {
    public static final File videoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Photo Slideshow Maker");
}
