package com.welvilin.resalaty;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import unnamed.TodoStorage;
import unnamed.TodoTask;
import kotlin.collections.ArraysKt;

public final class TodoReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long taskId = intent.getLongExtra("todo_id", 0L);
        // 0 is also the default when the extra is absent, so it means no task.
        if (taskId == 0L) {
            return;
        }

        TodoTask task = null;
        // Linear scan; the first task with a matching id is used.
        Iterator iterator = TodoStorage.loadTasks(context).iterator();
        while (iterator.hasNext()) {
            TodoTask candidate = (TodoTask) iterator.next();
            if (candidate.getId() == taskId) {
                task = candidate;
                break;
            }
        }
        if (task == null || task.isDone()) {
            return;
        }

        // Channels must exist before posting on "rs_important_v6".
        NotificationChannels.setupNotificationChannels(context);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                (int) (taskId % 2147483647L),
                new Intent(context, TodoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "rs_important_v6");
        builder.setContentTitle(task.getTitle());
        // A null or blank note is dropped, leaving only the fixed phrase; otherwise it is note ·
        // phrase, with no length limit since the limit is -1.
        builder.setContentText(
                CollectionsKt.joinToString(
                        ArraysKt.filterNotNull(
                                new String[]{
                                        task.getNote() == null || StringsKt.isBlank(task.getNote()) ? null : task.getNote(),
                                        "حان وقت مهمّتك"
                                }
                        ),
                        " · ", "", "", -1, "...", null)
        );
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setCategory("reminder");
        NotificationChannels.applyNotificationStyle(builder, NotificationChannels.NotificationKind.TASK);

        Long dueTime = null;
        if (task.getDueDate() != null) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                // A due date is treated as due at 23:59 of that day and must parse as yyyy-MM-dd.
                Date date = formatter.parse(task.getDueDate() + " 23:59");
                if (date != null) {
                    dueTime = date.getTime();
                }
            } catch (Exception e) {
                // An unparseable due date leaves the hours-left text empty.
            }
        }

        String hoursLeftText = "";
        if (dueTime != null) {
            // Integer division truncates, e.g. 5 h 50 min left gives 5 and 30 min gives 0;
            // past-due or 100-plus hours leave the text empty.
            int hoursLeft = (int) ((dueTime - System.currentTimeMillis()) / 3600000L);
            if (hoursLeft >= 0 && hoursLeft < 100) {
                hoursLeftText = String.valueOf(hoursLeft);
            }
        }
        Map<String, String> vars = Collections.singletonMap("hours_left", hoursLeftText);
        builder.setSmallIcon(NotificationChannels.INSTANCE.buildIcon(context, NotificationChannels.NotificationKind.TASK, vars));

        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // For example, task 123456 maps to 8456; tasks whose ids end in the same three digits
            // share an id.
            int notificationId = 8000 + (int) (taskId % 1000L);
            NotificationChannelSetup.captureNotification(builder);
            notificationManager.notify(
                    notificationId,
                    builder.build()
            );
        } catch (SecurityException e) {
            // Posting is refused without notification permission.
        }
    }
}
