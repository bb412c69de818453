/*
 * Binds a list of ads to a grid through ArrayAdapter, so the layout resource must be a single
 * TextView, which ArrayAdapter fills with each item's toString.
 */
package bc.gn.photo.video.maker.view;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** A cell shows AdItem.toString(), the app's name. */
public class AdsGridAdapter extends ArrayAdapter<AdItem> {
    public AdsGridAdapter(Activity activity, int layout, ArrayList<AdItem> ads) {
        super(activity, layout, ads);
    }
}
