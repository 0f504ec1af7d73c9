package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.welvilin.resalaty.R;

/**
 * Library internal (media3 session): the default media notification provider's state. It posts on
 * the "default_channel_id" channel through the system notification manager, with media3's small
 * icon, and keeps the artwork load still pending (a BitmapListener) so a newer notification can
 * mark it discarded.
 */
public final class NotificationImpl {
    public final Context context;
    public final NotificationManager notificationManager;
    public final int smallIconResId = R.drawable.media3_notification_small_icon;
    /** The BitmapListener of the artwork load still running, or null. */
    public Object pendingBitmapCallback;

    public NotificationImpl(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
