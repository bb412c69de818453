package five.star.collection.slidewhsowmaker.photo.MitUtils.AdsGridServiceUtils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import bc.gn.photo.video.maker.view.AdsUtils;
import bc.gn.photo.video.maker.view.RateDialog;

import five.star.collection.slidewhsowmaker.photo.R;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.layout_rate).setOnClickListener(this);
        findViewById(R.id.txt_privacy_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_rate) {
            new RateDialog.Builder(this, getPackageName()).useDefaults().show();
        } else {
            AdsUtils.openPrivacyPolicy(this);
        }
    }
}
