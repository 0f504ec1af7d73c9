/*
 * Refresh callback for a detail screen. It holds the fragment, a position and the views to rebind,
 * and on each refresh rebinds them through two fragment methods.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.DetailFragment;

public final class DetailRefreshBinder implements RefreshListener {

    /**
     * The constructor fills these once and they never change. Every refresh therefore redraws the
     * same views at the same position.
     */
    public final DetailFragment fragment;
    public final int position;
    public final RecyclerView list;
    public final TextView titleView;
    public final TextView subtitleView;
    public final SharedPreferences prefs;
    public final RecyclerView secondList;
    public final TextView footerView;
    public final View container;

    @Override
    public void onRefresh() {
        DetailFragment fragment = this.fragment;
        int position = this.position;
        RecyclerView list = this.list;
        TextView titleView = this.titleView;
        // The first list and its title are rebound before the second list, subtitle, footer and
        // container.
        fragment.bindList(position, list, titleView);
        TextView subtitleView = this.subtitleView;
        SharedPreferences prefs = this.prefs;
        RecyclerView secondList = this.secondList;
        TextView footerView = this.footerView;
        View container = this.container;
        // The stored SharedPreferences are passed in with the views. bindSecondList may read
        // settings from them while binding.
        fragment.bindSecondList(position, subtitleView, prefs, secondList, footerView, container);
    }

    public DetailRefreshBinder(DetailFragment detailFragment, int position, RecyclerView list, TextView titleView, TextView subtitleView, SharedPreferences sharedPreferences, RecyclerView secondList, TextView footerView, View view) {
        this.fragment = detailFragment;
        this.position = position;
        this.list = list;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.prefs = sharedPreferences;
        this.secondList = secondList;
        this.footerView = footerView;
        this.container = view;
    }

}
