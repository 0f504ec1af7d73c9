/*
 * Base for pull-to-refresh list screens: subclasses give the title and reload, while onCreate
 * inflates the shared layout, binds its top area, list, summary and empty text, and routes each
 * swipe to reload. The view fields stay null until onCreate binds them, so the setters and row
 * helpers need it to have run first.
 */
package com.welvilin.resalaty;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import kotlin.text.StringsKt;
import unnamed.ApiResponse;
import unnamed.ResultDispatcher;

/**
 * شاشة قائمة قابلة للسحب للتحديث: جزء علوي، قائمة، ملخص ونص فارغ.
 */
public abstract class SupportListActivity extends BaseActivity {
    /** Class constants the list screens' dispatchers read (SwitchCallable kinds 26 to 28). */
    public static final int NONE = 0;
    public static final int START_PAGE = 0;

    protected LinearLayout top;
    protected LinearLayout list;
    protected TextView summary;
    protected TextView empty;
    protected SwipeRefreshLayout swipe;

    public abstract String getScreenTitle();

    public abstract void reload();

    /**
     * Null becomes an empty text, and null, empty or whitespace-only text hides the view, so "  "
     * is set but the view is GONE.
     */
    public final void setEmptyText(String s) {
        empty.setText(s != null ? s : "");
        empty.setVisibility((s == null || StringsKt.isBlank(s)) ? View.GONE : View.VISIBLE);
    }

    public final void setSummaryText(String s) {
        summary.setText(s != null ? s : "");
        summary.setVisibility((s == null || StringsKt.isBlank(s)) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        setContentView(R.layout.activity_support_list);
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setTitle(getScreenTitle());
        top = (LinearLayout) findViewById(R.id.supTop);
        list = (LinearLayout) findViewById(R.id.supList);
        summary = (TextView) findViewById(R.id.supSummary);
        empty = (TextView) findViewById(R.id.supEmpty);
        swipe = (SwipeRefreshLayout) findViewById(R.id.supSwipe);
        swipe.setColorSchemeColors(UiDialogs.getPrimaryColor(this));
        // Each pull only calls the subclass's reload(); the layout stays in its refreshing state
        // until something clears it, for example through getSwipe().
        swipe.setOnRefreshListener(() -> reload());
    }

    /** يضيف صفاً إلى القائمة. */
    public static void addRow(SupportListActivity activity, LinearLayout layout) {
        // Static form for callers holding the activity; it goes through getList() and adds the
        // same bottom-margin params as addListItem.
        ViewGroup group = activity.getList();
        group.addView(layout, ViewFactory2.createBottomMarginParams(8, activity));
    }

    /** Appends a row to the list, 8dp apart. */
    public final void addListItem(View row) {
        list.addView(row, ViewFactory2.createBottomMarginParams(8, this));
    }

    public static void addListItem(SupportListActivity activity, View row) {
        activity.addListItem(row);
    }

    public static ReloadCallback<ApiResponse> createLoadTask(SupportListActivity activity) {
        // Builds a ReloadCallback tied to this screen, with a null second argument and a
        // ResultDispatcher of kind 16 for the result.
        return new ReloadCallback<>(activity, null, new ResultDispatcher(activity, 16, null));
    }

    public final LinearLayout getList() {
        return list;
    }

    public final SwipeRefreshLayout getSwipe() {
        return swipe;
    }

    public final LinearLayout getTop() {
        return top;
    }
}
