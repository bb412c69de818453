/*
 * Shows progress while a slideshow video is built, then opens the player when the path arrives. It
 * registers itself with MyApplication as the ProgressListener in onResume and unregisters in
 * onStop, so callbacks reach it only between those two. Preparing progress fills 0–25 of one bar
 * and creating progress fills 25–100, with both posted to the UI thread. Back asks for
 * confirmation; if the user confirms, it sets MyApplication.isCancelled and leaves.
 */
package five.star.collection.slidewhsowmaker.photo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import bc.gn.photo.video.maker.view.NavigationUtils;
import bc.gn.photo.video.maker.view.ProgressListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import five.star.collection.slidewhsowmaker.photo.MyApplication;
import five.star.collection.slidewhsowmaker.photo.R;
import five.star.collection.slidewhsowmaker.photo.service.CreateVideoService;
import five.star.collection.slidewhsowmaker.photo.view.CircularFillableLoaders;
import five.star.collection.slidewhsowmaker.photo.view.FreshDownloadView;

public class ProgressActivity extends AppCompatActivity implements ProgressListener {

    AdView adView;
    Activity activity;
    AdRequest adRequest;

    public void onCreate(@Nullable Bundle bundle) {


        super.onCreate(bundle);
        setContentView(R.layout.activity_progress);
        adView = findViewById(R.id.banner_adView);



        // An ad is requested only when a network is active or connecting. The listener set below
        // only logs load results.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "onAdLoaded: loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.e("TAG", "onAdFailedToLoad: fail");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        // Keeps the display awake for as long as this window is shown during a long build.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must be set here because onResume and onStop both call into it.
        this.app = MyApplication.getInstance();
        findViews();
        initListeners();
        initState();
        activity = this;

        adRequest = new AdRequest.Builder()
                .build();

        Log.e("progress ac", "on create");





    }


    /**
     * True only for an active network that is connected or connecting. A null active network
     * counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    boolean isRunning = true;
    float progress = 0.0f;


    final float[] hsvStart = new float[3];
    final float[] hsvEnd = new float[3];
    final float[] hsvCurrent = new float[3];

    private FreshDownloadView freshDownloadView;
    private CircularFillableLoaders circularProgress;
    private MyApplication app;
    private TextView progressText;

    private void initListeners() {

    }

    private void initState() {
    }

    private void findViews() {
        this.freshDownloadView = findViewById(R.id.freshDownloadView1);
        this.circularProgress = findViewById(R.id.circularProgress);
        this.progressText = findViewById(R.id.tvProgress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // From here on, MyApplication delivers progress and the finished path to this activity.
        this.app.setProgressListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering stops callbacks into a stopped activity. If CreateVideoService is still
        // running, the screen closes; LauncherActivity forwards back here while that service runs.
        this.app.setProgressListener(null);
        if (MyApplication.isServiceRunning(this, CreateVideoService.class)) {
            finish();
        }

    }
    @Override
    public void onBackPressed() {
        // Leaving does not stop the build by itself. Only Yes clears the selected images, sets
        // MyApplication.isCancelled, cancels notification 1001 and closes the screen. NO just
        // dismisses the dialog.
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.app_name)
                .setMessage("This process is Background Running \n Are you sure want to Exit")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        app.selectedImages.clear();
                        MyApplication.isCancelled = true;
                        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1001);
                        finish();
                    }
                }).setNegativeButton("NO",
                null).create().show();
    } private String videoPath;

    @Override
    public void onVideoPathReady(String path) {
        // The path is stored first because openVideoPlay reads it from the field.
        this.videoPath = path;
        openVideoPlay();
    }

    @Override
    public void onPreparingProgress(final float percent) {
        // Skipped when the view is missing. The update is posted to the UI thread because views
        // may only be changed there.
        if (this.circularProgress != null) {
            runOnUiThread(new Runnable() {
                @SuppressLint({"DefaultLocale"})
                public void run() {
                    // Preparing fills the first quarter of the overall progress
                    int overall = (int) (percent*25 / 100);
                    // Example: percent 60 gives 60*25/100 = 15, shown as "Preparing Video 15%".
                    // The int cast truncates, so 99.9 gives 24.
                    ProgressActivity.this.circularProgress.setProgress(overall);
                    ProgressActivity.this.progressText.setText(String.format("Preparing Video %02d%%", overall));
                    Log.e("progress value", "value=>" + overall);
                    ProgressActivity.this.freshDownloadView.updateProgress(overall);
                }
            });
        }
    }

    @Override
    public void onCreatingProgress(final float percent) {
        if (this.circularProgress != null) {
            runOnUiThread(new Runnable() {
                @SuppressLint({"DefaultLocale"})
                public void run() {
                    // Creating fills the remaining three quarters
                    int overall = (int) (percent*75 / 100 + 25);
                    // Example: percent 40 gives 40*75/100 + 25 = 55. Percent 0 starts at 25, where
                    // preparing ended, and 100 reaches 100.
                    ProgressActivity.this.circularProgress.setProgress(overall);
                    ProgressActivity.this.progressText.setText(String.format("Creating Video %02d%%", overall));
                    ProgressActivity.this.freshDownloadView.updateProgress(overall);
                }
            });
        }
    }

    @SuppressLint({"WrongConstant"})
    private void openVideoPlay() {
        // Uses NEW_TASK with CLEAR_TOP. The finished file's path travels as EXTRA_TEXT, and the
        // intent is handed to NavigationUtils.launch together with the progress view.
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Intent.EXTRA_TEXT, this.videoPath);
        NavigationUtils.launch(this.circularProgress, intent);
    }
}
