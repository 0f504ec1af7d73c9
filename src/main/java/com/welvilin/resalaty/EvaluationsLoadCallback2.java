/*
 * Retrofit callback that fills a list container on ParentEvaluationsActivity with student progress
 * results. Each callback first checks that the activity is neither finishing nor destroyed, since
 * a reply may arrive after the screen is gone, then clears the container so earlier rows or
 * messages are replaced. A failure shows an error message; a reply shows one result card per
 * student in the order DescendingComparator gives, or a message when there are none.
 */
package com.welvilin.resalaty;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import kotlin.collections.CollectionsKt;
import unnamed.DescendingComparator;
import unnamed.StudentsProgressResponse;
import retrofit2.Callback;
import unnamed.StudentProgress;

public final class EvaluationsLoadCallback2<T> implements Callback<T> {
   final ParentEvaluationsActivity host;
   final LinearLayout listWrap;

   public EvaluationsLoadCallback2(ParentEvaluationsActivity host, LinearLayout listWrap) {
      this.host = host;
      this.listWrap = listWrap;
   }

   @Override
   public final void onFailure(Call<T> call, Throwable error) {
      if (!this.host.isFinishing() && !this.host.isDestroyed()) {
         this.listWrap.removeAllViews();
         ViewGroup group = this.listWrap;
         TextView view = new TextView(this.host);
         ParentEvaluationsActivity activity = this.host;
         view.setText("تعذّر جلب التقييمات");
         view.setTextColor(activity.getColor(R.color.error_red));
         view.setGravity(Gravity.CENTER);
         // Top and bottom padding of 24 dp is converted to pixels by the activity before it is
         // applied.
         view.setPadding(0, activity.dpToPx(24), 0, activity.dpToPx(24));
         group.addView(view);
      }
   }

   @Override
   public final void onResponse(Call<T> call, Response<T> response) {
      if (!this.host.isFinishing() && !this.host.isDestroyed()) {
         this.listWrap.removeAllViews();
         // Retrofit gives a null body for non-success responses, so an HTTP error lands here
         // rather than in onFailure and, like a reply with no students list, is shown as the empty
         // message.
         StudentsProgressResponse payload = (StudentsProgressResponse) response.body();
         List items;
         if (payload == null || (items = payload.getStudents()) == null) {
            items = CollectionsKt.emptyList();
         }
         List sorted = CollectionsKt.sortedWith(items, new DescendingComparator<>());
         boolean empty = sorted.isEmpty();
         ViewGroup group = this.listWrap;
         int index = 0;
         if (empty) {
            TextView view = new TextView(this.host);
            ParentEvaluationsActivity activity = this.host;
            view.setText("لا يوجد طلاب في هذه المادة");
            view.setTextColor(activity.getColor(R.color.ink_faint));
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, activity.dpToPx(24), 0, activity.dpToPx(24));
            group.addView(view);
            return;
         }
         ParentEvaluationsActivity activity = this.host;
         for (Object item : sorted) {
            // position is the 1-based rank passed to buildResultCard: the first sorted student
            // gets 1, the second 2.
            int position = index + 1;
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
               throw null;
            }
            group.addView(activity.buildResultCard(position, (StudentProgress) item));
            index = position;
         }
      }
   }
}
