/*
 * Handles the section-list response for SelfTestSectionsActivity. Both callbacks hide the progress
 * view. A failure, a non-success status, missing data or an empty item list shows the empty-state
 * text instead of the list. On success the empty text is hidden and the RecyclerView gets a new
 * SectionAdapter, unless SelfTestCache reports the items unchanged and an adapter is already
 * attached. Views are re-read through the activity's static accessors at each use.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.SelfTestCache;
import unnamed.SelfTestData;
import unnamed.StationMapResponse;

/** Response callback that fills the SelfTestSectionsActivity list or shows the empty message. */
public final class SelfTestSectionsLoadCallback implements Callback<StationMapResponse> {
    final SelfTestSectionsActivity activity;

    public SelfTestSectionsLoadCallback(SelfTestSectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<StationMapResponse> call, Response<StationMapResponse> response) {
        StationMapResponse resp = response.body();
        // The body is read before the lifecycle check; a response after the activity finishes or
        // is destroyed changes nothing.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        View progress = SelfTestSectionsActivity.getPbLoading(activity);
        if (progress == null) {
            // Views are re-read through the activity accessors. A missing one goes to
            // Intrinsics.throwUninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("pbLoading");
        }
        progress.setVisibility(View.GONE);
        SelfTestData data = resp != null ? resp.getData() : null;
        // A "success" status with zero items still shows the empty text, as does a null body.
        if (!Intrinsics.areEqual(resp != null ? resp.getStatus() : null, "success") || data == null || data.getItems().isEmpty()) {
            TextView empty = SelfTestSectionsActivity.getTvEmpty(activity);
            if (empty == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvEmpty");
            }
            empty.setVisibility(View.VISIBLE);
            TextView empty2 = SelfTestSectionsActivity.getTvEmpty(activity);
            if (empty2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvEmpty");
            }
            String msg = resp != null ? resp.getMessage() : null;
            // The server message is preferred, with a fixed text when it is null.
            empty2.setText(msg != null ? msg : "لا جزر منشورة بعد.");
            return;
        }
        TextView empty32 = SelfTestSectionsActivity.getTvEmpty(activity);
        if (empty32 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEmpty");
        }
        empty32.setVisibility(View.GONE);
        SelfTestSectionsActivity activity = this.activity;
        List sections = data.getItems();
        boolean changed = SelfTestCache.itemsChanged(activity, sections);
        // Keep an existing adapter unless the cache check reports true.
        if (!changed) {
            RecyclerView recyclerView = SelfTestSectionsActivity.getRv(activity);
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rv");
            }
            if (recyclerView.getAdapter() != null) {
                return;
            }
        }
        RecyclerView recyclerView2 = SelfTestSectionsActivity.getRv(activity);
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
        }
        // SectionAdapter is an inner class, so it is created bound to this activity instance.
        recyclerView2.setAdapter(activity.new SectionAdapter(data.getItems()));
    }

    @Override
    public void onFailure(Call<StationMapResponse> call, Throwable t) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        View progress = SelfTestSectionsActivity.getPbLoading(activity);
        if (progress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pbLoading");
        }
        progress.setVisibility(View.GONE);
        TextView empty = SelfTestSectionsActivity.getTvEmpty(activity);
        if (empty == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEmpty");
        }
        empty.setVisibility(View.VISIBLE);
        TextView empty2 = SelfTestSectionsActivity.getTvEmpty(activity);
        if (empty2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEmpty");
        }
        // A failure has no server message, so only the fixed text is shown.
        empty2.setText("لا اتصال بالخادم.");
    }
}
