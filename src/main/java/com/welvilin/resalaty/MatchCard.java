/*
 * Builds one card view for a match percentage and a chosen option, as a right-to-left horizontal
 * `LinearLayout`. It fills a vertical info column first and a bottom-aligned image gallery second.
 * The info column holds an optional caption and a row with a `PercentRingView` and the area name.
 * After that it shows either the target-goal content, which can include a `RangeBarView`, or a
 * simpler fallback layout for a mascot without a target, and then an optional footer. `Voice`
 * chooses between wording addressed to the child and wording about the child for a parent, in
 * masculine or feminine form. The small factories below create every text view and margin used by
 * `buildCard`.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import unnamed.ActivityActionTask;
import unnamed.ButtonClickListener2;
import kotlin.collections.CollectionsKt;
import unnamed.GoalInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OptionalCallback;
import unnamed.PsGoal;
import unnamed.PsMascot;
import unnamed.PsMascotNext;
import unnamed.PsNextGoal;
import unnamed.StringAppender;
import kotlin.text.StringsKt;

import unnamed.TextUtil;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;
import androidx.core.content.res.ResourcesCompat;

/**
 * بطاقة التطابق مع الاختيار: دائرة النسبة + اسم المنطقة، ثم شارة الحالة + عنوان الهدف + الشريط المرئي
 * + نص التشجيع + إجراء ثانوي، مع صور الاختيار في جانب البطاقة.
 * عند غياب هدف محدّد تُعرَض صيغة العنوان والشرح البسيطة.
 */
public final class MatchCard {

    /**
     * Instances are not created from outside; the single instance is `INSTANCE`, and every helper
     * is static.
     */
    private MatchCard() {}

    public static final MatchCard INSTANCE = new MatchCard();

    /**
     * @param pct نسبة تطابق الطفل مع هذا الخيار من 0 إلى 100 — تُغذّي الحلقة المركزية. null = بلا قيمة.
     * @param parts بتّات تجعل الوسائط المقابلة تأخذ قيمها الافتراضية.
     */
    public static LinearLayout buildCard(
            MatchCard matchCard,
            @NonNull Context ctx,
            @Nullable PsMascot mascot,
            @Nullable Double pct,
            @NonNull String areaName,
            @NonNull String countWord,
            @NonNull Voice voice,
            @Nullable String percent,
            @Nullable TextView extra,
            @Nullable String footer,
            @Nullable ActivityActionTask onTap,
            @NonNull String childLabel,
            @Nullable Function0 changeKid,
            int parts) {
        // Each set bit in `parts` resets one trailing argument to its default, whatever the caller
        // passed: null, or an empty `childLabel`. For example, `parts = 0x440` clears `percent`
        // and `childLabel` and keeps everything else. Other bits have no effect here.
        if ((parts & 0x40) != 0) percent = null;
        if ((parts & 0x80) != 0) extra = null;
        if ((parts & 0x100) != 0) footer = null;
        if ((parts & 0x200) != 0) onTap = null;
        if ((parts & 0x400) != 0) childLabel = "";
        if ((parts & 0x800) != 0) changeKid = null;

        // `d` converts dp to pixels, so at density 2.0 the 14dp padding becomes 28px. Every size
        // below is multiplied by it.
        float d = ctx.getResources().getDisplayMetrics().density;
        int primary = UiDialogs.getPrimaryColor(ctx);

        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.HORIZONTAL);
        // Bottom gravity lines the info column and the gallery up on the card's bottom edge.
        card.setGravity(Gravity.BOTTOM);
        // اتجاه من اليمين لليسار: النص أولاً ثم الصور.
        card.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        int cardPad = (int) (14 * d);
        // The card has no bottom padding. The info column adds its own bottom padding (`cardPad`),
        // so the images can sit flush against the bottom edge.
        card.setPadding(cardPad, cardPad, cardPad, 0);
        card.setBackground(UiDialogs.createRoundedBackground((int) (24 * d), ctx.getColor(ResourceIds.ColorRes.surface), ctx.getColor(ResourceIds.ColorRes.line), (int) (1 * d)));
        // Clipping to the rounded background's outline trims the gallery where it reaches the
        // curved corners or extends past the end padding.
        card.setClipToOutline(true);
        LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cparams.bottomMargin = (int) (10 * d);
        card.setLayoutParams(cparams);
        // The card becomes clickable and focusable only when an `onTap` action is supplied.
        // Otherwise it stays a passive view.
        if (onTap != null) {
            card.setClickable(true);
            card.setFocusable(true);
            card.setOnClickListener(new ButtonClickListener2(8, onTap));
        }

        LinearLayout info = ViewHelper.createLinearLayout(LinearLayout.VERTICAL, ctx);
        info.setPadding(0, 0, 0, cardPad);

