/*
 * Full-screen three-column grid of ads. Creating the AdsPresenter starts the fetch, which calls
 * onAdsLoaded back on the UI thread.
 */
package five.star.collection.slidewhsowmaker.photo.MitUtils.AdsGridServiceUtils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import bc.gn.photo.video.maker.view.AdItem;
import bc.gn.photo.video.maker.view.AdsGridAdapter;
import bc.gn.photo.video.maker.view.AdsPresenter;
import bc.gn.photo.video.maker.view.AdsUtils;

import five.star.collection.slidewhsowmaker.photo.R;

import java.util.ArrayList;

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
    public void onAdsLoaded(ArrayList<AdItem> ads) {
        // Null means the fetch failed, so the grid keeps no adapter and stays empty.
        if (ads == null) return;
        gridView.setAdapter(new AdsGridAdapter(this, R.layout.ads_griditem, ads));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Reports the tap in the background, then opens the same url in a viewer app.
            adsPresenter.onAdClicked(ads.get(position).getUrl());
            AdsUtils.openUrl(this, ads.get(position).getUrl());
        });
    }
}
