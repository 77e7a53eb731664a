package unnamed;

import android.content.Context;
import android.os.Process;

public class ContextPermissions {

    /** PERMISSION_GRANTED or PERMISSION_DENIED for this app's own process. */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
