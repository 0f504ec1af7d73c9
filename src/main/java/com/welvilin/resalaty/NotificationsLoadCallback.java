/*
 * Retrofit callback that replaces the notifications list. Both outcomes stop the swipe-refresh
 * spinner. A failure shows a short notice and keeps the current items. A successful response is
 * filtered twice, sorted, saved as a snapshot and copied into the activity's item list. The empty
 * state, intro animation and read sync follow.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntroEndAction;
import unnamed.ListIntroAnimator;
import unnamed.NotificationData;
import unnamed.NotificationDialogHelper;
import unnamed.NotificationResponse;
import unnamed.TimestampComparator;
import unnamed.TrackReadSync;
import unnamed.ValueMapper;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;

public final class NotificationsLoadCallback implements Callback {

    final NotificationsActivity owner;

    public NotificationsLoadCallback(NotificationsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        SwipeRefreshLayout sw = owner.findViewById(R.id.swipeRefresh);
        if (sw != null) sw.setRefreshing(false);
        Snackbar.makeText(owner, "السيرفر المحلي لا يستجيب", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call call, Response resp) {
        if (owner.isFinishing() || owner.isDestroyed()) return;
        SwipeRefreshLayout sw = owner.findViewById(R.id.swipeRefresh);
        if (sw != null) sw.setRefreshing(false);

        // A non-successful HTTP status skips everything below, so only the spinner is stopped.
        if (resp.raw().isSuccessful()) {
            NotificationResponse body = (NotificationResponse) resp.body();
            NotificationsActivity notificationsActivity = owner;
            List data = body != null ? body.getData() : null;
            // A missing body or list falls back to CollectionsKt.emptyList(), so the steps below still run and replace
            // the shown items.
            if (data == null) data = CollectionsKt.emptyList();

            List<NotificationData> filtered = new ArrayList<>();
            for (Object item : data) {
                NotificationData n = (NotificationData) item;
                // Notifications hidden through NotificationDialogHelper for this activity are
                // removed first, before the NotificationFilter block check.
                if (!NotificationDialogHelper.isHidden(n.getId(), notificationsActivity)) {
                    filtered.add(n);
                }
            }

            // Drop notifications the filter rejects
            List<NotificationData> allowed = new ArrayList<>();
            for (NotificationData n : filtered) {
                if (!NotificationFilter.isBlocked(n)) allowed.add(n);
            }

            List<NotificationData> sorted = CollectionsKt.sortedWith(allowed, new TimestampComparator<>());
            // The snapshot is saved from the sorted list, so it holds exactly the items about to
            // be shown, in display order.
            NotificationFilter.saveSnapshot(notificationsActivity, sorted);
            // The activity's list is cleared and refilled in place rather than replaced, and
            // refreshList then redraws it.
            NotificationsActivity.getItems(owner).clear();
            NotificationsActivity.getItems(owner).addAll(sorted);
            NotificationsActivity.refreshList(owner);

            notificationsActivity = owner;
            notificationsActivity.updateEmptyState();
            // The intro animation runs only when something is shown. Its flag is true when the
            // first sorted item has not been seen yet.
            if (!sorted.isEmpty()) {
                RecyclerView rv = NotificationsActivity.getRecyclerView(owner);
                if (rv == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rv");
                    throw null;
                }
                ListIntroAnimator.play(ListIntroAnimator.INSTANCE, rv, "notifs",
                        !NotificationFilter.isSeen(notificationsActivity, sorted.get(0)), new ValueMapper(22), new IntroEndAction(), 8);
            }
            // Read tracking is synced after every successful response, even when the list ends up
            // empty.
            TrackReadSync.sync(notificationsActivity);
        }
    }
}
