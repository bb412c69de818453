/*
 * Fetches the ad list from the server named in resources on a background thread and hands it to
 * the activity on the UI thread; it also reports ad taps to the same server. The constructor
 * starts the fetch at once, so the activity passed in must already implement AdsView, and a null
 * list means the fetch or the parse failed.
 */
package bc.gn.photo.video.maker.view;

import android.app.Activity;

import five.star.collection.slidewhsowmaker.photo.R;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

public class AdsPresenter {

    public interface AdsView {
        void onAdsLoaded(ArrayList<AdItem> ads);
    }

    private final String server;

    public AdsPresenter(Activity activity) {
        server = activity.getString(R.string.ads_server_url);
        new Thread(() -> {
            ArrayList<AdItem> ads = new ArrayList<>();
            try {
                // The "\\A" delimiter makes next() return the whole response as one token.
                JSONArray array = new JSONArray(new Scanner(open("/ads"), "UTF-8").useDelimiter("\\A").next());
                for (int i = 0; i < array.length(); i++) ads.add(new AdItem(array.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
                // Null rather than a partial list, so one bad entry discards the whole list.
                ads = null;
            }
            // Copied into an effectively final local so the UI lambda can capture it.
            ArrayList<AdItem> result = ads;
            activity.runOnUiThread(() -> ((AdsView) activity).onAdsLoaded(result));
        }).start();
    }

    public void onAdClicked(String url) {
        new Thread(() -> {
            try {
                // The response body is ignored: opening the stream sends the request and close
                // releases it. Encoding keeps & or ? inside the url from splitting the query.
                open("/click?url=" + URLEncoder.encode(url, "UTF-8")).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private InputStream open(String path) throws Exception {
        return new URL(server + path).openStream();
    }
}
