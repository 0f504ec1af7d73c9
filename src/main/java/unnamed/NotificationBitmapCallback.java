package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.welvilin.resalaty.CallNotifier;
import com.welvilin.resalaty.FcmService;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives a loaded Bitmap and posts a missed-call notification that uses it. Every notification
 * setting is captured at construction, so the callback can run later, once the image is ready.
 * invoke casts its argument to Bitmap, rejects null, forwards everything to
 * CallNotifier.postMissedCallNotification with a final true, and returns Unit.
 */
public final class NotificationBitmapCallback implements Function1 {
    public final NotificationManager notificationManager;
    public final FcmService fcmService;
    public final int notificationId;
    public final String channelId;
    public final PendingIntent contentIntent;
    public final int smallIconRes;
    public final int requestCode;
    public final String contentText;
    public final String contentTitle;

    public NotificationBitmapCallback(NotificationManager notificationManager, FcmService fcmService, int notificationId, String channelId, PendingIntent contentIntent, int smallIconRes, int requestCode, String contentText, String contentTitle) {
        this.notificationManager = notificationManager;
        this.fcmService = fcmService;
        this.notificationId = notificationId;
        this.channelId = channelId;
        this.contentIntent = contentIntent;
        this.smallIconRes = smallIconRes;
        this.requestCode = requestCode;
        this.contentText = contentText;
        this.contentTitle = contentTitle;
    }

    @Override
    public final Object invoke(Object object) {
        Bitmap it = (Bitmap)object;
        CallNotifier callNotifier = CallNotifier.INSTANCE;
        // getClass serves only as a null check: a null bitmap throws NullPointerException before
        // anything is posted.
        it.getClass();
        // The order must match postMissedCallNotification's parameters; note that contentText
        // comes before contentTitle here.
        CallNotifier.postMissedCallNotification(this.notificationManager, this.fcmService, this.notificationId, this.channelId, this.contentIntent, this.smallIconRes, this.requestCode, this.contentText, this.contentTitle, it, true);
        return Unit.INSTANCE;
    }
}
