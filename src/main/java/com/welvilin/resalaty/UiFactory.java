package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a team student's account from the team screens (schedule, teachers): the student becomes
 * the session's current child (supervision off) and the parent shell opens on them.
 */
public final class UiFactory {
    public static final UiFactory INSTANCE = new UiFactory();

    private UiFactory() {
    }

    public static void openStudentAccount(Activity activity, int id, String name, String grade, String avatar) {
        // Same session keys as AccountSwitcher2.switchToAccount; null image is stored as "".
        activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
                .putBoolean("OTHER_CHILD_PENDING", false)
                .putInt("USER_ID", id)
                .putString("USER_NAME", name)
                .putString("USER_IMAGE", avatar == null ? "" : avatar)
                .putBoolean("TEAM_SUPERVISE", false)
                .apply();
        activity.startActivity(new Intent().setClassName(activity, "com.welvilin.resalaty.ParentHomeShellActivity")
                .putExtra("STUDENT_GRADE", grade == null ? "" : grade));
    }
}
