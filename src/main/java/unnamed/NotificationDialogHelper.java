package unnamed;

import android.content.Context;

import java.util.Set;

/** Notifications the user removed from the list on this device ("AppSession" HIDDEN_NOTIF_IDS). */
public final class NotificationDialogHelper {
    private NotificationDialogHelper() {
    }

    public static boolean isHidden(int id, Context context) {
        Set<String> hidden = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getStringSet("HIDDEN_NOTIF_IDS", null);
        return hidden != null && hidden.contains(String.valueOf(id));
    }
}
