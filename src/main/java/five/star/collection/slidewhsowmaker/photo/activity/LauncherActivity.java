/*
 * Home screen that sends the user into the slideshow workflow. On creation it shows a rating
 * prompt, loads the main layout and initializes the mobile ads SDK. If CreateVideoService or
 * ImageCreatorService is still running, it hands off straight to ProgressActivity and closes
 * itself. Otherwise it binds the menu views, checks permissions through PermissionHelper, and
 * routes every menu tap through one onClick switch. Creating and viewing videos both wait on that
 * permission check, and the ad grid is filled when onAdsLoaded receives a list.
 */
package five.star.collection.slidewhsowmaker.photo.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bc.gn.photo.video.maker.view.AdItem;
import bc.gn.photo.video.maker.view.AdsGridAdapter;
import bc.gn.photo.video.maker.view.AdsPresenter;
import bc.gn.photo.video.maker.view.AdsUtils;
import bc.gn.photo.video.maker.view.AppConstants;
import bc.gn.photo.video.maker.view.ExitDialog;
import bc.gn.photo.video.maker.view.PermissionHelper;
import bc.gn.photo.video.maker.view.RateDialog;

import com.google.android.gms.ads.MobileAds;

import five.star.collection.slidewhsowmaker.photo.MitUtils.AdsGridServiceUtils.SettingsActivity;
import five.star.collection.slidewhsowmaker.photo.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import five.star.collection.slidewhsowmaker.photo.MyApplication;
import five.star.collection.slidewhsowmaker.photo.R;
import five.star.collection.slidewhsowmaker.photo.service.CreateVideoService;
import five.star.collection.slidewhsowmaker.photo.service.ImageCreatorService;

import java.util.ArrayList;

/**
 * Acts as the single click listener for every menu view and takes ad lists through the AdsView
 * callback onAdsLoaded.
 */
public class LauncherActivity extends AppCompatActivity implements View.OnClickListener,AdsPresenter.AdsView {

    /**
     * Created in checkPermissions. onClick and onRequestPermissionsResult read it, so it must
     * exist before any menu tap.
     */
    PermissionHelper permissionHelper;

    LinearLayout layoutTrending, layoutShare, layoutExit;
    GridView adsGridView;
    AdsPresenter adsPresenter;
    Activity activity;
    LinearLayout layoutAdsText;
    ExitDialog exitDialog;
    TextView privacyPolicyText;

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        final String name = getPackageName();
        // The rating prompt is built and shown before the layout is set. It also runs on the path
        // that forwards to ProgressActivity.
        new RateDialog.Builder(this, name)
                .useDefaults()
                .threshold(3)
                .title("Rate App")
                .message(null)
                .positiveButtonText("I want to rate")
                .show();


        setContentView(R.layout.main_layout);


        // Initialized before the service check, so the SDK is ready even when this screen forwards
        // to ProgressActivity at once.
        MobileAds.initialize(this, getString(R.string.APP_ID));

        // A video is still being built in the background: go straight to its progress
        if (isServiceRunning()) {
            startActivity(new Intent(this, ProgressActivity.class));
            // Zero animations make the hand-off look as if ProgressActivity opened directly.
            // finish removes this screen, and return skips all view setup.
            overridePendingTransition(0, 0);
            finish();
            return;
        }
        // Order matters: views are bound before permissions are checked, and exitDialog exists
        // before the click listeners are set.
        findViews();

        checkPermissions();

        activity = this;



        adsPresenter = new AdsPresenter(activity);

