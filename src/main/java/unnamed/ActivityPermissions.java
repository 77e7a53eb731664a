package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

/** The runtime permission calls of API 23; the result comes to onRequestPermissionsResult. */
@TargetApi(Build.VERSION_CODES.M)
public class ActivityPermissions {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
