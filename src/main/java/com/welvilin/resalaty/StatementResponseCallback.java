/*
 * Handles the statement request result for StatementActivity. Either outcome stops the
 * swipe-refresh spinner, then shows a toast or fills the RecyclerView. A response counts only if
 * HTTP succeeded and the body status equals "success". Its data list is reversed before it goes to
 * a new StatementAdapter. Responses that arrive after the activity is finishing or destroyed are
 * ignored.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import unnamed.StatementResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;

public final class StatementResponseCallback<T> implements Callback<T> {
   final StatementActivity this$0;
   final RecyclerView $rv;

   public StatementResponseCallback(StatementActivity activity, RecyclerView recyclerView) {
      this.this$0 = activity;
      this.$rv = recyclerView;
   }

   @Override
   public final void onFailure(Call<T> call, Throwable t) {
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this.this$0.findViewById(R.id.swipeRefresh);
      if (refreshLayout != null) {
         refreshLayout.setRefreshing(false);
      }

      AppToast.makeText(this.this$0, "تأكد من اتصالك بالإنترنت", Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onResponse(Call<T> call, Response<T> response) {
      StatementResponse body = (StatementResponse)response.body();
      if (!this.this$0.isFinishing() && !this.this$0.isDestroyed()) {
         SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this.this$0.findViewById(R.id.swipeRefresh);
         if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
         }

         if (!response.raw().isSuccessful() || !Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            // A body with a non-success status shows that status text itself. A null body or null
            // status falls back to the generic message.
            String message = body != null ? body.getStatus() : null;
            if (message == null) {
               message = "حدث خطأ في جلب البيانات";
            }
            AppToast.makeText(this.this$0, message, Toast.LENGTH_SHORT).show();
            return;
         }

         List data;
         if (body != null) {
            data = (List)body.getData();
         } else {
            data = null;
         }

         List items;
         if (data != null) {
            // Reversing turns entries [a, b, c] into [c, b, a] for display.
            items = CollectionsKt.reversed(data);
         } else {
            items = CollectionsKt.emptyList();
         }

         // An empty or missing data list leaves the current adapter in place and shows a longer
         // toast.
         if (items.isEmpty()) {
            AppToast.makeText(this.this$0, "لا توجد حركات مالية مسجلة", Toast.LENGTH_LONG).show();
            return;
         }

         this.$rv.setAdapter(new StatementAdapter(this.this$0, items));
      }

   }
}