        // The optional caption sits above everything else in the info column.
        if (percent != null) {
            TextView cap = createMutedText(ctx, percent, ctx.getColor(ResourceIds.ColorRes.ink_muted));
            LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cp.bottomMargin = (int) (8 * d);
            info.addView(cap, cp);
        }

        // الصف: [دائرة النسبة] ثم [اسم المنطقة + العرض الإضافي].
        LinearLayout row = ViewHelper.createGravityLinearLayout(ctx, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
        // The ring draws a dash instead of a number when `pct` is null.
        PercentRingView ring = new PercentRingView(ctx, pct, primary);
        int ringSize = (int) (58 * d);
        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(ringSize, ringSize);
        rp.setMarginEnd((int) (10 * d));
        row.addView(ring, rp);

        LinearLayout nameBox = ViewHelper.createLinearLayout(LinearLayout.VERTICAL, ctx);
        nameBox.addView(createMutedText(ctx, areaName, ctx.getColor(ResourceIds.ColorRes.ink_muted)));
        if (extra != null) {
            LinearLayout.LayoutParams ep = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ep.topMargin = (int) (3 * d);
            nameBox.addView(extra, ep);
        }
        ViewHelper.addChildView(0, -2, 1f, row, nameBox);
        info.addView(row);

        // ── حالة الهدف المعرَّف: شارة + عنوان + شريط مرئي + نص + (تغيير الحلم) ──
        GoalInfo pg = mascot != null ? mascot.getGoal() : null;
        PsGoal goal = pg != null ? pg.getTarget() : null;
        if (mascot != null && goal != null) {
            // `s` holds the days left before the dream can be changed. It is read later, when the
            // change-dream line is built.
            int s = mascot.getGoal().getChangeDaysLeft();
            float dd = ctx.getResources().getDisplayMetrics().density;
            int primaryDup = UiDialogs.getPrimaryColor(ctx);
            boolean female = voice.isFemale();
            String kidNameDup = childLabel;
            // An empty child label falls back to a generic daughter or son noun, chosen by the
            // voice's gender.
            if (kidNameDup.length() == 0) {
                kidNameDup = female ? "ابنتك" : "ابنك";
            }
            // The points still needed are rounded up and never go below 1, so 2.3 becomes 3 and
            // 0.0 becomes 1. Points above the threshold are rounded down with the same floor of 1,
            // so 4.7 becomes 4 and 0.4 becomes 1.
            int need = (int) Math.ceil(goal.getPointsNeeded());
            if (need < 1) need = 1;
            int above = Math.max(1, (int) Math.floor(goal.getPointsAbove()));
            String status = goal.getStatus();
            int badgeText, badgeBg;
            String badgeLabel;
            // The status string selects the badge. "safe" and "reached" get fixed colour pairs,
            // and any other value, including "below" or null, gets the dream label in the primary
            // colour. `Intrinsics.areEqual` tolerates a null status.
            if (Intrinsics.areEqual(status, "safe")) {
                badgeLabel = voice.isParent()
                        ? (female ? "مقعدها آمن" : "مقعده آمن")
                        : "مقعدك آمن";
                badgeText = ctx.getColor(ResourceIds.ColorRes.tae_ok_fg);
                badgeBg = ctx.getColor(ResourceIds.ColorRes.tae_ok_bg);
            } else if (Intrinsics.areEqual(status, "reached")) {
                badgeLabel = voice.isParent()
                        ? (female ? "بلغت الحدّ" : "بلغ الحدّ")
                        : (female ? "بلغتِ الحدّ" : "بلغت الحدّ");
                badgeText = ctx.getColor(ResourceIds.ColorRes.bc_tag_fg);
                badgeBg = ctx.getColor(ResourceIds.ColorRes.bc_tag_bg);
            } else {
                badgeLabel = voice.isParent() ? ("حلم " + kidNameDup) : "حلمك";
                badgeText = primaryDup;
                // The background keeps the primary colour's RGB and replaces its alpha with 0x1F
                // (about 12% opacity). For example, 0xFF1E88E5 becomes 0x1F1E88E5.
                badgeBg = (primaryDup & 0x00_FFFFFF) | 0x1F_000000;
            }

            // شارة الحالة.
            TextView badge = createBodyText(ctx, badgeLabel, 11, badgeText, true);
            int bp = (int) (9 * dd), bpv = (int) (1 * dd);
            badge.setPadding(bp, bpv, bp, bpv);
            badge.setBackground(UiDialogs.createRoundedBackground((int) (11 * dd), badgeBg, 0, 0));
            LinearLayout.LayoutParams bdp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bdp.topMargin = (int) (10 * dd);
            info.addView(badge, bdp);

            // A blank note counts as no note. The note is used only to prepend an extra sentence
            // to the child's "below" message.
            String note = goal.getNote();
            if (note == null || StringsKt.isBlank(note)) {
                note = null;
            }

            // عنوان الهدف ثم حدّه.
            String title = goal.getTitle();
            info.addView(createBodyText(ctx, title != null ? title : "", 18, ctx.getColor(ResourceIds.ColorRes.ink), true), topMarginParams(dd, 4));
            // U+2066 and U+2069 (left-to-right isolate and pop directional isolate) keep the
            // number and its percent sign in left-to-right order inside the Arabic text.
            info.addView(createBodyText(ctx, TextUtil.concat("حدّها \u2066", WeeklyStatsBuilder.formatNumber(goal.getPct()), "%\u2069"), 12, ctx.getColor(ResourceIds.ColorRes.ink_muted), false), topMarginParams(dd, 2));

            // الشريط المرئي: الحدّ + المنطقة الآمنة + «أنت». يُخفى في الحالة الآمنة.
            if (!Intrinsics.areEqual(goal.getStatus(), "safe")) {
                // The "you" marker is placed at threshold plus points above, so a threshold of 80
                // with 5 points above puts the marker at 85.
                RangeBarView bar = new RangeBarView(ctx, goal.getPct(), goal.getSafeFrom(), goal.getPct() + goal.getPointsAbove());
                LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * dd));
                barLp.topMargin = (int) (6 * dd);
                info.addView(bar, barLp);
                if (Intrinsics.areEqual(goal.getStatus(), "below")) {
                    // مفتاح المنطقة الآمنة: مربّع بلونها + «المنطقة الآمنة من X»
                    LinearLayout legend = ViewHelper.createGravityLinearLayout(ctx, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
                    View legendDot = new View(ctx);
                    // The legend swatch uses the same 0x55 alpha over the safe-zone colour as the
                    // bar's zone paint, so the swatch matches the shaded part of the bar.
                    legendDot.setBackground(UiDialogs.createRoundedBackground((int) (2 * dd), 0x55000000 | (ctx.getColor(ResourceIds.ColorRes.tae_ok_fg) & 0x00_FFFFFF), 0, 0));
                    LinearLayout.LayoutParams ld = new LinearLayout.LayoutParams((int) (14 * dd), (int) (8 * dd));
                    ld.setMarginEnd((int) (6 * dd));
                    legend.addView(legendDot, ld);
                    legend.addView(createBodyText(ctx, TextUtil.concatTwo("المنطقة الآمنة من ", WeeklyStatsBuilder.formatNumber(goal.getSafeFrom())), 12, ctx.getColor(ResourceIds.ColorRes.tae_ok_fg), true));
                    info.addView(legend, topMarginParams(dd, 0));
                }
            }

            // رسالة تشجيع بحسب الحالة: بصوت الوليّ عن الطفل أو بمخاطبة الطفل نفسه.
            String message;
            // "below" and "reached" both use `need`. The remaining statuses, including "safe",
            // report the margin `above` instead.
            if (Intrinsics.areEqual(goal.getStatus(), "below")) {
                if (voice.isParent()) {
                    message = TextUtil.builderOfFive(female ? "ينقصها" : "ينقصه", " ", pointsLabel(need), " ", female ? "لتبلغه" : "ليبلغه")
                            .append(" بأمان. كلمة تشجيع منك تصنع فرقاً.").toString();
                } else {
                    // A non-blank note adds a leading sentence of encouragement before the
                    // points-needed text.
                    message = TextUtil.builderOfFive(note != null ? "ما زال أمامك وقتٌ طويل: كل علامة اليوم خطوة نحوه. " : "", "ينقصك ", pointsLabel(need), " ", female ? "لتبلغيه" : "لتبلغه")
                            .append(" بأمان.").toString();
                }
            } else if (Intrinsics.areEqual(goal.getStatus(), "reached")) {
                message = voice.isParent()
                        ? TextUtil.builderOfFive(female ? "أحسنت" : "أحسن", "! ", female ? "تحتاج" : "يحتاج", " ", pointsLabel(need))
                                .append(" ليصير مقعد").append(female ? "ها" : "ه").append(" فيها آمناً.").toString()
                        : TextUtil.concatFive("أحسنت! ", female ? "أضيفي" : "أضف", " ", pointsLabel(need), " ليصير مقعدك فيها آمناً.");
            } else {
                if (voice.isParent()) {
                    message = StringAppender.appendAndBuild(female ? "ها" : "ه", ".",
                            TextUtil.builderOfFive("فوق حدّها بـ", pointsLabel(above), ". شجّع", female ? "ها" : "ه", " على الثبات ليبقى ل"));
                } else {
                    message = TextUtil.concatFive("أنت فوق حدّها بـ", pointsLabel(above), ". ", female ? "حافظي" : "حافظ", " على تفوّقك أسبوعاً بعد أسبوع ليبقى لك.");
                }
                // الطفل يُدعى إلى الهدف التالي متى كانت المسافة إليه موجبة.
                PsNextGoal nextM = goal.getNextGoal();
                // The next-goal hint is added only for the child voice and only when the distance
                // to the next goal is positive.
                if (nextM != null && !voice.isParent() && nextM.getAmount() > 0) {
                    message += TextUtil.concatFive(" وإن أحببت، «", nextM.getName(), "» على بُعد \u2066+", WeeklyStatsBuilder.formatNumber(nextM.getAmount()), "\u2069.");
                }
            }
            info.addView(createBodyText(ctx, message, 12.5f, ctx.getColor(ResourceIds.ColorRes.ink), true), topMarginParams(dd, 8));

            // تغيير الحلم للطفل: الأيام المتبقية حتى يُتاح، أو زرّ التغيير.
            if (!voice.isParent() && changeKid != null) {
                // The Arabic day count changes form with the number: 1 and 2 have their own words,
                // 3 to 10 take the plural, and all other counts take the singular accusative. For
                // example, `s = 5` gives "5 أيام" and `s = 14` gives "14 يوماً".
                if (s > 0) {
                    info.addView(createBodyText(ctx, "غيّر حلمي · متاحٌ بعد " + (s == 1 ? "يوم واحد" : (s == 2 ? "يومين" : TextUtil.concat(s, (3 <= s && s < 11) ? " أيام" : " يوماً"))), 12, ctx.getColor(ResourceIds.ColorRes.ink_muted), false), topMarginParams(dd, 8));
                } else {
                    // When no waiting days remain, the plain text is replaced by a tappable link
                    // that runs `changeKid`.
                    TextView wish = createBodyText(ctx, "غيّر حلمي", 12.5f, primaryDup, true);
                    int wp = (int) (6 * dd);
                    wish.setPadding(0, wp, 0, wp);
                    wish.setClickable(true); wish.setFocusable(true);
                    wish.setOnClickListener(new ButtonClickListener2(9, changeKid));
                    info.addView(wish, topMarginParams(dd, 2));
                }
            }
        } else if (mascot != null) { // مسار بلا هدف محدّد: سطر علوي + عنوان كبير + شرح + التالي
            boolean reach = Intrinsics.areEqual(mascot.getKind(), "reach");
            boolean foField = voice.isFemale();
            // Both verbs are picked by voice and gender: third person for the parent voice, second
            // person for the child voice.
            String giddy = voice.isParent() ? (foField ? "تبلغ" : "يبلغ") : (foField ? "تبلغين" : "تبلغ");
            String needWord = voice.isParent() ? (foField ? "تحتاج" : "يحتاج") : (foField ? "تحتاجين" : "تحتاج");
            String kidName = mascot.getName();
            // A blank mascot name is treated as absent, so the title is used as the large text
            // instead.
            if (kidName == null || StringsKt.isBlank(kidName)) kidName = null;
            // عدد الرغبات يُعرض بدل العنوان حين يكون للهدف أكثر من رغبة ويمكن للطفل التغيير.
            boolean showCount = reach && (mascot.getGoal() != null ? mascot.getGoal().getWishCount() : 0) > 1 && !voice.isParent() && changeKid != null;
            if (showCount) {
                int count = mascot.getGoal().getWishCount();
                TextView top = createMutedText(ctx, TextUtil.concat(countWord, " ", giddy), ctx.getColor(ResourceIds.ColorRes.ink_muted));
                LinearLayout.LayoutParams pt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pt.topMargin = (int) (10 * d);
                info.addView(top, pt);
                String branch = mascot.getBranchName();
                // The wish count follows the same number forms as the day count. For example, 2
                // gives the dual form, 7 gives "7 رغبات" and 12 gives "12 رغبة".
                TextView big = createText(ctx, TextUtil.concat(count == 2 ? "رغبتان" : TextUtil.concat(count, (3 <= count && count < 11) ? " رغبات" : " رغبة"), " في المفاضلة ", branch != null ? branch : ""), 18, ctx.getColor(ResourceIds.ColorRes.ink), true);
                big.setLineSpacing(0, 1.1f);
                LinearLayout.LayoutParams pb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pb.topMargin = (int) (4 * d);
                info.addView(big, pb);
                String caption = TextUtil.concat("كلّها حدّها \u2066", WeeklyStatsBuilder.formatNumber(mascot.getPct()), "%\u2069، والاختيار لك");
                TextView cap = createMutedText(ctx, caption, ctx.getColor(ResourceIds.ColorRes.ink_muted));
                LinearLayout.LayoutParams pc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pc.topMargin = (int) (2 * d);
                info.addView(cap, pc);
            } else if (reach && kidName != null) {
                // A "reach" mascot with a name shows only `countWord` as the header, because the
                // name becomes the large title below.
                TextView cap = createMutedText(ctx, countWord, ctx.getColor(ResourceIds.ColorRes.ink_muted));
                LinearLayout.LayoutParams pc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pc.topMargin = (int) (10 * d);
                info.addView(cap, pc);
            } else if (reach) {
                TextView cap = createMutedText(ctx, TextUtil.concat(countWord, " ", giddy), ctx.getColor(ResourceIds.ColorRes.ink_muted));
                LinearLayout.LayoutParams pc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pc.topMargin = (int) (10 * d);
                info.addView(cap, pc);
            } else {
                // A mascot that is not of kind "reach" gets a pill badge instead of a header line,
                // styled like the "reached" status badge.
                TextView soonKid = createText(ctx, "هدفٌ قريب", 11, ctx.getColor(ResourceIds.ColorRes.bc_tag_fg), true);
                int padS = (int) (9 * d);
                soonKid.setPadding(padS, (int) (1 * d), padS, (int) (1 * d));
                soonKid.setBackground(UiDialogs.createRoundedBackground((int) (11 * d), ctx.getColor(ResourceIds.ColorRes.bc_tag_bg), 0, 0));
                LinearLayout.LayoutParams poch = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                poch.topMargin = (int) (10 * d);
                info.addView(soonKid, poch);
            }
            // العنوان الكبير: الاسم إن وُجد وإلا العنوان، ثم سطر الشرح.
            if (!showCount) {
                String bigNoun = kidName;
                if (bigNoun == null) {
                    bigNoun = mascot.getTitle();
                    if (bigNoun == null) bigNoun = "";
                }
                TextView big = createText(ctx, bigNoun, 18, ctx.getColor(ResourceIds.ColorRes.ink), true);
                big.setLineSpacing(0, 1.1f);
                LinearLayout.LayoutParams pb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pb.topMargin = (int) (4 * d);
                info.addView(big, pb);

                String captionRaw;
                // With a name, the caption shows the mascot title. Without one, it shows the
                // branch threshold line, so the title never appears twice.
                if (kidName != null) {
                    captionRaw = mascot.getTitle();
                    if (captionRaw == null) captionRaw = "";
                } else {
                    String branchName = mascot.getBranchName();
                    if (branchName == null) branchName = "";
                    captionRaw = TextUtil.concatFive("حدّ القبول في المفاضلة ", branchName, " \u2066", WeeklyStatsBuilder.formatNumber(mascot.getPct()), "%\u2069");
                }
                // Only a mascot that is not of kind "reach" appends the points it still needs. A
                // null gap is shown as "+0".
                if (!reach) {
                    // ما يلزم من نقاط للوصول.
                    Double g = mascot.getGap();
                    double gapValue = g != null ? g : 0.0;
                    captionRaw = TextUtil.concatFive(captionRaw, " · ", needWord, " ", TextUtil.concat("\u2066+", WeeklyStatsBuilder.formatNumber(gapValue), "\u2069"));
                }
                TextView cap = createMutedText(ctx, captionRaw, ctx.getColor(ResourceIds.ColorRes.ink_muted));
                LinearLayout.LayoutParams pc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pc.topMargin = (int) (2 * d);
                info.addView(cap, pc);

                // الاختيار التالي وما يلزم لبلوغه.
                PsMascotNext next = mascot.getNext();
                if (next != null) {
                    double ng = next.getGap();
                    String nn = next.getName();
                    if (nn == null) nn = "";
                    String gt = TextUtil.concat("\u2066+", WeeklyStatsBuilder.formatNumber(ng), "\u2069");
                    TextView nl = createText(ctx, TextUtil.builderOfFive("التالي: ", nn, " · ", needWord, " ").append(gt).toString(), 12, primary, true);
                    LinearLayout.LayoutParams np = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    np.topMargin = (int) (8 * d);
                    info.addView(nl, np);
                }
            }

            // إجراء ثانوي: زرّ اختيار الحلم للطفل، أو تنبيه للوليّ بأنه لم يُختَر بعد.
            if (!voice.isParent() && changeKid != null && mascot.getGoal() != null) {
                TextView swap = UiDialogs.createButton(primary, new OptionalCallback(2, changeKid),
                        ctx, "ماذا تحبّ أن تكون؟");
                swap.setTextSize(14.5f);
                swap.setMinHeight((int) (44 * d));
                LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ap.topMargin = (int) (12 * d);
                info.addView(swap, ap);
            } else if (voice.isParent() && mascot.getGoal() != null) {
                String kidRef = childLabel;
                if (kidRef.length() == 0) {
                    kidRef = voice.isFemale() ? "ابنتك" : "ابنك";
                }
                String verb = voice.isFemale() ? "لم تختر " : "لم يختر ";
                String suffix = voice.isFemale() ? " حلمها بعد" : " حلمه بعد";
                TextView pending = createMutedText(ctx, verb + kidRef + suffix, ctx.getColor(ResourceIds.ColorRes.ink_muted));
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pp.topMargin = (int) (8 * d);
                info.addView(pending, pp);
            }
        }

