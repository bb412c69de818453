/*
 * Holds one ad entry parsed from a JSON object; both "name" and "url" are required, and getString
 * throws JSONException when either is missing.
 */
package bc.gn.photo.video.maker.view;

import org.json.JSONException;
import org.json.JSONObject;

public class AdItem {
    private final String name;
    private final String url;

    public AdItem(JSONObject json) throws JSONException {
        name = json.getString("name");
        url = json.getString("url");
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return name;
    }
}
