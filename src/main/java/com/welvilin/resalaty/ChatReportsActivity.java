package com.welvilin.resalaty;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import unnamed.ChatReportItem;
import unnamed.ChatReportsClickAction;

/**
 * بلاغات الرسائل: the reported chat messages still open (get_chat_reports), each with its sender,
 * group, reason (ReportDialog's label of its key), the reporter's note and text, and buttons to
 * delete the message, mute or unmute its sender in the group
 * (ChatReportsClickAction, NavigateAction for the mute length) or ignore the report
 * (chat_report_action). Pull to refresh reloads the list.
 */
public final class ChatReportsActivity extends SupportListActivity {
    /** Read by the report actions before they run; nothing sets it. */
    public static int flags;
    public static final int STABILITY = 0;

    public static SwipeRefreshLayout getRefreshLayout(ChatReportsActivity activity) {
        return activity.swipe;
    }

    public static ViewGroup getListContainer(ChatReportsActivity activity) {
        return activity.list;
    }

    public static TextView getSummaryView(ChatReportsActivity activity) {
        return activity.summary;
    }

    public static TextView getEmptyView(ChatReportsActivity activity) {
        return activity.empty;
    }

    @Override
    public String getScreenTitle() {
        return "بلاغات الرسائل";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loadReports();
    }

    @Override
    public void reload() {
        loadReports();
    }

    public final void loadReports() {
        swipe.setRefreshing(true);
        SharedPreferences prefs = getSharedPreferences("AppSession", MODE_PRIVATE);
        ApiClient.getApiService().getChatReports("get_chat_reports", prefs.getInt("USER_ID", 0),
                prefs.getString("USER_ROLE", "teacher")).enqueue(new ChatReportsRefreshCallback(this));
    }

    /** Lists the open reports; items, when sent, is how many reports were made on them. */
    public final void showReports(Integer items, List<ChatReportItem> reports) {
        list.removeAllViews();
        setSummaryText(items == null ? null : reports.size() + " رسالة · " + items + " بلاغ");
        setEmptyText(reports.isEmpty() ? "لا بلاغات مفتوحة" : null);
        int red = getColor(R.color.error_red);
        int primary = UiDialogs.getPrimaryColor(this);
        for (ChatReportItem item : reports) {
            String sender = item.getSenderName();
            if (sender == null || StringsKt.isBlank(sender)) sender = "المرسِل";
            List<String> parts = new ArrayList<>();
            for (String part : new String[]{item.getGroupName(), ReportDialog.reasonLabel(item.getReason()), item.getNote(), item.getText()}) {
                if (part != null && !StringsKt.isBlank(part)) parts.add(part);
            }
            String subtitle = CollectionsKt.joinToString(parts, " · ", "", "", -1, "...", null);

            LinearLayout buttons = new LinearLayout(this);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            List<View> views = new ArrayList<>();
            views.add(ViewFactory2.buildIconButton(this, R.drawable.ic_msg_trash, red, "حذف",
                    new ChatReportsClickAction(this, item, 0)));
            views.add(ViewFactory2.buildIconButton(this, R.drawable.ic_fx_lock, primary,
                    item.isMuted() ? "رفع الكتم" : "كتم", new ChatReportsClickAction(this, item, item.isMuted() ? 2 : 1)));
            views.add(ViewFactory2.buildIconButton(this, R.drawable.ic_act_close, primary, "تجاهل",
                    new ChatReportsClickAction(this, item, 3)));
            for (View view : views) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewFactory2.dp(36, this), ViewFactory2.dp(36, this));
                params.setMarginStart(ViewFactory2.dp(6, this));
                buttons.addView(view, params);
            }
            FrameLayout icon = ViewFactory2.buildIconCircle(this, R.drawable.ic_act_flag, red, 40);
            addListItem(ViewFactory2.buildListRow(this, icon, sender, subtitle, buttons, null, null));
        }
    }

    /** Sends op ("delete", "mute", "unmute", "ignore") for the report; success reloads the list. */
    public final void applyAction(ChatReportItem item, String op, int hours) {
        swipe.setRefreshing(true);
        SharedPreferences prefs = getSharedPreferences("AppSession", MODE_PRIVATE);
        ApiClient.getApiService().chatReportAction("chat_report_action", prefs.getInt("USER_ID", 0),
                prefs.getString("USER_ROLE", "teacher"), item.getId(), op, hours).enqueue(new SupportListTask(this, null));
    }
}
