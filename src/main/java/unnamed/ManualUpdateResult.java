package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.UpdateActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of the update check the user started (kind 1, DailyTasks.checkUpdateOnStart): a newer
 * version opens the update screen, otherwise a short notice says the app is up to date or that
 * the check failed.
 */
public final class ManualUpdateResult implements Function1<Object, Object> {
    public final Activity activity;
    public final int kind;

    public ManualUpdateResult(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (activity.isFinishing() || activity.isDestroyed()) return Unit.INSTANCE;
        VersionResponse version = (VersionResponse) value;
        if (version == null) {
            Snackbar.makeText(activity, "تعذّر التحقّق من وجود تحديث", Toast.LENGTH_SHORT).show();
        } else if (installedCode() < version.getLatestVersionCode()) {
            // A forced update is not optional; any other newer version may be skipped.
            activity.startActivity(UpdateActivity.UpdateUi.buildIntent(activity, version, !version.isForceUpdate()));
        } else {
            Snackbar.makeText(activity, "أنت على آخر إصدار", Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }

    private long installedCode() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            return Long.MAX_VALUE;
        }
    }
}
