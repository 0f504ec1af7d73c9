package com.welvilin.resalaty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.SetsKt;
import unnamed.NotificationData;

/**
 * The in-app notification centre (opened from the bell of BaseActivity). It loads the user's
 * notifications (get_notifications), drops the ones with nothing to show, lists them newest first
 * under day headers, and opens one on tap: a message opens its chat, an announcement its detail,
 * anything else a sheet with its text. Opening marks it read (NotificationFilter); the swipe
 * (NotificationSwipeCallback, where in the build) deletes or toggles read state.
 */
public class NotificationsActivity extends BaseActivity {

    /** Read by decompiled callers only to initialise the class. */
    public static final int DEFAULT_VALUE = 0;

    private final ArrayList<NotificationData> items = new ArrayList<>();
    private NotificationListAdapter adapter;
    private RecyclerView rv;

    public static List<NotificationData> getItems(NotificationsActivity a) {
        return a.items;
    }

    public static List<NotificationData> getNotifications(NotificationsActivity a) {
        return a.items;
    }

    public static List<NotificationData> notificationItems(NotificationsActivity a) {
        return a.items;
    }

    public static NotificationListAdapter getAdapter(NotificationsActivity a) {
        return a.adapter;
    }

    public static RecyclerView getRecyclerView(NotificationsActivity a) {
        return a.rv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        setupToolbar("الإشعارات", false);
        adapter = new NotificationListAdapter(this);
        rv = findViewById(R.id.rvNotifications);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        new ItemTouchHelper(new NotificationSwipeCallback(this)).attachToRecyclerView(rv);
        SwipeRefreshLayout sw = findViewById(R.id.swipeRefresh);
        sw.setOnRefreshListener(this::refresh);
        sw.setRefreshing(true);
        reloadNotifications(this);
        // A push tapped while the app was closed hands its notification over as JSON.
        String json = getIntent().getStringExtra("NOTIFICATION_JSON");
        if (json != null) openNotification(this, json);
    }

    public int dp(int value) {
        return UiDialogs.dp(value, this);
    }

    /** Pull to refresh. */
    public void refresh() {
        reloadNotifications(this);
    }

    /** Loads the notifications of the signed-in user (for a parent, of the selected child). */
    public static void reloadNotifications(NotificationsActivity a) {
        SharedPreferences prefs = a.getSharedPreferences("AppSession", MODE_PRIVATE);
        String role = prefs.getString("USER_ROLE", "");
        String phone = "parent".equals(role) ? prefs.getString("USER_PHONE", "") : "";
        ApiClient.getApiService().getNotifications("get_notifications", prefs.getInt("USER_ID", 0), role,
                prefs.getString("DEVICE_ID", ""), phone == null ? "" : phone.trim())
                .enqueue(new NotificationsLoadCallback(a));
    }

    public static void refreshList(NotificationsActivity a) {
        a.refreshList();
    }

    /** Rebinds the rows from the items and updates the empty state. */
    public void refreshList() {
        adapter.submit(items);
        updateEmptyState();
    }

    public void updateEmptyState() {
        findViewById(R.id.notifEmpty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens a notification handed over as JSON (a push's data). */
    public static void openNotification(NotificationsActivity a, String json) {
        NotificationData n;
        try {
            n = new Gson().fromJson(json, NotificationData.class);
        } catch (RuntimeException e) {
            return;
        }
        if (n != null) handleNotification(a, n);
    }

    /**
     * Marks the notification read and opens what it is about: a message its chat, an announcement
     * its detail through the announcements list, which loads it (OPEN_ANN_ID) as for a push; any
     * other type shows its title and text.
     */
    public static void handleNotification(NotificationsActivity a, NotificationData n) {
        NotificationFilter.markRead(a, SetsKt.setOf(n.getId()));
        NotificationFilter.cancelNotifications(a, Collections.singletonList(n.getId()));
        a.refreshList();
        String type = n.getType() != null ? n.getType() : "";
        if (type.startsWith("message") && n.getSenderId() != null) {
            Intent intent = new Intent(a, MessagesActivity.class);
            intent.putExtra("OPEN_CHAT_ID", n.getSenderId().intValue());
            intent.putExtra("OPEN_CHAT_TYPE", n.getChatType() != null ? n.getChatType() : "");
            intent.putExtra("OPEN_CHAT_NAME", n.getSenderName() != null ? n.getSenderName() : "");
            a.openScreen(intent);
        } else if (type.startsWith("announcement") && n.getAnnId() != 0) {
            a.openScreen(new Intent(a, AllAnnouncementsActivity.class).putExtra(AllAnnouncementsActivity.OPEN_ANN_ID, n.getAnnId()));
        } else {
            UiDialogs.showMessage(a, n.getTitle(), n.getMessage(), null, null);
        }
    }
}
