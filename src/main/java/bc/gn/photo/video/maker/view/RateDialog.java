/*
 * Builds a star-rating dialog whose positive button opens the app's store page only when the
 * chosen rating reaches a threshold. The constructor places a five-star RatingBar with whole-star
 * steps, centered in a LinearLayout, as the dialog's custom view; the fluent setters then add
 * title, message, threshold and button.
 */
package bc.gn.photo.video.maker.view;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class RateDialog {

    public static class Builder extends AlertDialog.Builder {
        private final Activity activity;
        private final String packageName;
        private final RatingBar ratingBar;
        /**
         * Defaults to 0, so if threshold() is never called, any rating, even none, opens the
         * store.
         */
        private int threshold;

        public Builder(Activity activity, String packageName) {
            super(activity);
            this.activity = activity;
            this.packageName = packageName;
            ratingBar = new RatingBar(activity);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1);
            LinearLayout layout = new LinearLayout(activity);
            layout.setGravity(Gravity.CENTER);
            layout.addView(ratingBar);
            setView(layout);
        }

        public Builder useDefaults() {
            return threshold(4).title("Rate this app").positiveButtonText("Rate");
        }

        public Builder threshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder title(String title) {
            setTitle(title);
            return this;
        }

        public Builder message(String message) {
            setMessage(message);
            return this;
        }

        public Builder positiveButtonText(String positiveButtonText) {
            // The lambda reads threshold only when clicked, so threshold() may be called before or
            // after this.
            setPositiveButton(positiveButtonText, (dialogInterface, i) -> {
                if (ratingBar.getRating() >= threshold) AdsUtils.openUrl(activity, "market://details?id=" + packageName);
            });
            return this;
        }
    }
}