        // The footer is added last in the info column, after whichever branch ran.
        if (footer != null) {
            TextView ft = createText(ctx, footer, 12.5f, primary, true);
            LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fp.topMargin = (int) (8 * d);
            info.addView(ft, fp);
        }
        // The info column is added before the gallery, so in the right-to-left card it sits at the
        // start, on the right.
        ViewHelper.addChildView(0, -2, 1f, card, info);

        // ── الصور: صور الهدف، وإلا صور الاختيار، وإلا صورته المفردة. ──
        {
            // Images are taken in this order: the goal's images if non-empty, otherwise the
            // mascot's image list, otherwise the mascot's single image if it is not blank. An
            // empty mascot list also falls through to the single image.
            List<String> imgs = goal != null ? goal.getImages() : null;
            if (imgs != null && imgs.isEmpty()) imgs = null;
            if (imgs == null) imgs = mascot != null ? mascot.getImages() : null;
            if (imgs == null) imgs = CollectionsKt.emptyList();
            if (imgs.isEmpty()) {
                String base = mascot != null ? mascot.getImage() : null;
                if (base != null && !StringsKt.isBlank(base)) imgs = CollectionsKt.listOf(base);
            }
            boolean multiImages = imgs.size() > 1;
            if (!imgs.isEmpty()) {
                // صورتان على الأكثر، أصغر حين تكون أكثر من واحدة.
                int multiplier = multiImages ? 150 : 190;
                int px = (int) (multiplier * d);
                LinearLayout gallery = ViewHelper.createGravityLinearLayout(ctx, LinearLayout.HORIZONTAL, Gravity.BOTTOM);
                // At most the first two images are shown, no matter how many the list holds.
                for (String img : (List<String>) CollectionsKt.take(imgs, 2)) {
                    ImageView iv = new ImageView(ctx);
                    iv.setAdjustViewBounds(true);
                    // FIT_END: تُصغَّر الصورة دون قصّ وتُحاذى إلى النهاية.
                    iv.setScaleType(ImageView.ScaleType.FIT_END);
                    iv.setContentDescription(mascot != null ? mascot.getTitle() : null);
                    // The minimum width is 42% of the height, so 150dp gives 63dp. The skeleton
                    // background therefore has some width while the image is still loading.
                    iv.setMinimumWidth((int) (px * 0.42f));
                    iv.setBackground(UiDialogs.createRoundedBackgroundNoStroke(ctx.getColor(ResourceIds.ColorRes.skeleton_base), (int) (16 * d)));
                    ((RequestBuilder) Glide.with(ctx).load(ApiClient.resolveUrlFor(ApiClient.INSTANCE, img))
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .listener(new BackgroundResetListener(iv)).into(iv);
                    gallery.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, px));
                }
                LinearLayout.LayoutParams gp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                gp.setMarginStart((int) (6 * d));
                // The negative end margin pulls the gallery 4dp past the card's end padding toward
                // the edge, and the card's outline clipping trims any overflow.
                gp.setMarginEnd(-(int) (4 * d));
                card.addView(gallery, gp);
            }
        }
        return card;
    }

    @NonNull
    public static final TextView createText(@NonNull Context c, @NonNull CharSequence txt, float sp, int color, boolean bold) {
        TextView t = new TextView(c);
        t.setText(txt);
        t.setTextSize(sp);
        t.setTextColor(color);
        if (bold) t.setTypeface(t.getTypeface(), Typeface.BOLD);
        return t;
    }

    @NonNull
    public static TextView createMutedText(@NonNull Context c, @NonNull CharSequence txt, int color) {
        return createText(c, txt, 12, color, false);
    }

    /** معاملات تخطيط بعرض كامل وحاشية علوية بمقدار stepDp. */
    @NonNull
    public static final LinearLayout.LayoutParams topMarginParams(float density, int stepDp) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.topMargin = (int) (stepDp * density);
        return p;
    }

    /** نص بتباعد أسطر 1.15. */
    @NonNull
    public static final TextView createBodyText(@NonNull Context c, @NonNull String txt, float sp, int color, boolean bold) {
        TextView t = new TextView(c);
        t.setText(txt);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setLineSpacing(0, 1.15f);
        if (bold) t.setTypeface(t.getTypeface(), Typeface.BOLD);
        return t;
    }

    /** «نقطة واحدة / نقطتان / N نقاط / N نقطة» بحسب العدد. @param n العدد الصحيح. */
    @NonNull
    public static String pointsLabel(int n) {
        if (n == 1) return "نقطة واحدة";
        if (n == 2) return "نقطتان";
        return TextUtil.concat(n, (3 <= n && n < 11) ? " نقاط" : " نقطة");
    }

    /**
     * دائرة النسبة: قوسٌ بلون التمييز بقدر النسبة من 100، والرقم في المنتصف؛ «—» عند غياب القيمة.
     * @param ctx السياق.
     * @param percent النسبة 0..100؛ null = لا قيمة (حلقة كاملة بلا قوس + «—»).
     * @param primaryColor لون قوس النسبة.
     */
    public static final class PercentRingView extends View {
        /**
         * Percentage from 0 to 100, or null for "no value". It is read on every draw.
         */
        private final Double v;
        private final float d;
        private final Paint track;
        private final Paint arc;
        private final Paint txt;

        public PercentRingView(@NonNull Context ctx, @Nullable Double percent, int primaryColor) {
            super(ctx);
            this.v = percent;
            this.d = ctx.getResources().getDisplayMetrics().density;
            this.track = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.track.setStyle(Paint.Style.STROKE);
            this.track.setStrokeWidth(6f * d);
            this.track.setColor(ctx.getColor(ResourceIds.ColorRes.canvas));
            this.arc = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.arc.setStyle(Paint.Style.STROKE);
            this.arc.setStrokeWidth(6f * d);
            this.arc.setStrokeCap(Paint.Cap.ROUND);
            this.arc.setColor(primaryColor);
            this.txt = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.txt.setTextAlign(Paint.Align.CENTER);
            this.txt.setTextSize(15f * d);
            this.txt.setColor(ctx.getColor(ResourceIds.ColorRes.ink));
            Typeface tf = null;
            try {
                // If the bundled font fails to load, the exception is swallowed and the default
                // typeface is used. Both cases are made bold.
                tf = ResourcesCompat.getFont(ctx, ResourceIds.FontRes.cairo);
            } catch (Exception ignore) { }
            this.txt.setTypeface(Typeface.create(tf != null ? tf : Typeface.DEFAULT, Typeface.BOLD));
        }

        @Override
        public final void onDraw(@NonNull Canvas canvas) {
            // The oval is inset by half the stroke width on every side, so the 6dp stroke stays
            // inside the view bounds.
            RectF oval = new RectF(
                    arc.getStrokeWidth() / 2f, arc.getStrokeWidth() / 2f,
                    getWidth() - arc.getStrokeWidth() / 2f, getHeight() - arc.getStrokeWidth() / 2f);
            canvas.drawOval(oval, track);
            if (v != null) {
                // The sweep is capped at 360° for values over 100. For example, 45 gives 162°,
                // drawn clockwise from the top at -90°.
                float sweep = (float) (360f * RangesKt.coerceAtMost(v / 100.0, 1.0));
                canvas.drawArc(oval, -90f, sweep, false, arc);
            }
            // `Math.round` on the Double rounds half up, so 72.5 is shown as "73%".
            String t = v == null ? "—" : (Math.round(v) + "%");
            float cx = getWidth() / 2f;
            // Ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down just enough to centre the glyphs vertically.
            float cy = getHeight() / 2f - (txt.descent() + txt.ascent()) / 2f;
            canvas.drawText(t, cx, cy, txt);
        }
    }

    /**
     * الشريط المرئي: المسار + الجزء المملوء حتى «أنت» (المتوسط) + المنطقة الآمنة (من safe إلى الحدّ)
     * + علامة الحدّ + تسميات مكتوبة. الإحداثيات من اليمين إلى اليسار (0% عند اليمين).
     * @param ctx السياق.
     * @param pct الحدّ (علامة بارزة).
     * @param safe بداية المنطقة الآمنة.
     * @param avg موضع «أنت».
     */
    public static final class RangeBarView extends View {
        /**
         * All three values are on the 0–100 scale. Anything above 100 is clamped by `positionX`.
         */
        private final double pct, safe, avg;
        private final float d;
        private final int prim, ink, muted, ok;
        private final Paint track, fill, zone, tick, dotFill, dotRing, label;

        public RangeBarView(@NonNull Context ctx, double pct, double safe, double avg) {
            super(ctx);
            this.pct = pct;
            this.safe = safe;
            this.avg = avg;
            this.d = ctx.getResources().getDisplayMetrics().density;
            this.prim = UiDialogs.getPrimaryColor(ctx);
            this.ink = ctx.getColor(ResourceIds.ColorRes.ink);
            this.muted = ctx.getColor(ResourceIds.ColorRes.ink_muted);
            this.ok = ctx.getColor(ResourceIds.ColorRes.tae_ok_fg);

            this.track = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.track.setColor(ctx.getColor(ResourceIds.ColorRes.canvas));

            this.fill = ViewHelper.createPaint(Paint.ANTI_ALIAS_FLAG, prim);

            this.zone = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The safe zone is the OK colour at alpha 0x55, which matches the legend swatch in
            // `buildCard`.
            this.zone.setColor((ok & 0x00FFFFFF) | 0x55000000);

            this.tick = ViewHelper.createPaint(Paint.ANTI_ALIAS_FLAG, ink);
            this.tick.setStrokeWidth(2f * d);

            this.dotFill = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.dotFill.setColor(ctx.getColor(ResourceIds.ColorRes.surface));

            this.dotRing = ViewHelper.createPaint(Paint.ANTI_ALIAS_FLAG, prim);
            this.dotRing.setStyle(Paint.Style.STROKE);
            this.dotRing.setStrokeWidth(3f * d);

            this.label = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.label.setTextSize(11f * d);
            this.label.setTextAlign(Paint.Align.CENTER);
            Typeface tf = null;
            try {
                tf = ResourcesCompat.getFont(ctx, ResourceIds.FontRes.cairo);
            } catch (Exception ignore) { }
            this.label.setTypeface(Typeface.create(tf != null ? tf : Typeface.DEFAULT, Typeface.BOLD));
        }

        /**
         * Maps a percentage to an x position measured from the right. With a width of 300px, pad
         * 24 and `w` 252, a value of 50 gives 300 − 24 − 126 = 150, 0 gives 276 and 100 gives 24.
         */
        public static final float positionX(RangeBarView bar, float pad, float w, double v) {
            return (float) (bar.getWidth() - pad - RangesKt.coerceAtMost(v / 100.0, 1.0) * w);
        }

        /**
         * The label paint is shared, so its colour is set on every call. Each label must therefore
         * pass its own colour.
         */
        public static final void drawLabel(RangeBarView bar, @NonNull Canvas canvas, @NonNull String txt, float cx, float y, int color) {
            bar.label.setColor(color);
            float hw = bar.label.measureText(txt) / 2f;
            // يكبح الحواف فلا تُقطَع التسمية عند الطرفين.
            canvas.drawText(txt, RangesKt.coerceIn(cx, hw, bar.getWidth() - hw), y, bar.label);
        }

        @Override
        public final void onDraw(@NonNull Canvas canvas) {
            // The horizontal inset `pad` leaves room for the marker circle at the ends. `w` is the
            // usable track length that `positionX` scales into.
            float pad = 12f * d;
            float w = getWidth() - 2 * pad;
            float cy = getHeight() / 2f;
            float h = 6f * d;
            // The track and its fill are 12dp tall (2 × `h`) with fully rounded ends.
            canvas.drawRoundRect(new RectF(pad, cy - h, getWidth() - pad, cy + h), h, h, track);
            // الجزء المملوء من «أنت» إلى بداية المسار.
            canvas.drawRoundRect(new RectF(positionX(this, pad, w, avg), cy - h, getWidth() - pad, cy + h), h, h, fill);
            // المنطقة الآمنة: من safe إلى الحدّ.
            canvas.drawRect(new RectF(positionX(this, pad, w, safe), cy - h, positionX(this, pad, w, pct), cy + h), zone);
            // علامة الحدّ.
            canvas.drawLine(positionX(this, pad, w, pct), cy - h - 3f * d, positionX(this, pad, w, pct), cy + h + 3f * d, tick);
            // «أنت»: نقطة محشوة بإطار ملوّن.
            canvas.drawCircle(positionX(this, pad, w, avg), cy, 9f * d, dotFill);
            // The outlined ring is drawn over the surface-filled circle, so the marker hides the
            // fill and track beneath it.
            canvas.drawCircle(positionX(this, pad, w, avg), cy, 9f * d, dotRing);

            // التسميات.
            drawLabel(this, canvas, TextUtil.concatTwo("الحدّ ", WeeklyStatsBuilder.formatNumber(pct)), positionX(this, pad, w, pct), cy - h - 7f * d, ink);
            // The marker value is rounded to one decimal before formatting, so 84.36 is shown as
            // 84.4.
            drawLabel(this, canvas, TextUtil.concatTwo("أنت ", WeeklyStatsBuilder.formatNumber(Math.round(avg * 10.0) / 10.0)), positionX(this, pad, w, avg), cy + h + 19f * d, muted);
        }
    }

    /**
     * صوت النص.
     * @param parent الخطاب موجّه للوليّ عن الطفل بدل مخاطبة الطفل نفسه.
     * @param female الطفل أنثى.
     */
    public static final class Voice {
        /**
         * Both flags are fixed at construction. `buildCard` reads them to pick wording, never to
         * change layout sizes.
         */
        private final boolean parent;
        private final boolean female;

        public Voice(boolean parent, boolean female) {
            this.parent = parent;
            this.female = female;
        }

        public boolean isFemale() {
            return female;
        }

        public boolean isParent() {
            return parent;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Voice other2)) return false;
            if (this.parent != other2.parent) return false;
            return this.female == other2.female;
        }

        @Override
        public int hashCode() {
            int result = Boolean.hashCode(this.parent);
            result = 31 * result + Boolean.hashCode(this.female);
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            return "Voice(parent=" + this.parent + ", female=" + this.female + ")";
        }
    }
}
