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

/** The jobs as a user runs them; the host's part registers the media store stand-in and runs the services the app starts. */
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
        var screen = launch().getWindow().getDecorView();
        assertTrue(screen.findViewById(R.id.btnCreateVideo).isShown());
        var bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        var png = new File("target/home.png").getAbsoluteFile();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        System.out.println("Home screen saved to " + png);
    }

    @Test
    public void homeRowsShareShowThePolicyOpenSettingsAndExit() throws Exception {
        var home = launch();
        click(home, R.id.layout_share);
        var chooser = started();
        assertEquals(AppConstants.shareText, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        click(home, R.id.txt_privacy_policy);
        assertEquals(app.getString(R.string.privacy_policy_url), started().getDataString());
        click(home, R.id.layout_setting);
        var settings = open(started());
        click(settings, R.id.txt_privacy_policy);
        assertEquals(app.getString(R.string.privacy_policy_url), started().getDataString());
        click(settings, R.id.layout_rate);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        home.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingOpensTheStoreFromTheThresholdOnly() throws Exception {
        for (int stars = 2; stars <= 3; stars++) {
            launch();
            var dialog = ShadowDialog.getLatestDialog();
            ((RatingBar) ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).getChildAt(0)).setRating(stars);
            answer(AlertDialog.BUTTON_POSITIVE);
            assertFalse(dialog.isShowing());
        }
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        assertNull(started());
    }

    @Test
    public void withoutStorageCreateOnlyAsksAndAGrantLoadsTheGallery() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        var home = launch();
        assertEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        started();
        click(home, R.id.btnCreateVideo);
        assertNull(started());
        var image = addImage();
        shadowOf(app).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(List.of(image), MyApplication.getInstance().galleryImages);
    }

    @Test
    public void createPickTwoImagesThenPlayTheMp4AndFindItInMyVideos() throws Exception {
        addImage();
        addImage();
        var home = launch();
        MyApplication.isCancelled = true;
        click(home, R.id.btnCreateVideo);
        var selection = open(started());
        assertFalse(MyApplication.isCancelled);
        click(selection, R.id.btn_start);
        assertEquals("Select at least one image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        GridView grid = selection.findViewById(R.id.grid_images);
        shadowOf(grid).performItemClick(0);
        shadowOf(grid).performItemClick(1);
        click(selection, R.id.btn_start);
        var progress = open(started());
        run(ImageCreatorService.class);
        run(CreateVideoService.class);
        assertEquals("Creating Video 100%", ((TextView) progress.findViewById(R.id.tvProgress)).getText().toString());
        var player = open(started());
        var path = player.getIntent().getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("ftyp", new String(Files.readAllBytes(new File(path).toPath()), 4, 4));
        assertEquals(path, shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getVideoPath());
        player.onBackPressed();
        var album = open(started());
        RecyclerView list = album.findViewById(R.id.rvVideoAlbum);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(path, started().getStringExtra(Intent.EXTRA_TEXT));
        album.onBackPressed();
        assertTrue(open(started()) instanceof LauncherActivity);
    }

    @Test
    public void yesOnProgressBackCancelsTheJobWithNoVideo() throws Exception {
        MyApplication.getInstance().selectedImages.add(addImage());
        app.startService(new Intent(app, ImageCreatorService.class));
        var progress = build(ProgressActivity.class);
        progress.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(MyApplication.isCancelled && progress.isFinishing());
        run(ImageCreatorService.class);
        assertNull(shadowOf(app).getNextStartedService());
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
    public void myVideosListsNewestFirstSkipsGoneFilesOrShowsTheEmptyView() throws Exception {
        var empty = build(VideoAlbumActivity.class).findViewById(R.id.list_empty);
        assertTrue(empty.isShown());
        empty.performClick();
        assertTrue(open(started()) instanceof ImageSelectionActivity);
        addVideo(1000);
        var newest = addVideo(3000);
        addVideo(2000).delete();
        RecyclerView list = build(VideoAlbumActivity.class).findViewById(R.id.rvVideoAlbum);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(newest.getPath(), started().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adsFromTheServerShowOnHomeAndTrendingAndATapIsReported() throws Exception {
        var server = AdsServer.start(8089);
        try {
            var home = launch();
            GridView grid = home.findViewById(R.id.ads_gridview);
            await(() -> grid.getAdapter());
            assertTrue(grid.isShown() && home.findViewById(R.id.layout_adstext).isShown());
            shadowOf(grid).performItemClick(1);
            assertEquals("https://example.com/apps/video-editor", started().getDataString());
            await(() -> AdsServer.clicks.get() > 0 ? true : null);
            click(home, R.id.layout_trending);
            ViewGroup trending = open(started()).findViewById(android.R.id.content);
            assertEquals(3, await(() -> ((GridView) trending.getChildAt(0)).getAdapter()).getCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void adsGridStaysHiddenWithTheServerDown() throws Exception {
        var home = launch();
        Thread.sleep(1000);
        idle();
        assertFalse(home.findViewById(R.id.ads_gridview).isShown());
    }

    @Test
    public void bannersLoadOnlyWithANetwork() {
        build(VideoAlbumActivity.class);
        idle();
        assertEquals("onAdFailedToLoad: fail", ShadowLog.getLogsForTag("TAG").get(0).msg);
        ShadowLog.clear();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        build(ProgressActivity.class);
        idle();
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
    }

    Activity launch() throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    Activity open(Intent intent) throws Exception {
        return build((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    Activity build(Class<? extends Activity> activity, Intent... intent) {
        return Robolectric.buildActivity(activity, intent.length > 0 ? intent[0] : null).setup().get();
    }

    Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    void idle() {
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
            idle();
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
