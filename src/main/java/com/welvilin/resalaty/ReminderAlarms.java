package com.welvilin.resalaty;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import unnamed.TodoTask;

public final class ReminderAlarms {
    private static final String EXTRA_ID = "todo_id";

    public static final String KEY = "todo_id";
    public static final ReminderAlarms INSTANCE = new ReminderAlarms();

    private ReminderAlarms() {
    }

    public static void cancelReminder(Context context, long id) {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists. Matching uses the
        // request code (the id modulo Integer.MAX_VALUE, so 42 stays 42) and the intent's target,
        // not its extras.
        PendingIntent it = PendingIntent.getBroadcast(context, (int) (id % 2147483647L), new Intent(context, TodoReminderReceiver.class).putExtra("todo_id", id), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = null;
        if (it == null) {
            return;
        }
        Object systemService = context.getSystemService("alarm");
        if (systemService instanceof AlarmManager) {
            am = (AlarmManager) systemService;
        }
        if (am != null) {
            am.cancel(it);
        }
        it.cancel();
    }

    public static void scheduleReminder(TodoActivity todoActivity, TodoTask item) {
        cancelReminder(todoActivity, item.getId());
        if (item.isDone() || item.getRemindAt() <= System.currentTimeMillis()) {
            return;
        }
        Object systemService = todoActivity.getSystemService("alarm");
        AlarmManager am = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        if (am == null) {
            return;
        }
        long id = item.getId();
        PendingIntent it = PendingIntent.getBroadcast(todoActivity, (int) (id % 2147483647L), new Intent(todoActivity, TodoReminderReceiver.class).putExtra("todo_id", id), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (it != null) {
            // Type 0 is RTC_WAKEUP, so remindAt is wall-clock milliseconds, and the alarm may fire
            // in Doze.
            am.setAndAllowWhileIdle(0, item.getRemindAt(), it);
        }
    }
}
