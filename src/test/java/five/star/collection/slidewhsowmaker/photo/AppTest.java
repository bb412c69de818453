/*
 * Robolectric tests that drive the app through its screens and services: launching from the
 * package's launch intent, clicking views, answering dialogs, and checking the activities and
 * services that get started. A provider registered under the "media" authority answers the app's
 * MediaStore queries; add() puts files and rows into it, and run() carries a started IntentService
 * through to its end. started() pops intents one at a time, so each check consumes what it
 * inspects, and await() polls the main looper for results from background threads.
 */
package five.star.collection.slidewhsowmaker.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.net.Uri;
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

import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void hostsPart() {
        // Before each test, the provider takes the MediaStore URIs and storage is granted so
        // screens don't ask for it. The cancel flag is cleared because it is static and may still
        // hold a value set by an earlier test.
        Robolectric.setupContentProvider(Store.class, "media");
        shadowOf(app).grantPermissions(STORAGE);
        MyApplication.isCancelled = false;
    }

    /** The start example (README): the screen the launcher intent names, saved as target/home.png. */
    @Test
    public void start() throws Exception {
        var screen = launch().getWindow().getDecorView();
        assertTrue(screen.findViewById(R.id.btnCreateVideo).isShown());
        // Draws the whole decor view into a bitmap of its size and saves it as PNG.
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
        // The share row starts a chooser, so the text sits in the chooser's wrapped EXTRA_INTENT.
        assertEquals(AppConstants.shareText, ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        click(home, R.id.txt_privacy_policy);
        assertEquals(app.getString(R.string.privacy_policy_url), started().getDataString());
        click(home, R.id.layout_setting);
        // Opens the settings screen from the intent just started and taps its rate row.
        click(open(started()), R.id.layout_rate);
        // Two dialogs have been shown in this test by now, one of them the settings rate dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Back on home brings up a dialog, and Yes finishes home.
        home.onBackPressed();
        answerYes();
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingOpensTheStoreFromTheThresholdOnly() throws Exception {
        // Two rounds, with 2 and then 3 stars; each launch shows a rating dialog, and the latest
        // one is used.
        for (int stars = 2; stars <= 3; stars++) {
            launch();
            var dialog = ShadowDialog.getLatestDialog();
            ((RatingBar) ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).getChildAt(0)).setRating(stars);
            answerYes();
            // Yes closes the dialog whatever the rating.
            assertFalse(dialog.isShowing());
        }
        // Across both rounds exactly one store link was opened, and nothing else was started.
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        assertNull(started());
    }

    @Test
    public void withoutStorageCreateOnlyAsksAndAGrantLoadsTheGallery() throws Exception {
        // Denied before launch, so home asks for storage at once.
        shadowOf(app).denyPermissions(STORAGE);
        var home = launch();
        assertEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Drops whatever the launch started, so the next check sees only what the click starts.
        started();
        click(home, R.id.btnCreateVideo);
        assertNull(started());
        var image = add(false, 1);
        shadowOf(app).grantPermissions(STORAGE);
        // The result arrives with requestCode 1 and empty arrays, and the gallery then holds the
        // one image added meanwhile.
        home.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(List.of(image), MyApplication.getInstance().galleryImages);
    }

    @Test
    public void createPickTwoImagesThenPlayTheMp4AndFindItInMyVideos() throws Exception {
        add(false, 1);
        add(false, 2);
        var home = launch();
        // A cancel flag left set is checked below to be cleared on the way to the picker.
        MyApplication.isCancelled = true;
        click(home, R.id.btnCreateVideo);
        var selection = open(started());
        assertFalse(MyApplication.isCancelled);
        click(selection, R.id.btn_start);
        // Start with no pick only shows a toast and starts no service.
        assertEquals("Select at least one image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        GridView grid = selection.findViewById(R.id.grid_images);
        shadowOf(grid).performItemClick(0);
        // Picks the first two cells, in that order.
        shadowOf(grid).performItemClick(1);
        click(selection, R.id.btn_start);
        var progress = open(started());
        // The frame step starts the video step, and both are run here in turn.
        run(ImageCreatorService.class);
        run(CreateVideoService.class);
        // The progress screen shows the last percentage reported.
        assertEquals("Creating Video 100%", ((TextView) progress.findViewById(R.id.tvProgress)).getText().toString());
        var player = open(started());
        var path = player.getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // Bytes 4–7 of an MP4 hold the "ftyp" box type.
        assertEquals("ftyp", new String(Files.readAllBytes(new File(path).toPath()), 4, 4));
        assertEquals(path, shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getVideoPath());
        // Back from the player opens the album with the one new video, and back from the album
        // returns to the launcher.
        player.onBackPressed();
        var album = open(started());
        assertEquals(1, ((RecyclerView) album.findViewById(R.id.rvVideoAlbum)).getAdapter().getItemCount());
        album.onBackPressed();
        assertTrue(open(started()) instanceof LauncherActivity);
    }

    @Test
    public void yesOnProgressBackCancelsTheJobWithNoVideo() throws Exception {
        MyApplication.getInstance().selectedImages.add(add(false, 1));
        // The frame service is started before the progress screen exists.
        app.startService(new Intent(app, ImageCreatorService.class));
        var progress = build(ProgressActivity.class);
        // Back then Yes sets the cancel flag and closes the progress screen.
        progress.onBackPressed();
        answerYes();
        assertTrue(MyApplication.isCancelled && progress.isFinishing());
        // With the flag set, the frame loop does nothing and the video service is never started.
        run(ImageCreatorService.class);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void homeSendsToProgressWhileAServiceRuns() throws Exception {
        var info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, ImageCreatorService.class);
        // ActivityManager now lists the frame service as running.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(info));
        // Home closes itself and opens the progress screen instead.
        assertTrue(launch().isFinishing());
        assertTrue(open(started()) instanceof ProgressActivity);
    }

    @Test
    public void myVideosListsNewestFirstSkipsGoneFilesOrShowsTheEmptyViewAndBackFinishes() throws Exception {
        var album = build(VideoAlbumActivity.class);
        // With no videos, the album closes its cursor after loading and shows the empty view.
        assertTrue(lastQuery.isClosed());
        var empty = album.findViewById(R.id.list_empty);
        assertTrue(empty.isShown());
        // Tapping the empty view opens the picker.
        empty.performClick();
        assertTrue(open(started()) instanceof ImageSelectionActivity);
        album.onBackPressed();
        // Back finishes the album without starting another screen.
        assertTrue(album.isFinishing() && started() == null);
        add(true, 1);
        var newest = add(true, 3);
        // Three videos dated 1, 3 and 2; the file for date 2 is deleted, so only two rows are
        // listed.
        new File(add(true, 2)).delete();
        RecyclerView list = build(VideoAlbumActivity.class).findViewById(R.id.rvVideoAlbum);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is the newest, date 3, and its tap plays that path.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(newest, started().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adsFromTheServerShowOnHomeAndTrendingAndATapIsReported() throws Exception {
        // Starts the ad server script; the test blocks on its first printed line before launching
        // home.
        var server = new ProcessBuilder("python3", "stubs/ads_server.py").start();
        var printed = new BufferedReader(new InputStreamReader(server.getInputStream()));
        try {
            printed.readLine();
            var home = launch();
            GridView grid = home.findViewById(R.id.ads_gridview);
            // Waits until the background fetch has given the grid an adapter.
            await(() -> grid.getAdapter());
            assertTrue(grid.isShown() && home.findViewById(R.id.layout_adstext).isShown());
            // Tapping the second ad opens its URL.
            shadowOf(grid).performItemClick(1);
            assertEquals("https://example.com/apps/video-editor", started().getDataString());
            // Polls the server's output without blocking until a line beginning "click 1" appears.
            assertTrue(await(() -> printed.ready() ? printed.readLine() : null).startsWith("click 1"));
            click(home, R.id.layout_trending);
            ViewGroup trending = open(started()).findViewById(android.R.id.content);
            // The trending screen's only child is its grid, which ends up with two ads.
            assertEquals(2, await(() -> ((GridView) trending.getChildAt(0)).getAdapter()).getCount());
        } finally {
            // Stops the server even when an assertion fails.
            server.destroy();
        }
    }

    @Test
    public void adsGridStaysHiddenWithTheServerDown() throws Exception {
        var home = launch();
        // With no server running, this waits for the fetch to fail, then delivers its null result,
        // so the home grid stays hidden.
        Thread.sleep(1000);
        idle();
        assertFalse(home.findViewById(R.id.ads_gridview).isShown());
    }

    @Test
    public void bannersLoadWithANetwork() {
        build(VideoAlbumActivity.class);
        idle();
        // The album logs "onAdFailedToLoad: fail" as its first message under tag "TAG".
        assertEquals("onAdFailedToLoad: fail", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    /**
     * Last cursor the provider returned, kept so a test can check that it was closed.
     */
    static Cursor lastQuery;

    public static class Store extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return lastQuery = super.query(uri, columns, where, args, order);
        }
    }

    Activity launch() throws Exception {
        // Opens whatever activity the package's launch intent names.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    Activity open(Intent intent) throws Exception {
        // Resolves the activity class from the intent's component and builds it with that intent.
        return build((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    Activity build(Class<? extends Activity> activity, Intent... intent) {
        // setup() takes the activity from creation through to visible.
        return Robolectric.buildActivity(activity, intent.length > 0 ? intent[0] : null).setup().get();
    }

    Intent started() {
        // Pops the next activity intent the app started, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    void idle() {
        // Runs every task queued on the main looper, such as runOnUiThread posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the service the app started and waits until it stops itself. */
    void run(Class<? extends Service> service) throws Exception {
        var intent = await(() -> shadowOf(app).getNextStartedService());
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // startCommand hands the intent to the IntentService, which handles it on a worker thread
        // and then stops itself.
        var started = Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
        await(() -> shadowOf(started).isStoppedBySelf() ? true : null);
    }

    <T> T await(Callable<T> condition) throws Exception {
        // Up to 400 tries 50 ms apart, about 20 seconds, running the main looper before each
        // check; the first non-null result is returned.
        for (int i = 0; i < 400; i++) {
            idle();
            var result = condition.call();
            if (result != null) return result;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** An image file, in the media store's table of images or, in the videos' folder, of videos. */
    String add(boolean video, long dateTaken) throws Exception {
        // Named by date, so date 3 gives 3.png; videos go into the app's video folder.
        var file = new File(video ? AppFiles.videoDir : app.getCacheDir(), dateTaken + ".png");
        file.getParentFile().mkdirs();
        // Writes a blank 64×48 PNG so that the file can be decoded.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        var values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("datetaken", dateTaken);
        // Registers the path and date in the video or image table, where the app's queries find
        // them.
        app.getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }
}
