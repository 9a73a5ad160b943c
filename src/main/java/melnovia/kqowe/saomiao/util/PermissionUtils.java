/*
 * Checks the permissions asked for, and when any is missing asks the user through a launcher
 * registered under a fresh key on the activity's result registry. The launcher unregisters itself
 * when the answer arrives. onGranted runs at once or from that answer, and never after a refusal.
 */
package melnovia.kqowe.saomiao.util;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Runtime permissions: the callback runs once every permission asked for is granted.
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();
    }

    private static int requestCount;

    /**
     * Calls onGranted at once when all permissions are granted; otherwise asks the user and calls
     * it when the answer grants them all. A refusal calls nothing.
     */
    public static void request(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        // With no permissions passed the loop never runs, granted stays true and onGranted runs at
        // once.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The counter gives every request its own key, permission#0, then permission#1 and so on.
        launcher[0] = activity.getActivityResultRegistry().register("permission#" + requestCount++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    // An empty result, as when the request is cancelled, counts as a refusal.
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        callback.onGranted();
                    }
                });
        launcher[0].launch(permissions);
    }
}
