/*
 * Retrofit callback that fills the daily report's announcement list. On a response it stops the
 * pull-to-refresh spinner, then either shows the empty label or deduplicates the items, keeps at
 * most ten, caches them and binds them with a dismiss handler. On failure it stops the spinner and
 * shows an error label in place of the list. The activity and both views come from the
 * constructor.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import unnamed.AnnouncementItem;
import unnamed.AnnouncementsResponse;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;
import retrofit2.Callback;

/** Shows the announcements loaded for the daily report screen. */
public final class ReportLoadCallback implements Callback<AnnouncementsResponse> {
        @Override
        public void onResponse(@NonNull Call<AnnouncementsResponse> call, @NonNull Response<AnnouncementsResponse> res) {
            // Responses that arrive after the screen is finishing or destroyed are dropped, so
            // views of a dead activity are not touched.
            if (activity.isFinishing() || activity.isDestroyed()) return;
            SwipeRefreshLayout sr = activity.findViewById(ResourceIds.IdRes.swipeRefresh);
            if (sr != null) sr.setRefreshing(false);
            AnnouncementsResponse body = (AnnouncementsResponse) res.body();
            // A null body, as Retrofit returns for a non-2xx response, and a null list both become
            // an empty list and take the empty branch.
            List raw = body == null ? null : body.a();
            List items = (raw != null) ? raw : CollectionsKt.emptyList();
            if (items.isEmpty()) {
                empty.setText("");
                empty.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                // Deduplication runs before take, so duplicates do not use up the ten slots: if 15
                // items shrink to 12, the first 10 of those are shown.
                items = AnnouncementBanner.INSTANCE.distinctByKey(items);   // أزل التكرار
                List show = CollectionsKt.take(items, 10);
                // Only the shown slice is cached, and the dismiss handler below reads the cache
                // back.
                AnnouncementCache.save(activity, show);
                rv.setAdapter(new AnnouncementAdapter(show, (Object o) -> {
                    AnnouncementItem a = (AnnouncementItem) o;
                    // On dismiss, the id is recorded in the activity's dismiss collection and
                    // removed from the local cache, then the list is rebound from the deduplicated
                    // cache; the null return only satisfies the callback's return type.
                    activity.dismiss.add(a.getId());
                    // إزالة فورية من الشريحة الظاهرة ليختفي البند والإطار آلياً إن فرغ الشريط.
                    AnnouncementCache.removeLocal(activity, a.getId());
                    AnnouncementBanner.bindAnnouncements(rv,AnnouncementBanner.INSTANCE.distinctByKey(AnnouncementCache.readCache(activity))); return null;
                }, 0));
                AnnouncementBanner.bindAnnouncements(rv, show);
            }
        }

        @Override
        public void onFailure(@NonNull Call<AnnouncementsResponse> t, @NonNull Throwable e) {
            SwipeRefreshLayout sr = activity.findViewById(ResourceIds.IdRes.swipeRefresh);
            if (sr != null) sr.setRefreshing(false);
            empty.setText("تعذّر تحميل الإعلانات");
            empty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }

    public ReportLoadCallback(DailyReportActivity activity, TextView empty, RecyclerView rv) {
        this.activity=activity;
        this.empty=empty;
        this.rv=rv;
    }

    final DailyReportActivity activity; final TextView empty; final RecyclerView rv;
}
