/*
 * Holds the ComponentName of WorkManager's SystemJobService, built against the application
 * context, plus a static log tag produced by ResourceTagFormatter.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobComponent {
    public static final String TAG;
    public final ComponentName component;

    static {
        String tag = ResourceTagFormatter.prefixedTag("SystemJobInfoConverter");
        TAG = tag;
    }

    public SystemJobComponent(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.component = new ComponentName(applicationContext, SystemJobService.class);
    }
}
