/*
 * Lists the videos saved in the app's video folder, and a tap on the empty view starts a new
 * slideshow. On creation it asks the media scanner to rescan that folder and requests a banner ad
 * when online. It then binds views, sets up the toolbar, loads the list from MediaStore and shows
 * it in a one-column recycler. Loading happens inside setupToolbar, which runs before
 * setupRecyclerView, so the adapter receives a filled list. Back returns to a fresh
 * LauncherActivity task when the screen was opened with EXTRA_FROM_VIDEO.
 */
package five.star.collection.slidewhsowmaker.photo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import bc.gn.photo.video.maker.view.AppFiles;
import bc.gn.photo.video.maker.view.FontUtils;
import bc.gn.photo.video.maker.view.NavigationUtils;
import bc.gn.photo.video.maker.view.SpacingItemDecoration;
import bc.gn.photo.video.maker.view.VideoAlbumAdapter;
import bc.gn.photo.video.maker.view.VideoItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import five.star.collection.slidewhsowmaker.photo.MyApplication;
import five.star.collection.slidewhsowmaker.photo.R;
import five.star.collection.slidewhsowmaker.photo.view.EmptyRecyclerView;

import java.io.File;
import java.util.ArrayList;

public class VideoAlbumActivity extends AppCompatActivity {
    /**
     * Only the presence of this extra is checked, never its value. It switches back navigation to
     * reopening LauncherActivity.
     */
    public static final String EXTRA_FROM_VIDEO = "EXTRA_FROM_VIDEO";
    AdView adView;

    private VideoAlbumAdapter adapter;

    private Toolbar toolbar;

    private ArrayList<VideoItem> videoList;

    private EmptyRecyclerView recyclerView;

    private boolean fromVideo = false;

    /**
     * Both onCreateView overloads only delegate to the superclass.
     */
    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {

        return super.onCreateView(view, name, context, attributeSet);
    }

    public View onCreateView(String name, Context context, AttributeSet attributeSet) {

        return super.onCreateView(name, context, attributeSet);
    }

    public void onCreate(@Nullable Bundle bundle) {
        try {
            // A MEDIA_MOUNTED broadcast for the video folder asks the media scanner to index newly
            // written files. The broadcast is not waited on, and any failure is logged and
            // ignored.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(AppFiles.videoDir)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(bundle);
        this.fromVideo = getIntent().hasExtra(EXTRA_FROM_VIDEO);
        setContentView(R.layout.activity_movie_album);
        adView = findViewById(R.id.banner_adView);



        // An ad is requested only when a network is active or connecting. The listener below only
        // logs load results.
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

        findViews();
        setupToolbar();
        setupRecyclerView();
        setupEmptyView();
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void findViews() {
        this.toolbar = findViewById(R.id.toolbar);
        this.recyclerView = findViewById(R.id.rvVideoAlbum);
    }

    private void setupToolbar() {
        // loadVideos runs here, before setupRecyclerView, because the adapter is built from
        // videoList. Moving it later would hand the adapter a null list.
        loadVideos();

        setSupportActionBar(this.toolbar);
        TextView textView = this.toolbar.findViewById(R.id.toolbar_title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FontUtils.applyFont(this, textView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void setupRecyclerView() {
        // A span count of 1 gives a single column, and list_empty is given to the recycler as its
        // empty view.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        this.recyclerView.setEmptyView(findViewById(R.id.list_empty));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
        this.adapter = new VideoAlbumAdapter(this, this.videoList);
        this.recyclerView.setAdapter(this.adapter);
    }

    // Lists the app's saved videos, newest first, skipping entries whose file is gone
    private void loadVideos() {
        // A fresh list on each call, so reloading replaces the entries instead of appending to
        // them.
        this.videoList = new ArrayList<>();
        // Selects rows whose _data path contains the video folder's absolute path, with the newest
        // datetaken first.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, "_data like '%" + AppFiles.videoDir.getAbsolutePath() + "%'", null, "datetaken DESC");
        // An empty result skips the loop and leaves the list empty.
        if (cursor.moveToFirst()) {
            // Column indexes are looked up once, outside the loop.
            int durationIndex = cursor.getColumnIndex("duration");
            int pathIndex = cursor.getColumnIndex("_data");
            int titleIndex = cursor.getColumnIndex("title");
            int dateTakenIndex = cursor.getColumnIndex("datetaken");

            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = cursor.getLong(durationIndex);
                videoItem.path = cursor.getString(pathIndex);
                videoItem.title = cursor.getString(titleIndex);
                videoItem.dateTaken = cursor.getLong(dateTakenIndex);
                // MediaStore can keep rows for deleted files. For example, three matching rows
                // with one file removed from disk yield two items.
                if (new File(videoItem.path).exists()) {
                    this.videoList.add(videoItem);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    private void setupEmptyView() {
        // Tapping the empty view resets the cancel flag and the song, as LauncherActivity does,
        // before opening ImageSelectionActivity.
        findViewById(R.id.list_empty).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyApplication.isCancelled = false;
                MyApplication.getInstance().setSong(null);
                NavigationUtils.launch(view, new Intent(VideoAlbumActivity.this, ImageSelectionActivity.class));
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow is treated as back, and the superclass result is still returned.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @SuppressLint({"WrongConstant"})
    public void onBackPressed() {
        // When opened from a finished video, NEW_TASK with CLEAR_TASK replaces the whole task with
        // a new LauncherActivity, so back cannot return to the player. Otherwise this screen just
        // closes.
        if (this.fromVideo) {
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            NavigationUtils.launch(this.toolbar, intent);
            finish();
            return;
        }
        finish();
    }
}
