/*
 * Receives the materials request result for MaterialsActivity. On either outcome it stops the
 * pull-to-refresh spinner, hands a list to showMaterials and calls updateUi; a failure uses an
 * empty list and also shows a toast.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import unnamed.MaterialsResponse;
import retrofit2.Response;
import retrofit2.Callback;

public final class MaterialsCallback implements Callback {
   final MaterialsActivity activity;

   @Override
   public final void onFailure(Call call, Throwable error) {
      // findViewById returns null when the layout lacks this id, so the spinner is stopped only
      // when the view exists.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.activity.findViewById(ResourceIds.IdRes.swipeRefresh);
      if (refreshLayout != null) {
         refreshLayout.setRefreshing(false);
      }

      MaterialsActivity.showMaterials(this.activity, (List) CollectionsKt.emptyList());
      this.activity.updateUi();
      Snackbar.makeText(this.activity, "فشل تحميل الملفات", Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onResponse(Call call, Response response) {
      // Responses that arrive after the activity starts finishing or is destroyed are dropped
      // entirely.
      if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
         SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.activity.findViewById(ResourceIds.IdRes.swipeRefresh);
         if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
         }

         MaterialsResponse payload = (MaterialsResponse) response.body();
         List items;
         // A null body, which Retrofit gives for an unsuccessful HTTP status, or a null list is
         // shown as an empty list.
         if (payload == null || (items = payload.getMaterials()) == null) {
            items = (List) CollectionsKt.emptyList();
         }

         MaterialsActivity.showMaterials(this.activity, items);
         this.activity.updateUi();
      }

   }

   public MaterialsCallback(MaterialsActivity activity) {
      super();
      this.activity = activity;
   }
}
