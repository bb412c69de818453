/*
 * A plain horizontal Material progress bar; the two-argument constructor lets it be inflated from
 * XML.
 */
package five.star.collection.slidewhsowmaker.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularFillableLoaders extends ProgressBar {

    public CircularFillableLoaders(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, android.R.style.Widget_Material_ProgressBar_Horizontal);
    }
}
