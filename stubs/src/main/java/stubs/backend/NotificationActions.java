/*
 * The stand-in's notification centre: get_notifications (NotificationsActivity, BaseActivity's bell)
 * lists the signed-in user's notifications from the running data's "notifications", newest first,
 * in NotificationResponse's keys (status, data: id, title, message, type, created_at, is_read);
 * mark_notification_read / mark_notification_unread set is_read for the comma-separated
 * notification_ids, and mark_all_notifications_read all of the user's, answering ApiResponse's
 * (status, message).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class NotificationActions {
    private NotificationActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_notifications", SESSION, r -> {
            List<JsonObject> out = new ArrayList<>();
            synchronized (b) {
                for (JsonObject n : b.list("notifications")) {
                    if (n.get("user_id").getAsInt() == r.session.userId()) out.add(n.deepCopy());
                }
            }
            out.sort((x, y) -> str(y, "created_at").compareTo(str(x, "created_at")));
            return ok("data", out);
        });
        b.on("mark_notification_read", SESSION, r -> mark(b, r, 1));
        b.on("mark_notification_unread", SESSION, r -> mark(b, r, 0));
        b.on("mark_all_notifications_read", SESSION, r -> {
            synchronized (b) {
                for (JsonObject n : b.list("notifications")) {
                    if (n.get("user_id").getAsInt() == r.session.userId()) n.addProperty("is_read", 1);
                }
            }
            return ok("message", "تم");
        });
    }

    private static Object mark(StandInBackend b, StandInBackend.Req r, int read) {
        Set<String> ids = new HashSet<>(List.of(r.str("notification_ids").split(",")));
        synchronized (b) {
            for (JsonObject n : b.list("notifications")) {
                if (n.get("user_id").getAsInt() == r.session.userId() && ids.contains(n.get("id").getAsString())) {
                    n.addProperty("is_read", read);
                }
            }
        }
        return ok("message", "تم");
    }
}
