package com.welvilin.resalaty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A reminder message a screen shows in its reminder box once its data has loaded (TaskRunnable8
 * kind 3 posts applyReminder to the UI thread): the loading view goes away and the box shows the
 * message, or stays hidden when there is none.
 */
public final class ReminderScreen {
    public final CharSequence message;

    public ReminderScreen(CharSequence message) {
        this.message = message;
    }

    public static void applyReminder(ReminderScreen screen, LinearLayout box, View loading, TextView messageView) {
        loading.setVisibility(View.GONE);
        boolean hasMessage = screen.message != null && screen.message.length() > 0;
        messageView.setText(hasMessage ? screen.message : "");
        box.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
    }
}
