/*
 * Builds the announcements screen in code rather than from a layout file: a pull-to-refresh
 * container around a padded vertical column that holds a hidden header, a hidden empty-state text
 * and a list. Once the view exists, onViewCreated reads the saved user id and starts the first
 * load, and each pull repeats that same load. loadAnnouncements turns the spinner on and queues
 * the request with a callback that is given this fragment, the two views and the user id. rootView
 * is the state shared across these steps and lives only between onCreateView and onDestroyView.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * AnnouncementsFragment: the institute's latest announcements (get_announcements, at most ten,
 * shown by AnnouncementLoadCallback); a tap opens the announcement's detail (ActionHandler2
 * kind 6). Pull to refresh reloads; a failed load shows an error with a retry.
 */
public final class AnnouncementsFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while this
     * fragment's view exists.
     */
    private View rootView;

    public View getRootView() {
        return rootView;
    }

    /** Added and with its view, so a response may touch the views. */
    public boolean isAlive() {
        // All three checks are needed because a fragment can still be added after onDestroyView,
        // when rootView and getView are null.
        return isAdded() && rootView != null && getView() != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = requireContext();
        // This is 16dp in pixels; at density 2.0 it gives 32 px of padding on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        SwipeRefreshLayout swipe = new SwipeRefreshLayout(ctx);
        // The id lets loadAnnouncements find this container again through rootView to turn its
        // spinner on.
        swipe.setId(R.id.swipeRefresh);
        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        swipe.addView(content);
        TextView header = new TextView(ctx);
        header.setId(R.id.annHeader);
        header.setText("إعلانات المعهد");
        header.setTextSize(18);
        header.setVisibility(View.GONE);
        content.addView(header);
        TextView empty = new TextView(ctx);
        empty.setTag("annEmpty");
        empty.setVisibility(View.GONE);
        content.addView(empty);
        RecyclerView list = new RecyclerView(ctx);
        list.setTag("annList");
        list.setLayoutManager(new LinearLayoutManager(ctx));
        // A height of 0 with weight 1 gives the list whatever height is left below the header and
        // the empty text.
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        rootView = swipe;
        return swipe;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is 0 when no user id was saved, and that 0 is still sent with the request.
        int userId = requireContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0);
        RecyclerView list = view.findViewWithTag("annList");
        TextView empty = view.findViewWithTag("annEmpty");
        ((SwipeRefreshLayout) view).setOnRefreshListener(() -> loadAnnouncements(userId, list, empty));
        loadAnnouncements(userId, list, empty);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    /** get_announcements for [userId]; the callback fills [list] or shows the state in [empty]. */
    public void loadAnnouncements(int userId, RecyclerView list, TextView empty) {
        // A refresh that fires after the view is gone returns here without a request.
        if (!isAlive()) return;
        SwipeRefreshLayout swipe = rootView.findViewById(R.id.swipeRefresh);
        if (swipe != null) swipe.setRefreshing(true);
        ApiClient.getApiService().getAnnouncements("get_announcements", userId, ApiClient.getUserRole())
                .enqueue(new AnnouncementLoadCallback(this, empty, list, userId));
    }
}
