/*
 * Picks a MediaBrowserConnection by platform version: API 26 and later get
 * MediaBrowserConnectionApi26, older devices the base class. DEBUG is true when the
 * "MediaBrowserCompat" tag is loggable at level 3, Log.DEBUG.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class MediaBrowserHolder {
    public static final boolean DEBUG = Log.isLoggable("MediaBrowserCompat", 3);
    public final MediaBrowserConnection impl;

    public MediaBrowserHolder(Context context, ComponentName componentName, CryptoHolder cryptoHolder) {
        if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new MediaBrowserConnectionApi26(context, componentName, cryptoHolder);
        } else {
            this.impl = new MediaBrowserConnection(context, componentName, cryptoHolder);
        }
    }
}
