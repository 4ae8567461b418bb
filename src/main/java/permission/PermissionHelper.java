package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and reports the answer to the caller's callback; the activity passes
 * its onRequestPermissionsResult on to onRequestPermissionsResult here.
 */
public class PermissionHelper {
    private static final int REQUEST_LOCATION = 100;
    private static final SparseArray<PermissionCallback> CALLBACKS = new SparseArray<>();

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Reports onGranted at once when every permission is held already; otherwise asks for them.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                CALLBACKS.put(requestCode, callback);
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        callback.onGranted();
    }

    public static void requestLocation(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
    }

    /**
     * onGranted only when every asked permission was granted.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = CALLBACKS.get(requestCode);
        if (callback == null) {
            return;
        }
        CALLBACKS.remove(requestCode);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        if (grantResults.length > 0) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
