/*
 * Settings screen with two rows: one shows the rate dialog with its defaults (threshold 4), the
 * other opens the privacy policy URL from resources. A new dialog is built on every tap.
 */
package five.star.collection.slidewhsowmaker.photo.MitUtils.AdsGridServiceUtils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import bc.gn.photo.video.maker.view.AdsUtils;
import bc.gn.photo.video.maker.view.RateDialog;

import five.star.collection.slidewhsowmaker.photo.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.layout_rate).setOnClickListener(view -> new RateDialog.Builder(this, getPackageName()).useDefaults().show());
        findViewById(R.id.txt_privacy_policy).setOnClickListener(view -> AdsUtils.openPrivacyPolicy(this));
    }
}
