/*
 * Handles the result of a Retrofit request for a checklist item's member status and turns it into
 * a dialog. On failure, or when the status is not "success", it shows a short message. On success
 * it builds a vertical list with one rounded row per member, holding the member's name and a
 * done/total badge. It then opens a custom-view dialog whose buttons and subtitle depend on the
 * late count. Both callbacks first check whether the activity is finishing or destroyed, because a
 * response can arrive after the screen is gone.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import unnamed.ChecklistMember;
import unnamed.ChecklistStatusResponse;
import unnamed.ChecklistView;
import kotlin.collections.CollectionsKt;
import unnamed.MembersLoadTask;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.TextUtil;
import unnamed.ViewHelper;

// Shows each member's progress on a checklist item once its status has loaded.
public final class MembersLoadCallback implements Callback<ChecklistStatusResponse> {
    /**
     * Serves as the Context for every view built here and hosts the toast and the dialog.
     */
    final MessagesActivity activity;
    /**
     * Supplies the title that starts the dialog subtitle, and is also handed to the remind task.
     */
    final ChecklistView group;

    public MembersLoadCallback(MessagesActivity activity, ChecklistView group) {
        this.activity = activity;
        this.group = group;
    }

    @Override public final void onFailure(Call<ChecklistStatusResponse> call, Throwable th) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        TextUtil.showToastFromActivity(Snackbar.INSTANCE, activity, "تعذّر", 0);
    }

    @Override
    public final void onResponse(Call<ChecklistStatusResponse> call, Response<ChecklistStatusResponse> res) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        ChecklistStatusResponse b = (ChecklistStatusResponse) res.body();
        // A null body, which Retrofit returns for a non-2xx response, takes this branch, as does
        // any status other than exactly "success".
        if (!Intrinsics.areEqual(b != null ? b.getStatus() : null, "success")) {
            Snackbar toasts = Snackbar.INSTANCE;
            // The server's message is preferred; the fixed fallback text is used only when the
            // body or its message is null.
            String message = b != null ? b.getMessage() : null;
            if (message == null) {
                message = "تعذّر";
            }

            TextUtil.showToastFromActivity(toasts, activity, message, 0);
            return;
        }

        // Density converts the dp sizes below into pixels, e.g. 14 dp at density 2.0 becomes 28
        // px.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);

        List members = b.getMembers();
        // A missing list is treated as empty, so the loop below needs no null check.
        if (members == null) members = CollectionsKt.emptyList();
        // An empty list gets one muted placeholder line, and the loop then runs zero times.
        if (members.isEmpty()) {
            TextView emptyView = new TextView(activity);
            Context mActivity = activity;
            emptyView.setText("لا أعضاء");
            emptyView.setTextColor(mActivity.getColor(ResourceIds.ColorRes.ink_muted));
            container.addView(emptyView);
        }

        Context ctx = activity;
        Iterator iterator = members.iterator();

        while (iterator.hasNext()) {
            ChecklistMember member = (ChecklistMember) iterator.next();
            // A member counts as done once done reaches total, so 0 of 0 is done and 6 of 5 is
            // also done.
            boolean done = member.getDone() >= member.getTotal();
            LinearLayout row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The same 14 dp value is both the corner radius and the horizontal padding; vertical
            // padding is 11 dp.
            float radius = 14 * density;
            int padH = (int) radius;
            int padV = (int) (11 * density);
            // paddedBackground receives the row and its padding and returns the GradientDrawable
            // that is then rounded, tinted and set as the row's background.
            GradientDrawable pill = ViewHelper.paddedBackground(row, padH, padV, padH, padV);
            pill.setCornerRadius(radius);
            pill.setColor(ctx.getColor(ResourceIds.ColorRes.surface_alt));
            row.setBackground(pill);

            TextView tv = new TextView(ctx);
            tv.setText(member.getName());
            tv.setTextSize(14);
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            tv.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink));
            // Width 0 with weight 1 lets the name fill whatever space the badge leaves, while the
            // badge keeps its natural width.
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            row.addView(tv, rowLp);

            TextView badge = new TextView(ctx);
            // The badge shows the prefix followed by done/total. For example, 3 of 5 gives the
            // hourglass prefix and "3/5" in amber, while 5 of 5 gives a check mark and "5/5" in
            // green.
            String prefix = done ? "✓ " : "⏳ ";
            int doneCount = member.getDone();
            int total = member.getTotal();
            badge.setText(new StringBuilder(prefix).append(doneCount).append("/").append(total).toString());
            badge.setTextSize(12.5f);
            badge.setTypeface(badge.getTypeface(), Typeface.BOLD);
            badge.setTextColor(done ? 0xFF16A34A : 0xFFB86E00);
            row.addView(badge);

            LinearLayout.LayoutParams rowLp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 6 dp bottom margin separates consecutive rows.
            rowLp2.bottomMargin = (int) (6 * density);
            container.addView(row, rowLp2);
        }

        UiDialogs dialogs = UiDialogs.INSTANCE;

        // With no late members the first button carries only the close label and there is no
        // second button. With late members the first button shows the late count and the close
        // label moves to the second button.
        String remindText = "إغلاق";
        if (b.getLate() > 0) {
            remindText = TextUtil.appendIntAndString("ذكّر المتأخرين (",
                    b.getLate(), ")");
        }

        String closeText = (b.getLate() > 0) ? "إغلاق" : null;

        String topicTitle = group.getTitle();
        // The subtitle joins the checklist title, a fixed separator text and the late count; a
        // late count of 2 ends it with 2.
        String subtitle = TextUtil.concatThree(
                topicTitle,
                " · تأخّر ",
                b.getLate()
        );

        // Passed as the last argument to showCustomView, carrying the response, the activity and
        // the checklist.
        MembersLoadTask remindTask = new MembersLoadTask(b, activity, group, 12);
        UiDialogs.showCustomView(activity, container,
                remindText, closeText, subtitle, null, remindTask);

    }
}
