/*
 * Handles the Retrofit result of an announcements request, using the fragment, empty-state text,
 * list and user id given at construction. On failure it stops the pull-to-refresh spinner, shows
 * the header and an error whose retry repeats the same load, and hides the list. On a response it
 * stops the spinner and turns a missing body or item list into an empty list. It then either hides
 * the header, text and list, or binds up to ten de-duplicated announcements to a new adapter. View
 * work is skipped once the fragment reports it is no longer alive.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import unnamed.ActionHandler2;
import unnamed.AnnouncementsResponse;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;
import retrofit2.Callback;

public final class AnnouncementLoadCallback implements Callback {
    final /* synthetic */ AnnouncementsFragment fragment;
    final /* synthetic */ TextView emptyView;
    final /* synthetic */ RecyclerView recyclerView;
    /**
     * Kept so the retry in onFailure can call loadAnnouncements again with the same user id, list
     * and text view.
     */
    final /* synthetic */ int userId;

    public AnnouncementLoadCallback(AnnouncementsFragment annouFrag, TextView emptyTxt, RecyclerView list, int userIdArg) {
        fragment = annouFrag;
        emptyView = emptyTxt;
        recyclerView = list;
        userId = userIdArg;
    }


    @Override
    public final void onFailure(Call call, Throwable t) {
        View rootViewSpr = fragment.getRootView();
        // The spinner is cleared before the alive check, so it stops even when the rest of the
        // error handling is skipped.
        SwipeRefreshLayout swipeRefresh = rootViewSpr == null ? null : (SwipeRefreshLayout) rootViewSpr.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (!fragment.isAlive()) {
            return;
        }
        View rootView = fragment.getRootView();
        View header = rootView == null ? null : rootView.findViewById(R.id.annHeader);
        if (header != null) {
            // On error the header stays shown above the error text.
            header.setVisibility(View.VISIBLE);
        }
        // The retry lambda re-issues the whole load with the captured arguments and returns Unit
        // so it fits a Kotlin function type.
        AnnouncementBanner.showLoadError(emptyView, () -> { fragment.loadAnnouncements(userId, recyclerView, emptyView); return kotlin.Unit.INSTANCE; });

        // Only the error message stays visible.
        recyclerView.setVisibility(View.GONE);

    }

    @Override
    public final void onResponse(Call call, Response response) {

            if(fragment.isAlive()){
                View root = fragment.getRootView();
                if(root != null){
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout)root.findViewById(R.id.swipeRefresh);
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
                if(fragment.isAlive()){
                    // Retrofit gives a null body for unsuccessful HTTP responses, so those also
                    // end up in the empty-list branch below.
                    AnnouncementsResponse page =(AnnouncementsResponse) response.body();
                    List list = page == null ? null : page.getItems();
                    if (list == null) {
                        list = CollectionsKt.emptyList();
                    }
                    View view = fragment.getRootView();
                    if(view != null){
                        View header = view.findViewById(R.id.annHeader);
                        if (header != null) {
                            header.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        }
                    }
                    if (list.isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // At most ten announcements are shown.
                    List take = CollectionsKt.take(AnnouncementBanner.distinctByKey(list), 10);
                    RecyclerView rvVar=this.recyclerView;
                    AnnouncementAdapter adapter = new AnnouncementAdapter(take, new ActionHandler2(6, this.fragment), 4);
                    rvVar.setAdapter(adapter);
                    AnnouncementBanner.bindAnnouncements(this.recyclerView,take);}
            }

    }


}
