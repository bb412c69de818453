package bc.gn.photo.video.maker.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import five.star.collection.slidewhsowmaker.photo.R;

/** Asks before leaving: Yes finishes the screen, and with it the app; No closes the dialog. */
public class ExitDialog {
    private final AlertDialog dialog;

    public ExitDialog(final Activity activity) {
        dialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.app_name)
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
