/*
 * Builds the homework parts of a chat bubble and of a recipients sheet from plain Android views
 * styled in code. bindThread first removes the chip and strip left by an earlier bind of the same
 * container. It then puts an answer chip on top when the message carries an answer, and adds a
 * status strip at the end when it carries a homework task. The strip shows either the student's
 * own submission state with one action or the teacher's submitted count. fillRecipients redraws
 * one of two tabbed lists each time the tab flag changes. formatDate turns server timestamps into
 * today, yesterday or full-date labels, and dp and round are the shared size and shape helpers.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import unnamed.ActionClickListener9;
import kotlin.jvm.internal.Ref;
import unnamed.ChatMessageData;
import unnamed.ClickDispatcher;
import kotlin.collections.CollectionsKt;
import unnamed.ColorContrastUtils;
import unnamed.HomeworkAnswer;
import unnamed.HomeworkReply;
import unnamed.HomeworkTask;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RecipientEntry;
import unnamed.ReplyClickListener;
import unnamed.ReplyRecipient;
import kotlin.text.StringsKt;
import unnamed.SwitchCallable;
import unnamed.TaskRunnable2;
import unnamed.ViewHelper;
import kotlin.Pair;

public final class ReplyViews {
    // ═════════════════════════════════════════════════════════════════
    // مشاهدة الإجابة (طالب) + مصدر الإجابة (الأستاذ).
    // ═════════════════════════════════════════════════════════════════
    private static final String TAG_CHIP = "ohw_chip";   // شارة "إجابة واجب"
    /**
     * The tags mark the views bindThread adds, so clearTags can find and remove exactly those
     * views on the next bind.
     */
    private static final String TAG_STRIP = "ohw_strip"; // شريط حالة الواجب
    public static final ReplyViews INSTANCE = new ReplyViews();

    private ReplyViews() {}

    /**
     * Multiplies by the display density and truncates toward zero, so with density 2.75, dp(10) is
     * 27.5 and returns 27; any result under one pixel becomes 0.
     */
    public static int dp(int v, Context c) {
        return (int) (v * c.getResources().getDisplayMetrics().density);
    }

    /**
     * The views argument is never read. Each call returns a new solid rounded rectangle with the
     * given color and a pixel corner radius, so callers never share one drawable.
     */
    public static GradientDrawable round(ReplyViews views, int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /**
     * Undoes an earlier bindThread so that rebinding a reused bubble does not stack duplicates. A
     * root that is not a ViewGroup is left alone. Only one view per tag is removed, which matches
     * bindThread adding at most one of each.
     */
    public static void clearTags(View root) {
        if (!(root instanceof ViewGroup)) return;
        ViewGroup g = (ViewGroup) root;
        View strip = g.findViewWithTag(TAG_STRIP);
        if (strip != null) g.removeView(strip);
        View chip = g.findViewWithTag(TAG_CHIP);
        if (chip != null) g.removeView(chip);
    }

    /**
     * يرسم صف الإجابة داخل فقاعة التبادل.
     *  - الجميع: شارة تفتح الإجابة.
     *  - الطالب: شريط حالة الواجب (أُرسل/لم يُرسل/متأخرة) مع زر الإرسال.
     *  - الأستاذ: عدد المرسلين + الكشف.
     */
    public static void bindThread(
    @Nullable View _container,@NonNull ChatMessageData msg,boolean isTeacherSide,@NonNull SwitchCallable _listener) {
        // Anything other than a LinearLayout, including null, turns the whole bind into a no-op,
        // since every added view uses LinearLayout params.
        final LinearLayout container = _container instanceof LinearLayout ? (LinearLayout) _container : null;
        if(container==null)return;
		// Clearing must come before adding; otherwise the chip at index 0 and the strip at the end
		// would repeat on every bind.
		clearTags(container);
        Context ctx = container.getContext();
        int primary = UiDialogs.INSTANCE.getPrimaryColor(ctx);
        int ink = ctx.getColor(ResourceIds.ColorRes.ink);
        int muted = ctx.getColor(ResourceIds.ColorRes.ink_muted);

        // شارة الإجابة لجميع الرسائل المرتبطة بإجابة (طالباً كان أو أستاذاً)
        HomeworkAnswer att = msg.getHwAnswer();
        if (att != null) {
            TextView chip = new TextView(ctx);
            chip.setTag(TAG_CHIP);
            String name = att.getTitle() != null ? att.getTitle() : "";
            String sub = att.getSubtitle();
            String subPart = "";
            // A blank subtitle is treated as absent, so the dash part appears only for a subtitle
            // with visible text.
            if (sub != null) {
                if (StringsKt.isBlank(sub)) sub = null;
                if(sub!=null)subPart =" — "+ sub;
            }
			String verPart = "";
            // The version suffix starts at version 2, so a first answer shows no number.
            if (att.getVersion() > 1) verPart = " · نسخة " + att.getVersion();
			String lateTag = att.isLate() ? " · متأخّرة" : "";
            chip.setText("إجابة واجب · «" + name + "»"+ subPart + verPart + lateTag);
            chip.setTextSize(11.5f);
            chip.setTypeface(chip.getTypeface(), Typeface.BOLD);
            // A late answer switches the chip to the fixed color this class uses for late and
            // overdue states; otherwise the chip uses the theme primary color.
            chip.setTextColor(att.isLate() ? 0xFFC9303A : primary);
            chip.setMaxLines(2);
            chip.setPadding(dp(10, ctx), dp(6, ctx), dp(10, ctx), dp(6, ctx));
            chip.setBackground(round(INSTANCE, ColorContrastUtils.setAlphaComponent(primary, 26), dp(10, ctx)));
            chip.setOnClickListener(new ClickDispatcher(att,13,ctx));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(6, ctx), dp(6, ctx), dp(6, ctx), dp(2, ctx));
            // Index 0 places the chip above the bubble's existing content instead of after it.
            container.addView(chip, 0, lp);
        }

        // شريط حالة الواجب على رسالة الواجب
        HomeworkTask hw = msg.getHw();
        // Without a homework task the bind ends here, so a message can end up with only the chip,
        // only the strip, both, or neither.
        if (hw==null)
			return;

        LinearLayout strip = new LinearLayout(ctx);
        strip.setTag(TAG_STRIP);
        strip.setOrientation(LinearLayout.VERTICAL);
        strip.setPadding(dp(10, ctx), dp(8, ctx), dp(10, ctx), dp(10, ctx));
        // خط فاصل علوي (ضمن الفقاعة)
        View line = new View(ctx);
        line.setBackgroundColor(ctx.getColor(ResourceIds.ColorRes.line));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1, ctx));
        llp.bottomMargin = dp(8, ctx);
        strip.addView(line, llp);

        List<String> students=hw.getSubmitterNames();
		// A null name list becomes an empty one, so the later take, isEmpty and size calls never
		// see null.
		if(students==null)students=(List) CollectionsKt.emptyList();
		LinearLayout row = ViewHelper.createGravityLinearLayout(ctx,LinearLayout.HORIZONTAL,Gravity.CENTER_VERTICAL);
        // صفّ الأفاتار المتراكبة + الملخّص
        if (!isTeacherSide && !students.isEmpty()) {
            // The avatar stack appears only on the student side, and only when there are names to
            // draw.
            FrameLayout avatars = new FrameLayout(ctx);
			List<String> shown = CollectionsKt.take(students, 3);
			// Each dot is offset by i·15dp inside a FrameLayout, so later dots overlap earlier
			// ones. The blend ratio passed for dot i grows as 0, 0.15, 0.30.
			for(int i = 0; i < shown.size(); i++){TextView d = new TextView(ctx);
                String av = shown.get(i);
                // Taking at most one character keeps an empty name from throwing; it just yields
                // an empty dot.
                d.setText(av.substring(0, Math.min(1, av.length())));
				d.setTextSize(10f);
                d.setGravity(Gravity.CENTER);
				d.setTextColor(Color.WHITE);
                d.setTypeface(d.getTypeface(), Typeface.BOLD);
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
				dot.setColor(ColorContrastUtils.blendColors(0.15f * i,primary , Color.BLACK));
                dot.setStroke(dp(2, ctx), ctx.getColor(ResourceIds.ColorRes.surface));
                d.setBackground(dot);
                FrameLayout.LayoutParams dlp = new FrameLayout.LayoutParams(dp(22, ctx),dp(22, ctx));
                dlp.setMarginStart(dp(i * 15, ctx));
                avatars.addView(d, dlp);
            }
            int n = Math.min(students.size(), 3);
            // The frame width ends exactly at the last dot. With three names it is 22 + 2·15 =
            // 52dp, because the last dot starts at 30dp and is 22dp wide; with one name it is
            // 22dp.
            LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(dp(22 + (n - 1) * 15, ctx), dp(22, ctx));
            alp.setMarginEnd(dp(8, ctx));
            row.addView(avatars, alp);
        }

        TextView summary = new TextView(ctx);
        summary.setTextSize(11.5f);
        summary.setTextColor(muted);
        CharSequence text;
        // The teacher sees a bold submitted-of-total count. The student sees either a none-yet
        // line or the names of submitters.
        if (isTeacherSide) {
            text = new SpannableStringBuilder()
                    .append(hw.getSubmittedCount() + " من " + hw.getTotalCount(), new StyleSpan(Typeface.BOLD), 0)
                    .append(" أرسلوا الإجابة");
        } else if (hw.getSubmittedCount() == 0) {
            text = "لم يرسل أحدٌ إجابته بعد";
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String names;
            List<String> shownNames = CollectionsKt.take(students, 3);
            // Up to three names are joined with the Arabic comma, and the last one is attached by
            // the conjunction; a single name is used as is. A limit of -1 means the join never
            // truncates.
            if (shownNames.size() > 1) {
                String head = CollectionsKt.joinToString(CollectionsKt.dropLast(shownNames, 1), "، ", "", "", -1, "...", null);
                names = head + " و" + CollectionsKt.last(shownNames);
            } else {
                names = CollectionsKt.joinToString(shownNames, "", "", "", -1, "...", null);
            }
            ssb.append(names, new StyleSpan(Typeface.BOLD), 0);
            // extrK counts submitters who are not named. With five submissions and three shown
            // names it is 2, which adds the others clause; at zero or below, the verb form depends
            // on whether exactly one person sent.
            int extrK = hw.getSubmittedCount() - shownNames.size();
            String rest = extrK > 0 ? " و" + extrK + " آخرون أرسلوا" : (hw.getSubmittedCount() == 1 ? " أرسل" : " أرسلوا");
            ssb.append(rest);
            text = ssb;
        }
        summary.setText(text);
        // Zero width with weight 1 lets the summary take whatever room is left after the avatars
        // and, for the teacher, the reveal label.
        row.addView(summary, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (isTeacherSide) {
            // The reveal label has no click listener of its own; on the teacher side the strip
            // itself gets one further down.
            TextView reveal = new TextView(ctx);
            reveal.setText("الكشف");
            reveal.setTextSize(11.5f);
            reveal.setTypeface(reveal.getTypeface(), Typeface.BOLD);
            reveal.setTextColor(primary);
            row.addView(reveal);
        }
        strip.addView(row);

        // شريط تقدّم الإرسال
        FrameLayout bar = new FrameLayout(ctx);
        bar.setBackground(round(INSTANCE, ctx.getColor(ResourceIds.ColorRes.line), dp(3, ctx)));
        View fill = new View(ctx);
        fill.setBackground(round(INSTANCE, primary, dp(3, ctx)));
        // The fill starts at zero width, and its sizing is handed to a TaskRunnable2 posted on the
        // bar. Posting defers that work past the current pass, since a freshly created bar has no
        // width yet.
        bar.addView(fill, new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        bar.post(new TaskRunnable2(fill,hw,bar,7));
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(5, ctx));
        blp.topMargin = dp(6, ctx);
        strip.addView(bar, blp);

        // التاريخ (موعد التسليم)
        if (hw.getDueDate() != null) {
            // The due line appears only when a due date exists; an overdue task switches both the
            // prefix and the color.
            TextView due = new TextView(ctx);
            String dueText = hw.isOverdue() ? "انتهى الموعد · " : "آخر موعد · ";
            due.setText(dueText + formatDate(hw.getDueDate()));
            due.setTextSize(11f);
            due.setTextColor(hw.isOverdue() ? 0xFFC9303A : muted);
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dlp.topMargin = dp(6, ctx);
            strip.addView(due, dlp);
        }

        // Students get a status pill plus one action text, while teachers get the whole strip as a
        // single tap target.
        if (!isTeacherSide) {
            LinearLayout actions = ViewHelper.createGravityLinearLayout(ctx,LinearLayout.HORIZONTAL,Gravity.CENTER_VERTICAL);
            HomeworkReply r = hw.getMyReply();
			if(r != null){
                // أُرسلت الإجابة — يمكن إرسال نسخة أحدث
                boolean late = r.isLate();
                // With a reply already sent, the pill uses the late colors if that reply was late
                // and the ok colors otherwise, and shows the send time. The resend action wraps
                // the listener with 0.
                actions.addView(makePill(late ? 0xFFC9303A : ctx.getColor(ResourceIds.ColorRes.lr_ok),
						late ? ctx.getColor(ResourceIds.ColorRes.lr_bad_bg) : ctx.getColor(ResourceIds.ColorRes.lr_ok_bg),
					ctx, "أرسلتَ إجابتك ✓ · "+ formatDate(r.getSentAt()) +(late ?" · متأخّرة":"")),new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                TextView resend = new TextView(ctx);
                resend.setText("أرسل نسخةً أحدث");
                resend.setTextSize(11.5f);
                resend.setTypeface(resend.getTypeface(), Typeface.BOLD);
                resend.setTextColor(primary);
                resend.setOnClickListener(new ReplyClickListener(_listener,0));
                actions.addView(resend);
            } else {
                // Without a reply, an overdue task gets the bad colors and the missed-deadline
                // text, and otherwise the warning colors. The solve action wraps the listener with
                // 1.
                actions.addView(makePill(hw.isOverdue() ? 0xFFC9303A : ctx.getColor(ResourceIds.ColorRes.lr_warn),
						hw.isOverdue() ? ctx.getColor(ResourceIds.ColorRes.lr_bad_bg) : ctx.getColor(ResourceIds.ColorRes.lr_warn_bg),
					ctx, hw.isOverdue() ? "لم ترسل · انتهى الموعد" : "لم ترسل إجابتك بعد"),new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                TextView solve = new TextView(ctx);
                solve.setText("حلّ وأرسل");
                solve.setTextSize(11.5f);
                solve.setTypeface(solve.getTypeface(), Typeface.BOLD);
                solve.setTextColor(primary);
                solve.setOnClickListener(new ReplyClickListener(_listener,1));
                actions.addView(solve);
            }
            LinearLayout.LayoutParams actionsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            actionsLp.topMargin = dp(8, ctx);
            strip.addView(actions, actionsLp);
        } else {
            strip.setOnClickListener(new ClickDispatcher(ctx,14,hw));
        }

        // The strip is appended last, so it sits below the existing content while the chip stays
        // on top.
        container.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * bindThread gives this pill weight 1 inside the actions row, so it fills the space before the
     * action text; the background radius is 12dp.
     */
    public static TextView makePill(int textColor, int bgColor, Context c, String text) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTextSize(11.5f);
        t.setTypeface(t.getTypeface(), Typeface.BOLD);
        t.setTextColor(textColor);
        t.setPadding(dp(9, c), dp(3, c), dp(9, c), dp(4, c));
        t.setBackground(round(INSTANCE, bgColor, dp(12, c)));
        return t;
    }

    // ─────────────────────────────────────────────────────────────────
    // تبديل تبويبي "أرسلوا" و"لم يرسلوا" وملء القائمة المناسبة.
    // ─────────────────────────────────────────────────────────────────

    public static final void fillRecipients(
    @NonNull TextView sentTab,
    @NonNull Ref.BooleanRef sentSelected,
    @NonNull TextView unsentTab,
    @NonNull LinearLayout box,
    @NonNull List<RecipientEntry>filledEntriesList,
    @NonNull Context ctx,
    @NonNull List<ReplyRecipient>reminderList,
	@NonNull Ref.ObjectRef remind,
    @ColorInt int tcolor,
    @ColorInt int pink,
    @ColorInt int primary,
    @NonNull UiDialogs.SheetHolder uiWrap,
	@NonNull Activity MainAct) {
		// Exactly one tab is active. sentSelected.element true selects sentTab, which is the "sent"
		// list.
		for(Pair pair: (List<Pair>) CollectionsKt.listOf(new Pair[]{
			new Pair(sentTab, sentSelected.element),
			new Pair(unsentTab, !sentSelected.element)
		})){
			// Both tabs are styled in the same loop. The active one gets the main text color and a
			// rounded surface background, and the other gets the muted color and no background.
			TextView tab=(TextView) pair.getFirst();
			boolean active=(Boolean) pair.getSecond();
			tab.setTextColor(active ? tcolor : pink);
			tab.setBackground(active ? round(INSTANCE, ctx.getColor(ResourceIds.ColorRes.surface), dp(9, ctx)) : null);
		}
		// The box is emptied first because this method runs again on every tab switch and would
		// otherwise append to the previous list.
		box.removeAllViews();
		if(sentSelected.element){
			// An empty sent list shows a single placeholder line, and the loop below then adds
			// nothing.
			if(filledEntriesList.isEmpty()){
				TextView empty=new TextView(ctx);
				empty.setText("لم يرسل أحدٌ إجابته بعد");
				empty.setTextSize(13f);empty.setTextColor(pink);empty.setPadding(0,dp(14,ctx),0,dp(8,ctx));
				box.addView(empty);}
			
			for(RecipientEntry r:filledEntriesList){
				LinearLayout rowR=ViewHelper.createGravityLinearLayout(ctx,LinearLayout.HORIZONTAL,Gravity.CENTER_VERTICAL);
				rowR.setPadding(0,dp(9,ctx),0,dp(9,ctx));
				TextView dot=new TextView(ctx);
				String name=r.getName();
				// A null name becomes empty before take, so the avatar circle shows the first
				// letter or stays blank.
				dot.setText(StringsKt.take(name!=null?name:"", 1));
				dot.setTextSize(14f);dot.setGravity(Gravity.CENTER);
				dot.setTextColor(primary);dot.setTypeface(dot.getTypeface(),Typeface.BOLD);
				GradientDrawable dd=new GradientDrawable();dd.setShape(GradientDrawable.OVAL);
				dd.setColor(ColorContrastUtils.setAlphaComponent(primary,31));dot.setBackground(dd);
				rowR.addView(dot,new LinearLayout.LayoutParams(dp(34,ctx),dp(34,ctx)));
				LinearLayout mid=new LinearLayout(ctx);mid.setOrientation(LinearLayout.VERTICAL);
				TextView n=new TextView(ctx);n.setText(r.getName());
				n.setTextSize(13.5f);n.setTextColor(tcolor);n.setTypeface(n.getTypeface(),Typeface.BOLD);
				mid.addView(n);
				TextView d=new TextView(ctx);
				// The detail line joins the formatted send time, a version suffix from version 2
				// on, and a late marker; a late entry also turns this line the late color.
				d.setText(formatDate(r.getSentAt())+(r.getVersion()>1?" · نسخة "+r.getVersion():"")+(r.isLate()?" · متأخّرة":""));
				d.setTextSize(11.5f);d.setTextColor(r.isLate()?0xFFC9303A:pink);mid.addView(d);
				LinearLayout.LayoutParams mlp=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1f);mlp.setMarginStart(dp(10,ctx));
				rowR.addView(mid,mlp);
				TextView open=new TextView(ctx);open.setText("افتح");
				open.setTextSize(12f);open.setTypeface(open.getTypeface(),Typeface.BOLD);
				open.setTextColor(primary);open.setPadding(dp(12,ctx),dp(5,ctx),dp(12,ctx),dp(6,ctx));
				open.setBackground(round(INSTANCE, ColorContrastUtils.setAlphaComponent(primary,26),dp(14,ctx)));
				rowR.addView(open);
				// The listener sits on the whole row, and the open pill has none of its own, so a
				// tap anywhere on the row triggers it.
				rowR.setOnClickListener(new ActionClickListener9(uiWrap,MainAct,r,26));
				
				box.addView(rowR);
			}
			
		}else{
			// The unsent tab lists names only, with no per-row actions; an empty list shows the
			// everyone-sent placeholder.
			if(reminderList.isEmpty()){
				TextView all=new TextView(ctx);
				all.setText("أرسل الجميع إجاباتهم");
				all.setTextSize(13f);all.setTextColor(pink);all.setPadding(0,dp(14,ctx),0,dp(8,ctx));
				box.addView(all);}
			for(ReplyRecipient m:reminderList){
				TextView nameView=new TextView(ctx);nameView.setText(m.getName());
				nameView.setTextSize(13.5f);nameView.setTextColor(tcolor);nameView.setPadding(0,dp(10,ctx),0,dp(10,ctx));
				box.addView(nameView);
			}
			
		}
		// remind must be assigned before this call; a null element throws through Kotlin's
		// uninitialized-property path at this point.
		TextView remindView=(TextView) remind.element;if(remindView==null)Intrinsics.throwUninitializedPropertyAccessException("remind");
		// The reminder is shown only on the unsent tab with at least one pending name. On the sent
		// tab it is hidden even when names are pending.
		remindView.setVisibility(!sentSelected.element&&!reminderList.isEmpty()?View.VISIBLE:View.GONE);

	}
	@NonNull
	public static String formatDate(@Nullable String date){
		// Null or blank input gives an empty string. Text that does not parse as yyyy-MM-dd
		// HH:mm:ss is returned unchanged, so callers can pass raw server values.
		if(date==null||StringsKt.isBlank(date))return"";
		try{
			java.text.SimpleDateFormat fmt=new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH);
			java.util.Date d=fmt.parse(date);
			if(d!=null){
				java.util.Calendar today=java.util.Calendar.getInstance();
				int ty=today.get(java.util.Calendar.DAY_OF_YEAR);int tyy=today.get(java.util.Calendar.YEAR);
				java.util.Calendar cal=java.util.Calendar.getInstance();cal.setTime(d);
				// HOUR runs 0–11, so 0 is shown as 12: 00:30 becomes 12:30 with the AM marker, and
				// 13:05 becomes 1:05 with the PM marker.
				int h=cal.get(java.util.Calendar.HOUR);if(h==0)h=12;
				String time=h+":"+String.format("%02d",cal.get(java.util.Calendar.MINUTE))+" "+(cal.get(java.util.Calendar.AM_PM)==0?"ص":"م");
				String day;
				// The today and yesterday labels both require the current year. On the first day
				// of a year, the previous day has a different year and is shown as a full date.
				if(cal.get(java.util.Calendar.YEAR)==tyy&&cal.get(java.util.Calendar.DAY_OF_YEAR)==ty)day="اليوم";
				else if(cal.get(java.util.Calendar.YEAR)==tyy&&cal.get(java.util.Calendar.DAY_OF_YEAR)==ty-1)day="أمس";
				else day=new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(d);
				return day+" "+time;
			}
		}catch(Exception ignored){}
			return date;
	}
}
