package bc.gn.photo.video.maker.view;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** Each cell, a TextView, shows an AdItem as its name. */
public class AdsGridAdapter extends ArrayAdapter<AdItem> {
    public AdsGridAdapter(Activity activity, int layout, ArrayList<AdItem> ads) {
        super(activity, layout, ads);
    }
}
