package unnamed;

import android.app.Activity;

import androidx.annotation.RequiresApi;

/** Android 13+ parts of a protected screen: no screenshot of it in the recent-apps list. */
public final class Api33Compat {
    private Api33Compat() {
    }

    @RequiresApi(33)
    public static void apply(Activity activity) {
        activity.setRecentsScreenshotEnabled(false);
    }
}
