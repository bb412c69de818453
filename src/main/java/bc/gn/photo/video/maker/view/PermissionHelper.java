/*
 * Checks and requests the write-external-storage permission for one activity. The request uses
 * code 1, so the activity's onRequestPermissionsResult receives requestCode 1, and it arrives
 * asynchronously, after requestPermission has returned.
 */
package bc.gn.photo.video.maker.view;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean needsPermission() {
        return ContextCompat.checkSelfPermission(activity, PERMISSION) != PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{PERMISSION}, 1);
    }
}
