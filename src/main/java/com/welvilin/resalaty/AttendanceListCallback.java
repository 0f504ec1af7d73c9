/*
 * Fills an attendance card once the team-status request returns. Any reply is ignored once the
 * activity is finishing or destroyed. A reply with status "success" and a student list has its
 * loading text removed. Three passes over the list then count present-inside, present-outside and
 * absent students for a count strip, and up to seven students become clickable rows. Each row has
 * an avatar, a name, a time line and a status chip. Lists longer than six go inside a clipping
 * frame with a bottom fade and are followed by an open-all button, while shorter ones are added
 * directly.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.ActionClickListener9;
import unnamed.ActionDispatcher;
import retrofit2.Call;
import retrofit2.Response;
import kotlin.collections.CollectionsKt;
import unnamed.MiscUtils;
import unnamed.NameFormatter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OpenAllClickListener;
import retrofit2.Callback;
import unnamed.ScrollRunnable;
import unnamed.SwitchCallable;
import unnamed.TeamOverviewResponse;
import unnamed.TeamSession;
import unnamed.TeamStudent;
import unnamed.TextUtil;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;

/**
 * Callback for the today's-status request: replaces the loading placeholder
 * with a count strip and a clickable list of students.
 */
public final class AttendanceListCallback implements Callback {
    final Activity act;
    /**
     * Placeholder inside card: it receives the error text on every failure path and is removed
     * only on the success path.
     */
    final TextView loading;
    /**
     * Receives, in this order, the count strip, the student list (plain or wrapped) and, for long
     * lists, the open-all button.
     */
    final LinearLayout card;
    /**
     * Passed to each row's click listener together with that row's student.
     */
    final Function0 onPickKid;
    /**
     * Passed to the open-all button's listener, which is only built when more than six students
     * are returned.
     */
    final Function0 onOpenAll;

