package five.star.collection.slidewhsowmaker.photo.MitUtils.AdsGridServiceUtils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import bc.gn.photo.video.maker.view.AdItem;
import bc.gn.photo.video.maker.view.AdsGridAdapter;
import bc.gn.photo.video.maker.view.AdsPresenter;
import bc.gn.photo.video.maker.view.AdsUtils;

import five.star.collection.slidewhsowmaker.photo.R;

import java.util.ArrayList;

/** The cross-promotion list full screen; a tap is reported and opens the app's address. */
public class TrendingAppActivity extends AppCompatActivity implements AdsPresenter.AdsView {
    private AdsPresenter adsPresenter;
    private GridView gridView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        gridView = new GridView(this);
        gridView.setNumColumns(3);
        setContentView(gridView);
        adsPresenter = new AdsPresenter(this);
    }

    @Override
    public void onAdsLoaded(final ArrayList<AdItem> ads) {
        if (ads == null) return;
        gridView.setAdapter(new AdsGridAdapter(this, R.layout.ads_griditem, ads));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adsPresenter.onAdClicked(ads.get(position).getUrl());
                AdsUtils.openUrl(TrendingAppActivity.this, ads.get(position).getUrl());
            }
        });
    }
}
