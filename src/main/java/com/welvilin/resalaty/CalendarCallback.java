/*
 * Receives the result of a calendar request for CalendarActivity. A failure shows a short fixed
 * Arabic message. A success sorts the returned list with ValueComparator2 and, only while the
 * activity is in "monthly" view mode, shows it in rvDaily through a DailyAdapter built with the
 * activity's day items.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import unnamed.ValueComparator2;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;

public final class CalendarCallback implements Callback {
   final CalendarActivity calendar;

   public CalendarCallback(CalendarActivity calendar) {
      this.calendar = calendar;
   }

   @Override
   public void onFailure(Call call, Throwable th) {
      Snackbar snackbarVar = Snackbar.INSTANCE;
      CalendarActivity calendar2 = this.calendar;
      snackbarVar.getClass();
      Snackbar.makeText(calendar2, "خطأ في الاتصال", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onResponse(Call call, Response response) {
      // Results that arrive after the activity is finishing or destroyed are dropped, so no view
      // of a closed screen is touched.
      if (!this.calendar.isFinishing() && !this.calendar.isDestroyed()) {
         List list = (List) response.body();
         // A null body is treated as an empty list, so sorting and adapter setup still run.
         if (list == null) {
            list = CollectionsKt.emptyList();
         }
         List sortedWith = CollectionsKt.sortedWith(list, new ValueComparator2());
         if (Intrinsics.areEqual(CalendarActivity.getViewMode(this.calendar), "monthly")) {
            RecyclerView rvDaily = CalendarActivity.getRvDaily(this.calendar);
            if (rvDaily == null) {
               Intrinsics.throwUninitializedPropertyAccessException("rvDaily");
               throw null;
            }
            rvDaily.setAdapter(new DailyAdapter(sortedWith, CalendarActivity.getDayItems(this.calendar), null));
            return;
         }
      }
   }
}
