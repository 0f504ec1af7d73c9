/*
 * Opens one announcement once the announcement list has been fetched again, by searching the reply
 * for the item whose id equals the tapped announcement's id. A match is registered with
 * SourceRegistry together with the whole fetched list. Only then is AnnouncementDetailActivity
 * started, with the item's title and id as extras. No match shows a not-available toast, and a
 * failed call shows a connection toast unless the activity is finishing.
 */
package com.welvilin.resalaty;

import android.content.Intent;

import java.util.Iterator;
import java.util.List;

import unnamed.Announcement;
import unnamed.AnnouncementItem;
import unnamed.AnnouncementsResponse;
import unnamed.SourceRegistry;
import unnamed.TextUtil;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import retrofit2.Callback;
import retrofit2.Response;

public final class AnnouncementOpenCallback implements Callback {
    final MessagesActivity activity;
    final Announcement announcement;

    public AnnouncementOpenCallback(MessagesActivity ma, Announcement announcement) {
        this.activity = ma;
        this.announcement = announcement;
    }

    @Override 
    public final void onFailure(Call call, Throwable th) {
        if (!this.activity.isFinishing()) {
            TextUtil.showToastFromActivity(Snackbar.INSTANCE, this.activity,
                    "تعذّر فتح الإعلان — تحقّق من الاتصال", 0);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Replies that arrive after the activity is finishing or destroyed are dropped without any
        // message.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            AnnouncementsResponse data = (AnnouncementsResponse) response.body();
            List items = data != null ? data.getItems() : null;

            // A null body or item list falls back to CollectionsKt.emptyList(), so the search below never hits null.
            if (items == null) {
                items = CollectionsKt.emptyList();
            }

            Iterator iterator = items.iterator();
            Object item = null;
            while (iterator.hasNext()) {
                Object element = iterator.next();
                // The first item with the same id wins, and any later duplicates are ignored.
                if (((AnnouncementItem) element).getId() == announcement.getId()) {
                    item = element;
                    break;
                }
            }
            AnnouncementItem match = (AnnouncementItem) item;

            if (match == null) {
                TextUtil.showToastFromActivity(Snackbar.INSTANCE, this.activity,
                        "هذا الإعلان لم يعد متاحاً", 0);
                return;
            }

            SourceRegistry.INSTANCE.getClass();
            // The source is set before the Intent is sent, so it is already in place when the
            // detail activity starts.
            SourceRegistry.setCurrentSource(match, items);
            this.activity.startActivity(new Intent(this.activity, AnnouncementDetailActivity.class).putExtra("title", match.getTitle())
                    .putExtra("id", match.getId()));
        }
    }
}
