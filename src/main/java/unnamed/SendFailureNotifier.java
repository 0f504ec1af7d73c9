/*
 * Shows a notice that queued chat messages failed to send, tapping into the chat named by a
 * "type:id" key. notifyFailure switches to the application context and either posts at once or
 * after a delay on the main looper. post makes sure the channel exists, builds the tap intent with
 * the chat extras parsed from the key, and notifies under an id derived from the key.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welvilin.resalaty.MessagesActivity;

/**
 * Tells the user, by a notification, that messages could not be sent after the chat screen went
 * away; its tap opens the chat (conversation key "type:id") again.
 */
public final class SendFailureNotifier {
    private static final String CHANNEL_ID = "chat_send_failed";

    private SendFailureNotifier() {
    }

    /** Posts the notice after delayMs (0 = now); text holds the unsent messages. */
    public static void notifyFailure(Context context, String conversationKey, String text, long delayMs) {
        // The delayed runnable keeps only the application context, so a pending post holds no
        // reference to the screen that asked for it.
        Context app = context.getApplicationContext();
        Runnable post = () -> post(app, conversationKey, text);
        // A delay of 0 or less posts on the calling thread right away.
        if (delayMs > 0) new Handler(Looper.getMainLooper()).postDelayed(post, delayMs);
        else post.run();
    }

    private static void post(Context context, String conversationKey, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            // The channel is created only when absent, so repeated failures reuse it.
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "رسائل لم تُرسل", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        Intent open = new Intent(context, MessagesActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String key = conversationKey != null ? conversationKey : "";
        int colon = key.indexOf(':');
        // colon > 0 needs a non-empty type before the colon: "group:42" gives type "group" and id
        // 42, while ":42" or a key without a colon adds no extras.
        if (colon > 0) {
            try {
                // parseInt runs before either putExtra, so a non-numeric id such as "group:abc"
                // leaves both extras unset rather than only one.
                open.putExtra("OPEN_CHAT_ID", Integer.parseInt(key.substring(colon + 1)));
                open.putExtra("OPEN_CHAT_TYPE", key.substring(0, colon));
            } catch (NumberFormatException ignored) {
            }
        }
        // Using the key's hash as request code gives each conversation its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras; a null key becomes "" with hash 0.
        PendingIntent tap = PendingIntent.getActivity(context, key.hashCode(), open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notice = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle("تعذّر إرسال الرسالة")
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(tap)
                .setAutoCancel(true);
        try {
            // The same key hash is the notification id, so a later failure in the same chat
            // replaces the earlier notice instead of adding one.
            NotificationManagerCompat.from(context).notify(key.hashCode(), notice.build());
        } catch (SecurityException ignored) {
            // no notification permission: nothing to show
        }
    }
}
