package five.star.collection.slidewhsowmaker.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import bc.gn.photo.video.maker.view.*;
import five.star.collection.slidewhsowmaker.photo.activity.*;
import five.star.collection.slidewhsowmaker.photo.activity.LauncherActivity;
import five.star.collection.slidewhsowmaker.photo.service.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Callable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubs.*;

/** Each job as a user runs it; the host's part registers the media store stand-in and runs the services the app starts. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void hostsPart() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(app).grantPermissions(STORAGE);
        MyApplication.isCancelled = false;
    }

    /** The start example (README): the screen the launcher intent names, saved as target/home.png. */
    @Test
    public void start() throws Exception {
        var home = launch();
        assertTrue(home instanceof LauncherActivity && home.findViewById(R.id.btnCreateVideo).isShown());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        var screen = home.getWindow().getDecorView();
        var bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        var png = new File("target/home.png").getAbsoluteFile();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        System.out.println("Home screen saved to " + png);
    }

    @Test
    public void ratingOpensTheStoreFromTheThresholdOnly() throws Exception {
        for (int stars = 2; stars <= 3; stars++) {
            launch();
            var dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((RatingBar) ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).getChildAt(0)).setRating(stars);
            answer(AlertDialog.BUTTON_POSITIVE);
            assertFalse(dialog.isShowing());
        }
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        assertNull(started());
    }

    @Test
    public void createAsksForStorageFirstThenOpensImageSelection() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        var home = launch();
        assertEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        started();
        home.findViewById(R.id.btnCreateVideo).performClick();
        assertNull(started());
        var image = addImage();
        shadowOf(app).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(List.of(image), MyApplication.getInstance().galleryImages);
        MyApplication.isCancelled = true;
        home.findViewById(R.id.btnCreateVideo).performClick();
        assertTrue(open(started()) instanceof ImageSelectionActivity && !MyApplication.isCancelled);
    }

    @Test
    public void twoPickedImagesBecomeAnMp4ThatThePlayerOpens() throws Exception {
        addImage();
        addImage();
        MyApplication.getInstance().onPermissionGranted();
        var selection = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        GridView grid = selection.findViewById(R.id.grid_images);
        shadowOf(grid).performItemClick(0);
        shadowOf(grid).performItemClick(1);
        selection.findViewById(R.id.btn_start).performClick();
        var progress = open(started());
        run(ImageCreatorService.class);
        run(CreateVideoService.class);
        var player = started();
        var path = player.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(open(player) instanceof VideoPlayActivity);
        assertEquals("ftyp", new String(Files.readAllBytes(new File(path).toPath()), 4, 4));
        assertEquals("Creating Video 100%", ((TextView) progress.findViewById(R.id.tvProgress)).getText().toString());
        var row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"duration"}, "_data = ?", new String[]{path}, null);
        assertTrue(row.moveToFirst());
        assertEquals(4000, row.getLong(0));
    }

    @Test
    public void startWithNoPickSaysSoAndStartsNothing() {
        Robolectric.buildActivity(ImageSelectionActivity.class).setup().get().findViewById(R.id.btn_start).performClick();
        assertEquals("Select at least one image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void yesOnProgressBackCancelsTheJobWithNoVideo() throws Exception {
        MyApplication.getInstance().selectedImages.add(addImage());
        app.startService(new Intent(app, ImageCreatorService.class));
        var progress = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        progress.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(MyApplication.isCancelled && progress.isFinishing());
        run(ImageCreatorService.class);
        assertNull(shadowOf(app).getNextStartedService());
        app.startService(new Intent(app, CreateVideoService.class).putStringArrayListExtra("frames", new ArrayList<>(List.of(addImage()))));
        AppFiles.videoDir.mkdirs();
        int videos = AppFiles.videoDir.list().length;
        run(CreateVideoService.class);
        assertEquals(videos, AppFiles.videoDir.list().length);
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void homeSendsToProgressWhileAServiceRuns() throws Exception {
        var info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, ImageCreatorService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(info));
        assertTrue(launch().isFinishing());
        assertTrue(open(started()) instanceof ProgressActivity);
    }

    @Test
    public void playerPlaysThePathAndBackGoesToMyVideosThenHome() throws Exception {
        var player = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, "/v.mp4")).setup().get();
        var video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue("/v.mp4".equals(shadowOf(video).getVideoPath()) && video.isPlaying());
        player.onBackPressed();
        var album = open(started());
        assertTrue(album instanceof VideoAlbumActivity && player.isFinishing());
        album.onBackPressed();
        assertTrue(open(started()) instanceof LauncherActivity);
        album = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get();
        album.onBackPressed();
        assertTrue(album.isFinishing() && started() == null);
    }

    @Test
    public void myVideosListsNewestFirstSkipsGoneFilesOrShowsTheEmptyView() throws Exception {
        var empty = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get().findViewById(R.id.list_empty);
        assertTrue(empty.isShown());
        empty.performClick();
        assertTrue(open(started()) instanceof ImageSelectionActivity);
        var older = addVideo(1000);
        var newer = addVideo(3000);
        addVideo(2000).delete();
        RecyclerView list = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get().findViewById(R.id.rvVideoAlbum);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(newer.getPath(), started().getStringExtra(Intent.EXTRA_TEXT));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(older.getPath(), started().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitAsksAndYesCloses() throws Exception {
        var home = launch();
        home.onBackPressed();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        home.findViewById(R.id.layout_exit).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareAndPrivacyPolicy() throws Exception {
        var home = launch();
        home.findViewById(R.id.layout_share).performClick();
        var chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(AppConstants.shareText, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.txt_privacy_policy).performClick();
        assertEquals(app.getString(R.string.privacy_policy_url), started().getDataString());
    }

    @Test
    public void settingsRatesAndOpensThePrivacyPolicy() throws Exception {
        launch().findViewById(R.id.layout_setting).performClick();
        var settings = open(started());
        settings.findViewById(R.id.layout_rate).performClick();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        settings.findViewById(R.id.txt_privacy_policy).performClick();
        assertEquals(app.getString(R.string.privacy_policy_url), started().getDataString());
    }

    @Test
    public void adsFromTheServerShowOnHomeAndTrendingAndATapIsReported() throws Exception {
        var server = AdsServer.start(8089);
        try {
            var home = launch();
            GridView grid = home.findViewById(R.id.ads_gridview);
            await(() -> grid.getAdapter());
            assertTrue(grid.isShown() && home.findViewById(R.id.layout_adstext).isShown());
            int clicks = AdsServer.clicks.get();
            shadowOf(grid).performItemClick(1);
            assertEquals("https://example.com/apps/video-editor", started().getDataString());
            await(() -> AdsServer.clicks.get() > clicks ? true : null);
            home.findViewById(R.id.layout_trending).performClick();
            ViewGroup trending = open(started()).findViewById(android.R.id.content);
            await(() -> ((GridView) trending.getChildAt(0)).getAdapter());
            assertEquals(3, ((GridView) trending.getChildAt(0)).getCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void adsGridStaysHiddenWithTheServerDown() throws Exception {
        var home = launch();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.findViewById(R.id.ads_gridview).isShown());
    }

    @Test
    public void bannersLoadOnlyWithANetwork() {
        Robolectric.buildActivity(VideoAlbumActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onAdFailedToLoad: fail", ShadowLog.getLogsForTag("TAG").get(0).msg);
        ShadowLog.clear();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ProgressActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
    }

    Activity launch() throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the service the app started and waits until it stops itself. */
    void run(Class<? extends Service> service) throws Exception {
        var intent = await(() -> shadowOf(app).getNextStartedService());
        assertEquals(service.getName(), intent.getComponent().getClassName());
        var started = Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
        await(() -> shadowOf(started).isStoppedBySelf() ? true : null);
    }

    <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            var result = condition.call();
            if (result != null) return result;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    String addImage() throws Exception {
        var file = File.createTempFile("image", ".png");
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, 0);
        return file.getPath();
    }

    File addVideo(long dateTaken) throws Exception {
        AppFiles.videoDir.mkdirs();
        var file = new File(AppFiles.videoDir, dateTaken + ".mp4");
        file.createNewFile();
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, dateTaken);
        return file;
    }

    void add(android.net.Uri table, File file, long dateTaken) {
        var values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("datetaken", dateTaken);
        app.getContentResolver().insert(table, values);
    }
}
