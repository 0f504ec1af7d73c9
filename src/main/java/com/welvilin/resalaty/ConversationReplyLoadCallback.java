/*
 * Turns a homework-detail response into a bottom sheet. The sheet holds a header, a two-tab
 * segmented row with answered and not-answered counts, a content box, and a remind button, and the
 * dialog is shown only after every view is added. The tab listeners and ReplyViews.fillRecipients
 * receive the same seg flag, box, lists and remindBox reference, so they work on one shared
 * selection and set of views. A null body or a non-success status shows the server message or a
 * fallback toast. A transport failure shows a fixed toast.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import kotlin.jvm.internal.Ref;
import unnamed.BooleanHolder;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import unnamed.OfficeHwDetailResponse;
import unnamed.HashUtils;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OfficeRemindClickListener;
import unnamed.ReplyFilterClickListener;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.TextUtil;
import kotlin.collections.ArraysKt;
import kotlin.Pair;

/** Response callback that opens the replies sheet, or shows a toast when loading fails. */
public final class ConversationReplyLoadCallback implements Callback<OfficeHwDetailResponse> {
    /**
     * Host activity; checked for finishing before any UI work.
     */
    final Activity activity;
    /**
     * Passed with hwId to OfficeRemindClickListener when the remind button is built.
     */
    final int uid;
    final int hwId;

    public ConversationReplyLoadCallback(Activity activity, int uid, int hwId) {
        this.activity = activity;
        this.uid = uid;
        this.hwId = hwId;
    }

    @Override
    public void onResponse(Call<OfficeHwDetailResponse> call, Response<OfficeHwDetailResponse> response) {
        OfficeHwDetailResponse body = response.body();
        // The body is read first, but nothing is built once the activity is finishing or
        // destroyed, so no dialog is attached to a dead window.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // A null body and any status other than "success" take the same path; the server message
        // is used when present, else a fixed text.
        if (!Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            Snackbar authPrompt = Snackbar.INSTANCE;
            Activity activity = this.activity;
            String message = body != null ? body.getMessage() : null;
            MiscUtils.showToast(authPrompt, activity, message != null ? message : "تعذّر فتح الكشف", 0);
            return;
        }
        ReplyViews replyViews = ReplyViews.INSTANCE;
        Activity activity = this.activity;
        int uid = this.uid;
        int hwId = this.hwId;
        UiDialogs.SheetHolder container = UiDialogs.createSheet(activity, true);
        LinearLayout rootChildScroll = container.getRoot();
        String teacherName = body.getText();
        // A null text still yields a title, with the quote marks around an empty name.
        if (teacherName == null) teacherName = "";
        String title = HashUtils.concatThreeStrings("إجابات «", teacherName, "»");
        String lastDate = body.getLastAppointment();
        // The deadline part is appended only when lastAppointment is non-null, after formatting by
        // ReplyViews.formatDate.
        String subtitle = "تصلك كل إجابة في محادثتك الخاصة مع الطالب.".concat(
                lastDate != null ? " آخر موعد: ".concat(ReplyViews.formatDate(lastDate)) : "");
        UiDialogs.addSheetHeader(activity, rootChildScroll, 0, 0, title, subtitle, false);
        int accentColor = UiDialogs.getPrimaryColor(activity);
        int inkColor = activity.getColor(ResourceIds.ColorRes.ink);
        int inkMutedColor = activity.getColor(ResourceIds.ColorRes.ink_muted);
        List answers = body.getAnswers();
        // Null lists become empty so the tab counts read 0 and fillRecipients always gets a list.
        if (answers == null) answers = CollectionsKt.emptyList();
        List remind0 = body.getRemind();
        List remindList = remind0 == null ? CollectionsKt.emptyList() : remind0;

        // Held in a BooleanRef so that whatever the tab listeners store in it is seen by every
        // holder of the same reference.
        Ref.BooleanRef seg = new Ref.BooleanRef();
        seg.element = true;
        LinearLayout segRow = new LinearLayout(activity);
        segRow.setOrientation(LinearLayout.HORIZONTAL);
        int segPad = ReplyViews.dp(3, activity);
        segRow.setPadding(segPad, segPad, segPad, segPad);
        segRow.setBackground(ReplyViews.round(replyViews,
                activity.getColor(ResourceIds.ColorRes.surface_alt), ReplyViews.dp(12, activity)));
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);

