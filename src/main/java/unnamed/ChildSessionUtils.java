/*
 * Helpers for a parent account with several children, built on the "AppSession" shared preferences
 * and the child list from AccountSwitcher2. handleChildNotificationIntent decides between two
 * outcomes. It can put the notification's child id on the intent as an extra. Or it can overwrite
 * the stored session's user fields with that child's data and set task-clearing flags on the
 * intent. colorForChildId maps a child's position in the list to one of six values. getParentPhone
 * returns the stored phone only when isParentWithChildren holds, and that same check gates the
 * notification handling.
 */
package unnamed;

import com.example.studntapp.ChildInfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welvilin.resalaty.AccountSwitcher2;

import java.util.Iterator;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers for parent when multiple children accounts are available in the app.
 */
public final class ChildSessionUtils {

    public static final ChildSessionUtils INSTANCE = new ChildSessionUtils();

    private ChildSessionUtils() {
    }

    /**
     * Handles notification data for parents with multiple children
     *
     * @param context          Context.
     * @param notificationData Notification data.
     * @param intent           Intent
     * @return True if the stored session was switched to the notification's child.
     */
    public static boolean handleChildNotificationIntent(Context context, NotificationData notificationData, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // Acts only when the notification names a positive child id that differs from the
        // session's current USER_ID, which reads as 0 when unset.
        if (notificationData.getChildId() > 0 && notificationData.getChildId() != prefs.getInt("USER_ID", 0)) {
            if (isParentWithChildren(context)) {
                String notificationType = notificationData.getType();
                String senderName = notificationData.getSenderName();
                Integer senderId = notificationData.getSenderId();
                // A "message" type, a non-blank sender name or a non-zero sender id takes the
                // extra-only path; a null sender id counts as 0.
                if (Intrinsics.areEqual(notificationType, "message")
                        || (senderName != null && !StringsKt.isBlank(senderName))
                        || (senderId != null ? senderId.intValue() : 0) != 0) {
                    // The session is not switched on this path, so after adding the extra the
                    // method still falls through to return false below.
                    intent.putExtra("OPEN_CHILD_ID", notificationData.getChildId());
                } else {
                    // Linear search for the child whose id matches; found stays null when none
                    // does.
                    Iterator<ChildInfo> iterator = AccountSwitcher2.getChildren(context).iterator();

                    Object found;
                    while (true) {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }

                        Object element = iterator.next();
                        if (((ChildInfo) element).getId() == notificationData.getChildId()) {
                            found = element;
                            break;
                        }
                    }

                    ChildInfo children2 = (ChildInfo) found;
                    // A child id absent from the list returns false without touching the
                    // preferences or the intent.
                    if (children2 == null) {
                        return false;
                    }

                    // Overwrites the session's user id and name with the child's; null image and
                    // gender are stored as empty strings so those keys always hold a string.
                    SharedPreferences.Editor editor = prefs.edit().putInt("USER_ID", ((ChildInfo) children2).getId()).putString("USER_NAME", ((ChildInfo) children2).getName());
                    String image = ((ChildInfo) children2).getImage();
                    if (image == null) {
                        image = "";
                    }

                    editor = editor.putString("USER_IMAGE", image);
                    String gender = ((ChildInfo) children2).getGender();
                    if (gender == null) {
                        gender = "";
                    }
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.putString("USER_GENDER", gender).apply();
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // true tells the caller the session now belongs to the notification's child,
                    // and NEW_TASK with CLEAR_TASK makes the launch replace the existing task.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Color for child.
     */
    public static int colorForChildId(int childId, Context context) {
        // Computes the child's zero-based position in the list; an id not found gives -1.
        Iterator<ChildInfo> iterator = AccountSwitcher2.getChildren(context).iterator();

        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (iterator.next().getId() == childId) {
                break;
            }
            index++;
        }

        // An unknown id falls back to position 0, and positions wrap every six, e.g. the seventh
        // child (index 6) gets the same entry as the first.
        return new int[]{
                -13730510,
                -15374912,
                -5434281,
                -1086464,
                -9823334,
                -16743537
        }[(index >= 0 ? index : 0) % 6];
    }

    public static boolean isParentWithChildren(Context context) {
        // The role must equal "parent" (a missing role defaults to empty, so it fails) and there
        // must be at least two children; a single child returns false.
        if (Intrinsics.areEqual(context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("USER_ROLE", ""), "parent")) {
            if (AccountSwitcher2.getChildren(context).size() >= 2) {
                return true;
            }
        }
        return false;
    }

    public static String getParentPhone(Context context) {
        String phone = "";
        if (isParentWithChildren(context)) {
            SharedPreferences prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
            // A null stored phone becomes empty and surrounding whitespace is trimmed; callers
            // failing the parent check get an empty string.
            phone = prefs.getString("USER_PHONE", "");
            return StringsKt.trim(phone != null ? phone : "").toString();
        }
        return "";
    }
}
