/*
 * Shows the signed-in user's call list. onCreate builds the whole screen in code: a title, four
 * filter chips, a status text and a scrolling list. It then calls load once, using the id and role
 * stored in the AppSession preferences. Each server reply replaces the calls field, and render
 * redraws the rows from it through matches. applyFilter, the chips' path, sets filter, then
 * restyles the chips, then redraws the rows.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.CallHistoryClickListener;
import unnamed.CallHistoryColorSupplier;
import unnamed.CallHistoryItem;
import unnamed.CallHistoryResponse;

/**
 * The user's calls (call_history): one row per call with the peer, its direction and state, time
 * and length. Chips filter the list (all, missed, incoming, outgoing); tapping a row calls the peer
 * back. Colours come from CallHistoryColorSupplier (day and night).
 */
public class CallHistoryActivity extends BaseActivity {

    public static final int ZERO = 0;
    /** Read by the rows' click handler before it acts; no state of its own. */
    public static int STABILITY;

    /**
     * Holds only the reply's entries that are CallHistoryItem objects; each reply clears and
     * refills it.
     */
    private final List<CallHistoryItem> calls = new ArrayList<>();
    /**
     * Meant to be one of the chip tags; any other value falls to matches' default and shows every
     * call.
     */
    private String filter = "all";
    private LinearLayout list;
    private LinearLayout chips;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The layout runs right to left, so the chips and texts line up from the right edge.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setBackgroundColor(color(1));
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        TextView title = text("سجل المكالمات", 22f, color(2));
        root.addView(title);
        chips = new LinearLayout(this);
        root.addView(chips);
        String[][] options = {{"all", "الكل"}, {"missed", "الفائتة"}, {"in", "الواردة"}, {"out", "الصادرة"}};
        for (String[] o : options) {
            TextView chip = text(o[1], 14f, color(2));
            // markChips compares this tag with filter to decide which chip is highlighted.
            chip.setTag(o[0]);
            chip.setPadding(dp(12), dp(6), dp(12), dp(6));
            chip.setOnClickListener(v -> applyFilter(this, o[0]));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(4), dp(8), dp(4), dp(8));
            chips.addView(chip, lp);
        }
        // One view serves as the loading text, the empty-list text and the offline message.
        empty = text("جارٍ التحميل…", 15f, color(4));
        empty.setGravity(Gravity.CENTER);
        root.addView(empty);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // Height 0 with weight 1 gives the scroll view all the height the title, chips and status
        // text leave over.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Runs after the chips are added, so "all" is highlighted before any data arrives.
        markChips();
        load();
    }

    private void load() {
        SharedPreferences sp = getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        String role = sp.getString("USER_ROLE", "student");
        // With nothing stored, the request goes out for user id 0 and role "student".
        ApiClient.getApiService().callHistory("call_history", sp.getInt("USER_ID", 0), role != null ? role : "student")
                .enqueue(new Callback<CallHistoryResponse>() {
                    @Override
                    public void onResponse(Call<CallHistoryResponse> call, Response<CallHistoryResponse> response) {
                        // A reply that arrives after the screen starts finishing is dropped and no
                        // views are touched.
                        if (isFinishing()) return;
                        CallHistoryResponse body = response.body();
                        calls.clear();
                        if (body != null && body.getCalls() != null) {
                            // Entries of any other type are skipped silently.
                            for (Object o : body.getCalls()) {
                                if (o instanceof CallHistoryItem) calls.add((CallHistoryItem) o);
                            }
                        }
                        render();
                    }

                    @Override
                    public void onFailure(Call<CallHistoryResponse> call, Throwable t) {
                        if (isFinishing()) return;
                        calls.clear();
                        // render sets its empty-list text first, so the offline text has to be set
                        // after it to stay visible.
                        render();
                        empty.setText("لا اتصال بالإنترنت");
                    }
                });
    }

    /** Shows only the calls matching {@code key}: all, missed, in (incoming) or out (outgoing). */
    public static void applyFilter(CallHistoryActivity a, String key) {
        a.filter = key != null ? key : "all";
        a.markChips();
        a.render();
    }

    private boolean matches(CallHistoryItem c) {
        switch (filter) {
            case "missed": return isMissed(c);
            case "in": return isIncoming(c);
            // Anything not incoming counts as outgoing, including a call with a null direction.
            case "out": return !isIncoming(c);
            default: return true;
        }
    }

    private static boolean isIncoming(CallHistoryItem c) {
        String d = c.getDirection();
        // For example, "in" and "incoming" both start with "in", and "received" also counts; "out"
        // or null gives false.
        return d != null && (d.startsWith("in") || d.equals("received"));
    }

    private static boolean isMissed(CallHistoryItem c) {
        String s = c.getState() != null ? c.getState() : "";
        // State "missed" always counts as missed. An incoming call with duration 0 and state
        // "ended" is also missed, but the same call in state "ringing" or "active" is not, because
        // it may still be answered.
        return s.equals("missed") || (isIncoming(c) && c.getDuration() <= 0 && !s.equals("active") && !s.equals("ringing"));
    }

    private void render() {
        list.removeAllViews();
        int shown = 0;
        for (CallHistoryItem c : calls) {
            if (!matches(c)) continue;
            list.addView(row(c));
            shown++;
        }
        // The text is reset on every redraw, but it is shown only when no row matched the filter.
        empty.setText("لا توجد مكالمات");
        empty.setVisibility(shown == 0 ? View.VISIBLE : View.GONE);
    }

    private View row(CallHistoryItem c) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(14), dp(10), dp(14), dp(10));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(getSurfaceColor(this));
        bg.setCornerRadius(dp(12));
        row.setBackground(bg);
        String name = c.getPeerName() != null ? c.getPeerName() : "";
        // Missed calls draw the peer's name in colour 5 instead of the main text colour.
        row.addView(text(name, 16f, isMissed(c) ? color(5) : color(2)));
        String kind = isMissed(c) ? "فائتة" : isIncoming(c) ? "واردة" : "صادرة";
        String when = c.getCreatedAt() != null ? c.getCreatedAt() : "";
        // For example, 125 seconds gives " · 2:05". Locale.US keeps the digits Western, whatever
        // the device locale.
        String length = c.getDuration() > 0
                ? String.format(Locale.US, " · %d:%02d", c.getDuration() / 60, c.getDuration() % 60) : "";
        row.addView(text(kind + length + "  " + when, 13f, color(3)));
        // A row asks before calling the peer back (CallDialog, then ActionDispatcher kind 5).
        if (c.getPeerId() > 0) row.setOnClickListener(new CallHistoryClickListener(this, c, 0));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dp(4), 0, dp(4));
        row.setLayoutParams(lp);
        return row;
    }

    private void markChips() {
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView chip = (TextView) chips.getChildAt(i);
            // The tag is an Object, but equals on the String filter still compares the text.
            boolean on = filter.equals(chip.getTag());
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(16));
            bg.setColor(on ? color(0) : getSurfaceColor(this));
            chip.setBackground(bg);
            chip.setTextColor(on ? Color.WHITE : color(2));
        }
    }

    private TextView text(String s, float size, int color) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextSize(size);
        t.setTextColor(color);
        return t;
    }

    private int color(int which) {
        // Each call builds a fresh supplier and unboxes its Number result. Here index 0 is the
        // active chip, 1 the background, 2 the main text, 3 secondary text, 4 the status text and
        // 5 missed names.
        return ((Number) new CallHistoryColorSupplier(this, which).invoke()).intValue();
    }

    private int dp(int v) {
        // For example, 16 dp at density 2.625 gives 42 px after rounding.
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    public boolean isNight() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** {@code color} with its alpha set to {@code alpha} (0..1). */
    public static Integer withAlpha(float alpha, int color) {
        // For example, an alpha of 0.5 rounds 127.5 to an alpha byte of 128; red, green and blue
        // are kept.
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The rows' card colour. */
    public static Integer getSurfaceColor(CallHistoryActivity a) {
        // A dark card in night mode and white otherwise, decided each time from the current
        // configuration.
        return a.isNight() ? 0xFF161A2E : Color.WHITE;
    }
}