        exitDialog = new ExitDialog(activity);
        setClickListeners();

    }

    /**
     * True when either CreateVideoService or ImageCreatorService is running.
     */
    private boolean isServiceRunning() {
        return MyApplication.isServiceRunning(this, CreateVideoService.class)
                || MyApplication.isServiceRunning(this, ImageCreatorService.class);
    }

    /**
     * Requests permissions when any are missing. When none are missing, it calls MyApplication's
     * onPermissionGranted straight away.
     */
    private void checkPermissions() {
        permissionHelper = new PermissionHelper(this);

        if (permissionHelper.needsPermission()) {
            permissionHelper.requestPermission();
        } else {
            MyApplication.getInstance().onPermissionGranted();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Rechecks through the helper instead of reading grantResults, so onPermissionGranted
        // fires only once nothing is missing. After a denial, the next create or view tap asks
        // again.
        if (!permissionHelper.needsPermission()) {
            MyApplication.getInstance().onPermissionGranted();
        }
    }

    private void setClickListeners() {
        findViewById(R.id.btnCreateVideo).setOnClickListener(this);
        findViewById(R.id.btnViewVideo).setOnClickListener(this);
        findViewById(R.id.layout_setting).setOnClickListener(this);
    }

    /**
     * Id of the last button that opened a screen; it stays 0 until one does.
     */
    int pendingClickId = 0;

    private void findViews() {

        layoutTrending = findViewById(R.id.layout_trending);
        layoutTrending.setOnClickListener(this);
        layoutShare = findViewById(R.id.layout_share);
        adsGridView = findViewById(R.id.ads_gridview);
        layoutAdsText = findViewById(R.id.layout_adstext);

        layoutShare.setOnClickListener(this);
        layoutExit = findViewById(R.id.layout_exit);

        layoutExit.setOnClickListener(this);
        privacyPolicyText = findViewById(R.id.txt_privacy_policy);
        privacyPolicyText.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnCreateVideo: {
                // Without permission, the tap only re-requests it and opens nothing, so the user
                // must tap again after granting.
                if (permissionHelper.needsPermission()) {
                    permissionHelper.requestPermission();
                    return;
                }
                pendingClickId = R.id.btnCreateVideo;
                openImageSelection();
                break;
            }


            case R.id.btnViewVideo: {
                if (permissionHelper.needsPermission()) {
                    permissionHelper.requestPermission();
                    return;
                }

                pendingClickId = R.id.btnViewVideo;
                openVideoAlbum();
                break;
            }
            case R.id.layout_exit:
                if (exitDialog != null)
                    exitDialog.show();
                break;


            case R.id.layout_trending:
                startActivity(new Intent(getApplicationContext(), TrendingAppActivity.class));
                break;
            case R.id.layout_setting:
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                break;

            case R.id.layout_share:


                // Sends AppConstants.shareText as plain text through the system chooser. Any
                // exception from starting it is logged and the tap is ignored.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareText);
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.txt_privacy_policy:
                AdsUtils.openPrivacyPolicy(this);
                break;


        }
    }


    @Override
    public void onBackPressed() {
        if (exitDialog != null)
            exitDialog.show();
    }

    @Override
    public void onAdsLoaded(final ArrayList<AdItem> ads) {
        // A null list leaves the grid and its caption as they were. Any non-null list, even an
        // empty one, makes both visible.
        if (ads != null) {


            adsGridView.setVisibility(View.VISIBLE);
            layoutAdsText.setVisibility(View.VISIBLE);
            AdsGridAdapter adsGridAdapter = new AdsGridAdapter(activity, R.layout.ads_griditem, ads);
            adsGridView.setAdapter(adsGridAdapter);

            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list given to the adapter, so the tapped cell maps
                    // to its AdItem. The click is reported to the presenter before the URL is
                    // opened.
                    String urlString = ads.get(position).getUrl();
                    adsPresenter.onAdClicked(urlString);
                    AdsUtils.openUrl(activity, urlString);
                }
            });

        }
    }


    private void openVideoAlbum() {
        startActivity(new Intent(this, VideoAlbumActivity.class));
    }

    private void openImageSelection() {
        // Clears the shared cancel flag, which ProgressActivity sets on a confirmed exit, and
        // clears the chosen song, so a new slideshow starts without leftover state.
        MyApplication.isCancelled = false;
        MyApplication.getInstance().setSong(null);
        startActivity(new Intent(this, ImageSelectionActivity.class));

    }


}