        // Still empty when handed to the tab listeners; it is filled further down, before the
        // dialog is shown, so no click can see it unset.
        Ref.ObjectRef remindBox = new Ref.ObjectRef();
        // Each tab label is a prefix plus a count; with 5 answers the first tab ends in "· 5".
        Pair yesPair = new Pair(new TextView(activity), TextUtil.appendInt("أرسلوا · ", answers.size()));
        Pair noPair = new Pair(new TextView(activity), TextUtil.appendInt("لم يرسلوا · ", remindList.size()));
        int tab = 0;
        // ti is 0 for the answered tab and 1 for the other; with two entries the overflow guard
        // can never trigger.
        for (Object raw : ArraysKt.asIterable(new Pair[]{yesPair, noPair})) {
            int ti = tab++;
            if (ti < 0) CollectionsKt.throwCountOverflow();
            Pair pair = (Pair) raw;
            TextView tv = (TextView) pair.getFirst();
            tv.setText((String) pair.getSecond());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13.0f);
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            // Both tab views go to every listener, so one click can restyle both tabs.
            tv.setOnClickListener(new ReplyFilterClickListener(
                    seg, ti, (TextView) yesPair.getFirst(), (TextView) noPair.getFirst(), box, answers, activity, remindList, remindBox,
                    inkColor, inkMutedColor, accentColor, container, activity));
            int widthPx = ReplyViews.dp(36, activity);
            // Width 0 with weight 1 splits the row equally between the tabs; the dp(36) argument
            // is each tab's height.
            segRow.addView(tv, new LinearLayout.LayoutParams(0, widthPx, 1.0f));
        }
        LinearLayout.LayoutParams segLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        segLp.topMargin = ReplyViews.dp(12, activity);
        rootChildScroll.addView(segRow, segLp);
        LinearLayout.LayoutParams boxLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boxLp.topMargin = ReplyViews.dp(6, activity);
        rootChildScroll.addView(box, boxLp);

        TextView remindTv = new TextView(activity);
        remindTv.setText("ذكّر من لم يرسل");
        remindTv.setTextSize(14.5f);
        remindTv.setGravity(Gravity.CENTER);
        remindTv.setTypeface(remindTv.getTypeface(), Typeface.BOLD);
        remindTv.setTextColor(accentColor);
        remindTv.setMinHeight(ReplyViews.dp(48, activity));
        int remindRadius = ReplyViews.dp(14, activity);
        int remindStroke = ReplyViews.dp(2, activity);
        GradientDrawable remindBg = new GradientDrawable();
        remindBg.setCornerRadius(remindRadius);
        // Colour 0 leaves the fill transparent, so only the 2dp accent outline is drawn.
        remindBg.setColor(0);
        if (remindStroke > 0) remindBg.setStroke(remindStroke, accentColor);
        remindTv.setBackground(remindBg);
        remindTv.setOnClickListener(new OfficeRemindClickListener(remindTv, uid, hwId, activity));
        remindBox.element = remindTv;
        ViewGroup segParent = container.getRoot();
        Object remindObj = remindBox.element;
        // remindBox was set just above, so this guard does not fire here.
        if (remindObj == null) Intrinsics.throwUninitializedPropertyAccessException("remind");
        TextView remindView = (TextView) remindObj;
        LinearLayout.LayoutParams remindLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        remindLp.topMargin = ReplyViews.dp(12, activity);
        segParent.addView(remindView, remindLp);
        TextView yes = (TextView) yesPair.getFirst();
        TextView no = (TextView) noPair.getFirst();
        LinearLayout linearLayout = (LinearLayout) box;
        // Runs after the box and remind button are in the sheet, filling the box for the initial
        // seg value.
        replyViews.fillRecipients(yes, seg, no, linearLayout, answers, activity, remindList, remindBox,
                inkColor, inkMutedColor, accentColor, container, activity);

        // Shown last, after every view has been added.
        container.getDialog().show();
    }

    @Override
    public void onFailure(Call<OfficeHwDetailResponse> call, Throwable t) {
        // Only isFinishing is checked here, unlike onResponse.
        if (activity.isFinishing()) return;
        AppToast.makeText(activity, "تعذّر الوصول إلى منصة المثال", Toast.LENGTH_SHORT).show();
    }
}
