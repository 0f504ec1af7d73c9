/*
 * Decides whether a launcher icon notice is needed by comparing the icon id chosen from the user's
 * gender with the last id recorded in the AppSession preferences. The role and prefs are passed on
 * to the notice task.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import unnamed.IconNoticeTask;

public final class LauncherIconUpdater {
    public static final LauncherIconUpdater INSTANCE = new LauncherIconUpdater();

    private LauncherIconUpdater() {
    }

    public static void updateLauncherIcon(BaseActivity context) {
        String role;
        boolean isSana;
        SharedPreferences prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        String storedRole = prefs.getString("USER_ROLE", "student");
        // getString can still return null if the key holds a null value, so role falls back to
        // "student" here too.
        if (storedRole != null) {
            role = storedRole;
        } else {
            role = "student";
        }
        boolean isParent = role.equals("parent");
        GenderHelper.INSTANCE.getClass();
        String newId = GenderHelper.isFemaleUser(context) ? "sana" : "siraj";
        String storedId = prefs.getString("LAST_ICON_NOTICED", "");
        String oldId = storedId != null ? storedId : "";
        // When the id already matches the recorded one, no notice is shown and nothing is written.
        if (newId.equals(oldId)) {
            return;
        }
        // Example: a first run has oldId "" and newId "siraj", so the id is stored quietly with no
        // notice. Any switch to "sana", or from "sana" back to "siraj", takes the else branch.
        if (newId.equals("siraj") && !oldId.equals("sana")) {
            prefs.edit().putString("LAST_ICON_NOTICED", "siraj").apply();
        } else {
            isSana = newId.equals("sana");
            View rootView = context.findViewById(android.R.id.content);
            // Posting to the content view runs the task later on the UI thread, after this method
            // returns.
            rootView.post(new IconNoticeTask(context, isSana, isParent, prefs, newId));
        }
    }
}