    public AttendanceListCallback(BaseActivity act, TextView loading, LinearLayout card, SwitchCallable onPickKid, ActionDispatcher onOpenAll) {
        this.act = act;
        this.loading = loading;
        this.card = card;
        this.onPickKid = onPickKid;
        this.onOpenAll = onOpenAll;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Retrofit can deliver the result after the screen has closed, so views of a finishing or
        // destroyed activity are left untouched.
        if (act.isFinishing() || act.isDestroyed()) return;
        loading.setText("تعذّر الاتصال");
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Same guard as onFailure, checked before the body is read.
        if (act.isFinishing() || act.isDestroyed()) return;
        TeamOverviewResponse body = (TeamOverviewResponse) response.body();
        List<TeamStudent> students = body != null ? body.getStudents() : null;
        // A non-success status and a missing list both count as a load failure; a null body fails
        // the status test because null never equals "success".
        if (!Intrinsics.areEqual(body != null ? body.getStatus() : null, "success") || students == null) {
            loading.setText("تعذّر التحميل");
            return;
        }
        card.removeView(loading);

        ChipStyles summaryHelper = ChipStyles.INSTANCE;
        Activity ctx = act;
        ViewGroup container = (ViewGroup) card;
        Function0 onPickKid = this.onPickKid;
        Function0 onOpenAll = this.onOpenAll;

        int insideCount = 0;
        for (TeamStudent student : students) {
            // A student counts as inside only with status "present" and isInside() true; the ++ <
            // 0 test fires only if the counter wraps past Integer.MAX_VALUE.
            if (Intrinsics.areEqual(student.getStatus(), "present") && student.isInside() && ++insideCount < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
        }
        int in = insideCount;

        int outsideCount = 0;
        for (TeamStudent student : students) {
            // Present students with isInside() false, so together with the previous loop each
            // present student is counted exactly once.
            if (Intrinsics.areEqual(student.getStatus(), "present") && !student.isInside() && ++outsideCount < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
        }
        int out = outsideCount;

        int absentCount = 0;
        for (TeamStudent student : students) {
            // Only the exact status "absent" counts; students with any other status, such as
            // "later", end up in none below.
            if (Intrinsics.areEqual(student.getStatus(), "absent") && ++absentCount < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
        }
        int absent = absentCount;

        // Everything not counted above: for example 10 students with 4 inside, 2 outside and 1
        // absent gives none = 3.
        int none = ((students.size() - in) - out) - absent;
        LinearLayout stats = new LinearLayout(ctx);
        stats.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 for each cell makes the three cells share the strip's width
        // equally; -2 is WRAP_CONTENT for the height.
        ViewHelper.addViewWithWeight(
                1.0f, 0, -2,
                stats,
                ChipStyles.createStatView(ctx, in, "في الدوام", ctx.getColor(ResourceIds.ColorRes.exh_ok_text))
        );
        LinearLayout.LayoutParams outParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        summaryHelper.getClass();
        // The second and third cells get a 6dp start margin, which spaces them correctly in both
        // left-to-right and right-to-left layouts.
        outParams.setMarginStart(ChipStyles.dpToPx(6, ctx));
        stats.addView(ChipStyles.createStatView(ctx, out, "", ctx.getColor(ResourceIds.ColorRes.exh_gold_text)), outParams);
        LinearLayout.LayoutParams noneParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        noneParams.setMarginStart(ChipStyles.dpToPx(6, ctx));
        // The third cell shows the absent count whenever anyone is absent and the none count
        // otherwise, so with 1 absent and 3 none only the 1 appears.
        stats.addView(
                absent > 0
                        ? ChipStyles.createStatView(ctx, absent, "", ctx.getColor(ResourceIds.ColorRes.exh_bad_text))
                        : ChipStyles.createStatView(ctx, none, "بلا دوام", ctx.getColor(ResourceIds.ColorRes.ink)),
                noneParams
        );
        LinearLayout.LayoutParams statsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statsParams.topMargin = ChipStyles.dpToPx(8, ctx);
        statsParams.bottomMargin = ChipStyles.dpToPx(4, ctx);
        container.addView(stats, statsParams);

        // At most seven rows are built; take returns the whole list when it is shorter.
        int previewCap = 7;
        LinearLayout listBox = new LinearLayout(ctx);
        listBox.setOrientation(LinearLayout.VERTICAL);
        for (TeamStudent st : (List<TeamStudent>) CollectionsKt.take(students, previewCap)) {
            summaryHelper.getClass();
            // Any gender value other than "female", including null, takes the non-female text
            // branches below.
            boolean isF = Intrinsics.areEqual(st.getGender(), "female");
            LinearLayout line = new LinearLayout(ctx);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding(0, ChipStyles.dpToPx(9, ctx), 0, ChipStyles.dpToPx(9, ctx));
            line.setClickable(true);
            line.setFocusable(true);
            // The theme's selectableItemBackground becomes the row's foreground as a touch ripple;
            // the TypedArray is recycled right after, as its API requires.
            TypedArray taRipple = ctx.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            line.setForeground(taRipple.getDrawable(0));
            taRipple.recycle();

            ImageView avatar = new ImageView(ctx);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Clipping to the oval background's outline shows the 34dp avatar as a circle, with
            // the surface colour behind it.
            avatar.setClipToOutline(true);
            GradientDrawable avatarBg = new GradientDrawable();
            avatarBg.setShape(GradientDrawable.OVAL);
            avatarBg.setColor(ctx.getColor(ResourceIds.ColorRes.surface));
            avatar.setBackground(avatarBg);
            AvatarLoader.INSTANCE.getClass();
            AvatarLoader.showAvatar(ctx, st.getImage(), avatar);
            line.addView(avatar, new LinearLayout.LayoutParams(ChipStyles.dpToPx(34, ctx), ChipStyles.dpToPx(34, ctx)));

            LinearLayout textBox = new LinearLayout(ctx);
            textBox.setOrientation(LinearLayout.VERTICAL);
            TextView nameVw = new TextView(ctx);
            TeamSession.INSTANCE.getClass();
            nameVw.setText(TeamSession.formatDisplayName(ctx, st.getName()));
            nameVw.setTextSize(13.5f);
            nameVw.setTypeface(nameVw.getTypeface(), Typeface.BOLD);
            nameVw.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink));
            nameVw.setMaxLines(1);
            nameVw.setEllipsize(TextUtils.TruncateAt.END);
            textBox.addView(nameVw);
            String pp = isF ? "" : "";
            String st2 = isF ? "" : "";
            String subLine;
            // Three cases: a student who is not present gets the no-punch line, a present student
            // without lastOut gets the first-in time plus the not-out text, and one with lastOut
            // gets both times.
            if (!Intrinsics.areEqual(st.getStatus(), "present") || st.getLastOut() == null) {
                subLine = Intrinsics.areEqual(st.getStatus(), "present")
                        ? MiscUtils.concat5(pp, " ", NameFormatter.format(st.getFirstIn()), "", isF ? "لم تخرج" : "لم يخرج")
                        : "لا بصمة اليوم";
            } else {
                subLine = TextUtil.appendPair(
                        " ", NameFormatter.format(st.getLastOut()),
                        MiscUtils.newBuilder5Strings(pp, " ", NameFormatter.format(st.getFirstIn()), "", st2));
            }
            TextView subVw = new TextView(ctx);
            subVw.setText(subLine);
            subVw.setTextSize(11.0f);
            subVw.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink_muted));
            subVw.setMaxLines(1);
            // The returned params, built with weight 1, width 0 and WRAP_CONTENT, place textBox in
            // the row so it takes the space left between avatar and chip.
            ViewGroup.MarginLayoutParams textParams = ViewHelper.addViewAndCreateParams(1.0f, 0, -2, textBox, subVw);
            textParams.setMarginStart(ChipStyles.dpToPx(10, ctx));
            line.addView(textBox, textParams);

            TextView chipVw = new TextView(ctx);
            chipVw.setTextSize(10.0f);
            chipVw.setTypeface(chipVw.getTypeface(), Typeface.BOLD);
            chipVw.setGravity(Gravity.CENTER);
            chipVw.setPadding(ChipStyles.dpToPx(8, ctx), 0, ChipStyles.dpToPx(8, ctx), 0);
            String chipTxt;
            ChipStyles.Tone tone;
            // The first match wins, in this order: rejected, late, inside, other present, absent,
            // later, anything else; a present student who is both late and inside gets the late
            // chip.
            if (Intrinsics.areEqual(st.getStatus(), "present") && Intrinsics.areEqual(st.getCheckStatus(), "rejected")) {
                tone = new ChipStyles.Tone(ctx.getColor(ResourceIds.ColorRes.exh_bad_text), ctx.getColor(ResourceIds.ColorRes.exh_bad_bg));
                chipTxt = "غير مقبولة";
            } else if (Intrinsics.areEqual(st.getStatus(), "present") && Intrinsics.areEqual(st.getCheckStatus(), "late")) {
                tone = new ChipStyles.Tone(ctx.getColor(ResourceIds.ColorRes.exh_gold_text), ctx.getColor(ResourceIds.ColorRes.exh_gold_bg));
                // A null lateMinutes is shown as 0.
                chipTxt = TextUtil.appendIntAndString("", st.getLateMinutes() != null ? st.getLateMinutes().intValue() : 0, "");
            } else if (Intrinsics.areEqual(st.getStatus(), "present") && st.isInside()) {
                tone = new ChipStyles.Tone(ctx.getColor(ResourceIds.ColorRes.exh_ok_text), ctx.getColor(ResourceIds.ColorRes.exh_ok_bg));
                chipTxt = "في الدوام";
            } else if (Intrinsics.areEqual(st.getStatus(), "present")) {
                tone = ChipStyles.toneFor(ctx);
                chipTxt = st2;
            } else if (Intrinsics.areEqual(st.getStatus(), "absent")) {
                tone = new ChipStyles.Tone(ctx.getColor(ResourceIds.ColorRes.exh_bad_text), ctx.getColor(ResourceIds.ColorRes.exh_bad_bg));
                chipTxt = isF ? "" : "";
            } else if (Intrinsics.areEqual(st.getStatus(), "later")) {
                tone = ChipStyles.toneFor(ctx);
                chipTxt = "لم يبدأ الدوام";
            } else {
                tone = ChipStyles.toneFor(ctx);
                chipTxt = "لا دوام اليوم";
            }
            ChipStyles.applyChipStyle(tone.getBackgroundColor(), tone.getTextColor(), chipVw, chipTxt);
            // Fixed 22dp height with wrap-content width, so the chip grows only sideways with its
            // text.
            line.addView(chipVw, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ChipStyles.dpToPx(22, ctx)));

