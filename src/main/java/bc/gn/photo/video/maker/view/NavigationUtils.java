/*
 * Starts an activity from the Context a view belongs to, for example in a row's click handler.
 */
package bc.gn.photo.video.maker.view;

import android.content.Intent;
import android.view.View;

public class NavigationUtils {
    public static void launch(View view, Intent intent) {
        view.getContext().startActivity(intent);
    }
}
