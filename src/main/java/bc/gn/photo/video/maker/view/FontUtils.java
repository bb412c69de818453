/*
 * Sets a TextView's typeface from the bundled asset fonts/title.ttf, loading a new Typeface on
 * every call.
 */
package bc.gn.photo.video.maker.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {
    public static void applyFont(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/title.ttf"));
    }
}
