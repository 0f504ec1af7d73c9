package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.media3.common.util.Log;

/**
 * Library internal (media3 session): waits for the artwork of a media notification. When the
 * bitmap arrives, unless a newer notification has marked this one discarded, it becomes the large
 * icon and the notification is built again: a ResultCallback3 callback gets it (in a
 * ControllerHolder) to post; otherwise it replaces the posted media notification directly.
 */
public final class BitmapListener implements ResultCallback3 {
    public final NotificationCompat.Builder builder;
    public final Object callback;
    /** Set when a newer notification superseded this artwork load. */
    public boolean discarded;

    public BitmapListener(NotificationCompat.Builder builder, Object callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (discarded) {
            return;
        }
        builder.setLargeIcon((Bitmap) result);
        ControllerHolder notification = new ControllerHolder((Object) builder.build());
        if (callback instanceof ResultCallback3) {
            ((ResultCallback3) callback).onSuccess(notification);
        } else {
            NotificationManager manager = (NotificationManager) builder.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(MediaSessionState.NOTIFICATION_ID, (Notification) notification.value);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (!discarded) {
            Log.w("NotificationProvider", "Failed to load bitmap: " + throwable.getMessage());
        }
    }
}
