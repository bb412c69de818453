/*
 * Builds the exit confirmation, where Yes finishes the given activity and No only dismisses. The
 * caller still has to call show().
 */
package bc.gn.photo.video.maker.view;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import five.star.collection.slidewhsowmaker.photo.R;

public class ExitDialog extends AlertDialog.Builder {

    public ExitDialog(Activity activity) {
        super(activity, R.style.AppCompatAlertDialogStyle);
        setTitle(R.string.app_name);
        setMessage("Are you sure you want to exit?");
        setPositiveButton("Yes", (dialogInterface, i) -> activity.finish());
        setNegativeButton("No", null);
    }
}
