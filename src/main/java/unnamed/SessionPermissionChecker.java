/*
 * Answers whether a calling session holds a permission. It checks by process when the caller's pid
 * is usable and by package name otherwise.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

public class SessionPermissionChecker {
    public static final boolean debugEnabled;
    public Context context;
    public final ContentResolver contentResolver;

    public SessionPermissionChecker(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
        this.context = context;
    }

    public final boolean checkPermission2(CallerInfo callerInfo, String str) {
        int i = callerInfo.pid;
        // A negative pid makes the check fall back to the caller's package name through the
        // package manager. In both checks, 0 is PackageManager.PERMISSION_GRANTED.
        if (i < 0) {
            if (this.context.getPackageManager().checkPermission(str, callerInfo.packageName) == 0) {
                return true;
            }
        } else if (this.context.checkPermission(str, i, callerInfo.uid) == 0) {
            return true;
        }
        return false;
    }

    static {
        // Copied once when the class loads; later changes to SessionDebug.enabled are not seen.
        debugEnabled = SessionDebug.enabled;
    }
}
