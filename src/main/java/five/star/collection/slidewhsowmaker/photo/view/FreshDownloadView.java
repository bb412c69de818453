/*
 * A horizontal Material progress bar; with ProgressBar's default maximum of 100, the value given
 * to updateProgress reads as a percentage.
 */
package five.star.collection.slidewhsowmaker.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class FreshDownloadView extends ProgressBar {

    public FreshDownloadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, android.R.style.Widget_Material_ProgressBar_Horizontal);
    }

    public void updateProgress(int progress) {
        setProgress(progress);
    }
}
