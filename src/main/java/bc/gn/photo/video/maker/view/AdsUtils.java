/*
 * Opens web or store links in whatever app handles ACTION_VIEW; with no handler installed, the
 * ActivityNotFoundException is printed and the tap does nothing.
 */
package bc.gn.photo.video.maker.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import five.star.collection.slidewhsowmaker.photo.R;

public class AdsUtils {
    public static void openPrivacyPolicy(Activity activity) {
        openUrl(activity, activity.getString(R.string.privacy_policy_url));
    }

    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
