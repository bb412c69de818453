package bc.gn.photo.video.maker.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * The rating prompt: five stars; the positive button opens the store page of the package when the
 * stars reach the threshold, and below it only closes the prompt.
 */
public class RateDialog {

    public static class Builder {
        private final Activity activity;
        private final String packageName;
        private int threshold;
        private String title;
        private String message;
        private String positiveButtonText;

        public Builder(Activity activity, String packageName) {
            this.activity = activity;
            this.packageName = packageName;
        }

        public Builder useDefaults() {
            threshold = 4;
            title = "Rate this app";
            positiveButtonText = "Rate";
            return this;
        }

        public Builder threshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder positiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public AlertDialog show() {
            final RatingBar ratingBar = new RatingBar(activity);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1);
            LinearLayout layout = new LinearLayout(activity);
            layout.setGravity(android.view.Gravity.CENTER);
            layout.addView(ratingBar);
            return new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(layout)
                    .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (ratingBar.getRating() >= threshold) {
                                AdsUtils.openUrl(activity, "market://details?id=" + packageName);
                            }
                        }
                    })
                    .setNegativeButton("Not now", null)
                    .show();
        }
    }
}
