/*
 * Adds swipe actions to the notifications list: swiping left removes the notification and shows an
 * undo snackbar, and swiping right toggles it between read and unread. Read state lives in the
 * AppSession preferences as a read id set, read timestamps, reminder stages and pending read and
 * unread sync sets, with NotificationFilter and TrackReadSync handling parts of it. onChildDraw
 * paints a background naming the action a swipe would take, and getSwipeDirs turns swiping off for
 * positions without a notification.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.ActionDispatcher;
import kotlin.collections.CollectionsKt;
import unnamed.MessageActionTask2;
import unnamed.NotificationData;
import kotlin.text.StringsKt;
import unnamed.TrackReadSync;
import kotlin.collections.SetsKt;

public final class NotificationSwipeCallback extends ItemTouchHelper.SimpleCallback {
    final NotificationsActivity activity;

    public NotificationSwipeCallback(NotificationsActivity notificationsActivity) {
        // No drag directions; swipe left or right
        super(0, 12);
        this.activity = notificationsActivity;
    }

    /**
     * Looks up the row's notification on each draw. A read row advertises marking unread, and an
     * unread or missing one advertises marking read, while the delete side never changes. The
     * background is drawn before super moves the item view by dX.
     */
    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        NotificationData notificationData = NotificationsActivity.getAdapter(this.activity).getNotificationAt(viewHolder.getAdapterPosition());
        boolean isRead = notificationData != null && NotificationFilter.isRead(this.activity, notificationData);
        View itemView = viewHolder.itemView;
        int readIcon = isRead ? ResourceIds.DrawableRes.ic_sel_unread : ResourceIds.DrawableRes.ic_done_all;
        String readLabel = isRead ? "غير مقروء" : "مقروء";
        int deleteIcon = ResourceIds.DrawableRes.ic_msg_trash;
        UndoSnackbar.drawSwitch(canvas, itemView, dX, -15293622, readIcon, readLabel, -2344117, deleteIcon, "مسح");
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        NotificationData notificationData = NotificationsActivity.getAdapter(this.activity).getNotificationAt(position);
        // No notification at this position means there is nothing to act on.
        if (notificationData == null) {
            return;
        }
        // Swipe to the left deletes with an undo option
        if (direction == ItemTouchHelper.LEFT) {
            // The index is taken before removal so the snackbar's tasks receive the notification's
            // original place in the list together with the item itself.
            int index = NotificationsActivity.getNotifications(this.activity).indexOf(notificationData);
            NotificationsActivity.getNotifications(this.activity).remove(notificationData);
            this.activity.refreshList();
            UndoSnackbar undoSnackbar = UndoSnackbar.INSTANCE;
            NotificationsActivity notificationsActivity = this.activity;
            UndoSnackbar.show(undoSnackbar, notificationsActivity, "مُسح الإشعار", new MessageActionTask2(notificationsActivity, index, notificationData, 2), new ActionDispatcher(notificationsActivity, 27, notificationData), 0, 48);
            return;
        }
        // Any other direction is right, the only other one allowed, and it toggles read state.
        NotificationsActivity notificationsActivity = this.activity;
        boolean isRead = NotificationFilter.isRead(notificationsActivity, notificationData);
        // Marking unread reverses the read: the id leaves the read set, a fresh timestamp is
        // stored for it, its reminder stages are dropped and an unread is queued for the server.
        if (isRead) {
            int id = notificationData.getId();
            Set readIds = NotificationFilter.getReadIds(notificationsActivity);
            readIds.remove(String.valueOf(id));
            notificationsActivity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putStringSet("READ_NOTIF_IDS", readIds).apply();
            LinkedHashMap readTimestamps = NotificationFilter.loadReadTimestamps(notificationsActivity);
            readTimestamps.put(String.valueOf(id), System.currentTimeMillis());
            NotificationFilter.saveReadTimestamps(notificationsActivity, readTimestamps);
            SharedPreferences prefs = notificationsActivity.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
            String remindStages = prefs.getString("NOTIF_REMIND_STAGE", "");
            // NOTIF_REMIND_STAGE is a comma list whose entries are matched on the text before ':',
            // or the whole entry when there is no colon; for id 12, "12:1,15:2" becomes "15:2",
            // and blank entries are dropped as well.
            Iterable parts = StringsKt.split(remindStages, new char[]{','}, false, 0);
            ArrayList kept = new ArrayList();
            for (Object element : parts) {
                String part = (String) element;
                if (!StringsKt.isBlank(part) && !StringsKt.substringBefore(part, ':', part).equals(String.valueOf(id))) {
                    kept.add(element);
                }
            }
            prefs.edit().putString("NOTIF_REMIND_STAGE", CollectionsKt.joinToString(kept, ",", "", "", -1, "...", null)).apply();
            int userId = notificationsActivity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0);
            // Server sync is only queued when a user id is stored; 0 skips it.
            if (userId != 0) {
                Iterable pendingReadIds = TrackReadSync.getPendingReadIds(notificationsActivity);
                ArrayList pruned = new ArrayList();
                // Pending read entries are matched on the text after ':', so for id 12 both "7:12"
                // and "9:12" are removed whatever their user prefix.
                for (Object element : pendingReadIds) {
                    String entry = (String) element;
                    if (!StringsKt.substringAfter(entry, ':', entry).equals(String.valueOf(id))) {
                        pruned.add(element);
                    }
                }
                notificationsActivity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putStringSet("PENDING_READ_IDS", CollectionsKt.toSet(pruned)).apply();
                Set storedUnreadIds = notificationsActivity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getStringSet("PENDING_UNREAD_IDS", SetsKt.emptySet());
                // The stored set is copied before adding, since Android forbids changing the set
                // returned by getStringSet.
                Set pendingUnreadIds = storedUnreadIds != null ? new LinkedHashSet(storedUnreadIds) : new LinkedHashSet();
                // Entries take the form userId:id, for example "7:12", the same format pruned from
                // the pending read set above.
                pendingUnreadIds.add(userId + ":" + id);
                notificationsActivity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putStringSet("PENDING_UNREAD_IDS", pendingUnreadIds).apply();
                TrackReadSync.flushPendingUnreads(notificationsActivity);
            }
        } else {
            // Unread notifications are marked read through NotificationFilter with a one-element
            // id set.
            NotificationFilter.markRead(notificationsActivity, SetsKt.setOf(notificationData.getId()));
        }
        // Rebinding the swiped row brings it back from its swiped-out offset and shows the new
        // state.
        NotificationsActivity.getAdapter(this.activity).notifyItemChanged(position);
        this.activity.refreshList();
    }

    /**
     * Dragging is disabled, so no move is ever accepted.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * Returns the same left and right directions as the constructor, or 0 to block swiping on a
     * position with no notification.
     */
    @Override
    public final int getSwipeDirs(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
        return NotificationsActivity.getAdapter(this.activity).getNotificationAt(viewHolder.getAdapterPosition()) == null ? 0 : 12;
    }
}