            ImageView chev = new ImageView(ctx);
            chev.setImageResource(ResourceIds.DrawableRes.ic_exh_chev_left);
            chev.setImageTintList(ColorStateList.valueOf(ctx.getColor(ResourceIds.ColorRes.ink_faint)));
            LinearLayout.LayoutParams chevrolet = new LinearLayout.LayoutParams(ChipStyles.dpToPx(16, ctx), ChipStyles.dpToPx(16, ctx));
            chevrolet.setMarginStart(ChipStyles.dpToPx(6, ctx));
            line.addView(chev, chevrolet);

            // Each row gets its own listener holding the activity, onPickKid and that row's
            // student.
            line.setOnClickListener(new ActionClickListener9(ctx, onPickKid, st, 24));
            listBox.addView(line);
        }
        // Short lists are shown as they are; longer ones get a fade and an "open all" button
        if (students.size() <= 6) {
            container.addView(listBox);
            return;
        }
        // With exactly seven students all seven rows exist but still get the fade and button,
        // since the test uses 6 rather than the cap of 7.
        FrameLayout wrap = new FrameLayout(ctx);
        wrap.setClipChildren(true);
        wrap.addView(listBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View fade = new View(ctx);
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        int[] iArr = new int[2];
        summaryHelper.getClass();
        // Masking with 16777215 (0xFFFFFF) zeroes the alpha byte, so the gradient runs from
        // transparent surface_alt at the top to opaque surface_alt at the bottom, fading out the
        // last rows.
        iArr[0] = ctx.getColor(ResourceIds.ColorRes.surface_alt) & 16777215;
        iArr[1] = ctx.getColor(ResourceIds.ColorRes.surface_alt);
        fade.setBackground(new GradientDrawable(orientation, iArr));
        // Added after listBox, so the 44dp fade is drawn on top of the list's bottom edge.
        wrap.addView(fade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ChipStyles.dpToPx(44, ctx), Gravity.BOTTOM));
        card.addView(wrap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Posted to the view's queue, so the runnable runs after this method returns and the new
        // views are already attached to the card.
        listBox.post(new ScrollRunnable(listBox, wrap, 2));

        TextView showAll = new TextView(ctx);
        // The label counts the full list: for example 12 students shows (12) although only seven
        // rows were built.
        showAll.setText("افتح السجل كاملاً (" + students.size() + ')');
        showAll.setTextSize(13.0f);
        showAll.setGravity(Gravity.CENTER);
        showAll.setTypeface(showAll.getTypeface(), Typeface.BOLD);
        showAll.setTextColor(QuizListAdapter.QuizSectionBinder.getAccentColor(ctx));
        GradientDrawable pillBg = new GradientDrawable();
        pillBg.setCornerRadius(ChipStyles.dpToPx(14, ctx));
        pillBg.setColor(QuizListAdapter.QuizSectionBinder.getSoftTint(ctx));
        showAll.setBackground(pillBg);
        showAll.setClickable(true);
        showAll.setFocusable(true);
        showAll.setOnClickListener(new OpenAllClickListener(ctx, onOpenAll));
        LinearLayout.LayoutParams showParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ChipStyles.dpToPx(44, ctx));
        showParams.topMargin = ChipStyles.dpToPx(4, ctx);
        showParams.bottomMargin = ChipStyles.dpToPx(8, ctx);
        card.addView(showAll, showParams);
    }
}
