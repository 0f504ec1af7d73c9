/*
 * Fills a container from a Retrofit call for weekly progress reports: week rows when reports
 * arrive, a calm mascot message when there are none, and the activity's error view otherwise. Each
 * path first clears the box, so a reload replaces earlier content instead of stacking on it.
 */
package com.welvilin.resalaty;

import android.widget.LinearLayout;

import java.util.List;

import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ProgressStatementsData;
import unnamed.ProgressStatementsResponse;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.MessagesActionHandler;

/**
 * ReportsCallback: shows the weekly progress reports, an empty state, or the error state.
 */
public final class ReportsCallback implements Callback {
    final MessagesActivity activity;
    final LinearLayout box;

    public ReportsCallback(MessagesActivity activity, LinearLayout box) {
        this.activity = activity;
        this.box = box;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // A finishing or destroyed activity is skipped, so no views are added to a screen that is
        // going away.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        box.removeAllViews();
        activity.showReportsError(box);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        box.removeAllViews();
        // Success needs both an HTTP 2xx and a body status of exactly "success"; a 2xx with a
        // missing body or another status falls through to the error view.
        boolean success = response.raw().isSuccessful();
        if (success) {
            ProgressStatementsResponse result = (ProgressStatementsResponse) body;
            if (Intrinsics.areEqual(result != null ? result.getStatus() : null, "success")) {
                ProgressStatementsData data = result != null ? result.getData() : null;
                List list = data != null ? data.getStatements() : null;

                // A null data object or statements list is treated as empty, which gives the
                // mascot message rather than the error view.
                List reports = list == null ? CollectionsKt.emptyList() : list;
                if (reports.isEmpty()) {
                    box.addView(MascotHelper.createView(activity, MascotHelper.MascotMood.CALM,
                            "\u0644\u0627 \u062a\u0642\u0627\u0631\u064a\u0631 \u0628\u0639\u062f.\n\u064a\u0635\u0644 \u0628\u064a\u0627\u0646 \u0627\u0644\u0648\u0636\u0639 \u0643\u0644 \u0623\u0633\u0628\u0648\u0639 \u0641\u064a \u0645\u062d\u0627\u062f\u062b\u0629 \u0634\u0624\u0648\u0646 \u0627\u0644\u0637\u0644\u0627\u0628."));
                    return;
                }
                MessagesActivity messagesActivity2 = activity;
                LinearLayout linearLayout = box;
                String name = messagesActivity2.getDisplayName();
                // A missing display name is passed on as an empty string.
                String string = name == null ? "" : name;
                MessagesActionHandler handler = new MessagesActionHandler(activity, 28);
                WeeklyStatsBuilder.buildWeekRows(messagesActivity2, linearLayout, reports, string, handler);
                return;
            }
        }
        activity.showReportsError(box);
    }
}
