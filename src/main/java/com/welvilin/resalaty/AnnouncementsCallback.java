/*
 * Handles the result of the announcements request for AllAnnouncementsActivity. A failure puts an
 * error text in the empty view and hides the list; a response shows either the empty view or the
 * list with a sorted adapter. If the intent carries a positive OPEN_ANN_ID, the first response
 * that passes the activity-state check consumes that extra and either opens the matching
 * announcement in AnnouncementDetailActivity or shows a short toast.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.ActionDispatcher2;
import unnamed.AnnouncementItem;
import unnamed.AnnouncementsResponse;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.ScoreComparator2;
import unnamed.SourceRegistry;

/**
 * The type argument is not checked: onResponse casts the body to AnnouncementsResponse, so any
 * other body type fails with ClassCastException.
 */
public final class AnnouncementsCallback<T> implements Callback<T> {
   final RecyclerView recyclerView;
   final TextView emptyView;
   final AllAnnouncementsActivity activity;

   @Override
   public final void onFailure(Call<T> call, Throwable error) {
      this.emptyView.setText("\u062a\u0639\u0630\u0651\u0631 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0625\u0639\u0644\u0627\u0646\u0627\u062a");
      this.emptyView.setVisibility(View.VISIBLE);
      this.recyclerView.setVisibility(View.GONE);
   }

   @Override
   public final void onResponse(Call<T> call, Response<T> response) {
      // Nothing is touched once the activity is finishing or destroyed, including the OPEN_ANN_ID
      // extra.
      if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
         AnnouncementsResponse page = (AnnouncementsResponse) response.body();
         List items;
         // A null body or a null item list becomes an empty list, so the empty view shows and the
         // id lookup below finds nothing.
         if (page == null || (items = page.getItems()) == null) {
            items = (List) CollectionsKt.emptyList();
         }

         // With no items, the adapter set by an earlier response, if any, stays on the hidden
         // list.
         if (items.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
         } else {
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            // Only the adapter gets the sorted copy; the id lookup below scans the list in
            // response order.
            // Pinned first, then newest first by created_at, then by id (the two tie-breaks are a
            // guess at the nested comparators).
            Comparator<AnnouncementItem> order = ((Comparator<AnnouncementItem>) new ScoreComparator2<AnnouncementItem>())
                    .thenComparing(AnnouncementItem::getCreatedAt, Comparator.nullsLast(Comparator.reverseOrder()))
                    .thenComparing(Comparator.comparingInt(AnnouncementItem::getId).reversed());
            List sorted = CollectionsKt.sortedWith((Iterable<AnnouncementItem>) items, order);
            this.recyclerView.setAdapter(new AnnouncementAdapter(sorted, new ActionDispatcher2(3, this.activity), 6));
         }

         // Zero, the default when the extra is absent, and negative ids skip the lookup; removing
         // the extra stops a later response on this activity from opening the same announcement
         // again.
         int openId = this.activity.getIntent().getIntExtra("OPEN_ANN_ID", 0);
         if (openId > 0) {
            this.activity.getIntent().removeExtra("OPEN_ANN_ID");
            Iterator iterator = items.iterator();

            Object found;
            // Returns the first item whose id equals openId, or null when the list runs out; for
            // ids [3, 7, 7] and openId 7 the item at index 1 is chosen.
            do {
               if (!iterator.hasNext()) {
                  found = null;
                  break;
               }

               found = iterator.next();
            } while (((AnnouncementItem) found).getId() != openId);

            AnnouncementItem item = (AnnouncementItem) found;
            if (item == null) {
               Snackbar.makeText(this.activity, "\u0647\u0630\u0627 \u0627\u0644\u0625\u0639\u0644\u0627\u0646 \u0644\u0645 \u064a\u0639\u062f \u0645\u062a\u0627\u062d\u0627\u064b", Toast.LENGTH_SHORT).show();
            } else {
               // The registry receives the item together with the unsorted response list before
               // the detail screen starts.
               SourceRegistry.setCurrentSource(item, items);
               this.activity.startActivity((new Intent(this.activity, AnnouncementDetailActivity.class)).putExtra("title", item.getTitle()).putExtra("id", item.getId()));
               this.activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
            }
         }
      }

   }

   public AnnouncementsCallback(AllAnnouncementsActivity activity, TextView emptyView, RecyclerView recyclerView) {
      super();
      this.activity = activity;
      this.emptyView = emptyView;
      this.recyclerView = recyclerView;
   }
}
