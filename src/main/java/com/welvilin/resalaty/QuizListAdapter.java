/*
 * Shows a list of quizzes in a RecyclerView, and also sets up the whole quiz section of a screen,
 * including its empty, error and summary states. The adapter turns the list it is given into a
 * list of QuizRow objects once, in its constructor. Then getItemViewType, onCreateViewHolder and
 * onBindViewHolder pick a header or a quiz card for each position and fill it in.
 * QuizSectionBinder holds static helpers that both sides use: colours, rounded backgrounds, score
 * formatting and labels. Its bindQuizSection picks one of four states for the section. Only the
 * state with quizzes builds a QuizListAdapter and calls summarize to fill the summary line.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import unnamed.ActionClickListener;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import unnamed.ColorContrastUtils;
import unnamed.ContextAction;
import unnamed.ContextCallback;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Quiz;
import kotlin.ranges.RangesKt;
import unnamed.StringBuilderUtils;
import kotlin.text.StringsKt;
import unnamed.TeamSession;
import unnamed.TextUtil;
import kotlin.jvm.functions.Function0;
import unnamed.ViewClickAction;
import unnamed.ViewHelper;

/**
 * Lays out rows in one of two ways. It uses a flat list of quiz cards, or subject header rows each
 * followed by the quizzes of that subject. Its settings are fixed at construction, so changing the
 * layout means building a new adapter.
 */
public final class QuizListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared static instance that call sites pass or null-check before they call the static
     * helpers. Its constructor argument is ignored.
     */
    public static final QuizSectionBinder Companion = new QuizSectionBinder(0);

    // The companion's helpers as ExamHistoryActivity calls them (QuizListAdapter.x(...)).
    public static boolean isFemale(Context c, String gender) { return QuizSectionBinder.isFemale(c, gender); }
    public static int buttonColor(Context c) { return QuizSectionBinder.getAccentColor(c); }
    public static int buttonBg(Context c) { return QuizSectionBinder.getSoftTint(c); }
    public static GradientDrawable roundedBackground(float radius, int color, int strokeColor, int strokeWidth) { return QuizSectionBinder.roundedBackground(radius, color, strokeColor, strokeWidth); }
    /**
     * Forwards with Companion as the instance argument, which the helper only null-checks.
     */
    public static GradientDrawable roundedBackgroundFor(int color, float radius) { return QuizSectionBinder.roundedBackgroundFor(Companion, color, radius); }
    public static QuizSectionBinder.QuizSummary summarize(List list, boolean classAverage) { return QuizSectionBinder.summarize(list, classAverage); }
    public static String formatScore(double score) { return QuizSectionBinder.formatScore(score); }
    public static String subjectLabel(Quiz quiz) { return QuizSectionBinder.subjectLabel(quiz); }
    public static String passFailLabel(boolean passed, boolean female) { return QuizSectionBinder.passFailLabel(passed, female); }
    /**
     * The quiz list as given. It is kept but never read after the constructor, since binding uses
     * rows only.
     */
    private final List<Quiz> list;
    /**
     * True picks the home-card layout (item_exh_quiz_home) at 82% of the parent's width, with
     * larger marks and a sized "/max" suffix. False picks item_daily_quiz.
     */
    private final boolean horizontal;
    /**
     * In class-average mode, a quiz counts as graded when it has a percent, and the mark text is
     * replaced by the average chip.
     */
    private final boolean classAverage;
    /**
     * Grouping into subject sections only happens when this is true and horizontal is false.
     */
    private final boolean grouped;
    /**
     * Picks the gendered pass/fail wording in the verdict and in the content description.
     */
    private final boolean female;
    /**
     * Flattened display list built once in the constructor. Each position maps to one row.
     */
    private final List<QuizRow> rows;

    /**
     * The defaults bit mask switches settings. Bit 2 turns horizontal off, bit 4 forces
     * classAverage off, bit 8 turns grouping off and bit 16 forces female off. For example,
     * bindQuizSection passes 24 (8|16), which gives horizontal true, the caller's classAverage,
     * grouped false and female false.
     */
    public QuizListAdapter(List quizzes, boolean classAverage, boolean female, int defaults) {
        super();
        boolean horizontal = (defaults & 2) == 0;
        classAverage = (defaults & 4) != 0 ? false : classAverage;
        boolean grouped = (defaults & 8) == 0;
        boolean isFemale = (defaults & 16) != 0 ? false : female;
        // Throws NullPointerException at once if the list is null, instead of failing later while
        // rows are built.
        quizzes.getClass();
        this.list = quizzes;
        this.horizontal = horizontal;
        this.classAverage = classAverage;
        this.grouped = grouped;
        this.female = isFemale;
        // The flat path makes one QuizItemRow for each quiz, in input order. It is taken whenever
        // the list is not both grouped and vertical.
        if (!(grouped && !horizontal)) {
            // The list is pre-sized to the input size, or 10 if the input is not a Collection.
            List rowList = new ArrayList(CollectionsKt.collectionSizeOrDefault(quizzes, 10));
            for (Object item : quizzes) {
                rowList.add(new QuizRow.QuizItemRow((Quiz) item));
            }
            this.rows = rowList;
            return;
        }
        // LinkedHashMap keeps subjects in the order each first appears. For example, quizzes with
        // subjects [A, B, A] give the rows header A(2), quiz1, quiz3, header B(1), quiz2.
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (Object item : quizzes) {
            Companion.getClass();
            Quiz quiz = (Quiz) item;
            // Groups by subjectLabel, so a blank or null subject falls into the shared fallback
            // label and is not kept as a separate empty key.
            String subject = QuizSectionBinder.subjectLabel(quiz);
            Object group = linkedHashMap.get(subject);
            if (group == null) {
                group = new ArrayList();
                linkedHashMap.put(subject, group);
            }
            ((List) group).add(quiz);
        }
        ArrayList arrayList = new ArrayList();
        Iterator iterator = linkedHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String subject = (String) entry.getKey();
            List subjectQuizzes = (List) entry.getValue();
            // The header count is the size of the group, which is the number shown in
            // tvGroupCount.
            QuizRow.SubjectRow subjectRow = new QuizRow.SubjectRow(subject, subjectQuizzes.size());
            List header = CollectionsKt.listOf(subjectRow);
            ArrayList itemRows = new ArrayList(CollectionsKt.collectionSizeOrDefault(subjectQuizzes, 10));
            for (Object item : subjectQuizzes) {
                itemRows.add(new QuizRow.QuizItemRow((Quiz) item));
            }
            // Adds the header first and then its items, so the header row always comes just before
            // its quizzes.
            CollectionsKt.addAll(arrayList, CollectionsKt.plus(header, itemRows));
        }
        this.rows = arrayList;
    }

    /**
     * Holds the views of one quiz card. The view found under R.id.tvQuizSubject is kept as mark
     * and shows the mark text.
     */
    public static final class QuizViewHolder extends RecyclerView.ViewHolder {

        private final View card;
        private final TextView title;
        private final TextView type;
        private final TextView mark;
        private final TextView avgChip;
        private final View badge;
        private final ImageView pending;
        private final TextView result;
        private final TextView verdict;
        private final View bar;
        private final View barFill;
        private final View barRest;
        private final View iconWrap;
        private final ImageView icon;
        private final TextView subjectName;

        public QuizViewHolder(View view) {
            super(view);
            // Each lookup followed by getClass() throws NullPointerException when the inflated
            // layout lacks that id, so both quiz layouts must contain all twelve views.
            View findViewById = view.findViewById(R.id.quizCard);
            findViewById.getClass();
            this.card = findViewById;
            View findViewById2 = view.findViewById(R.id.tvQuizTitle);
            findViewById2.getClass();
            this.title = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tvQuizType);
            findViewById3.getClass();
            this.type = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tvQuizSubject);
            findViewById4.getClass();
            this.mark = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.tvQuizAvgChip);
            findViewById5.getClass();
            this.avgChip = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.quizBadge);
            findViewById6.getClass();
            this.badge = findViewById6;
            View findViewById7 = view.findViewById(R.id.ivQuizPending);
            findViewById7.getClass();
            this.pending = (ImageView) findViewById7;
            View findViewById8 = view.findViewById(R.id.tvQuizPercent);
            findViewById8.getClass();
            this.result = (TextView) findViewById8;
            View findViewById9 = view.findViewById(R.id.tvQuizVerdict);
            findViewById9.getClass();
            this.verdict = (TextView) findViewById9;
            View findViewById10 = view.findViewById(R.id.quizBar);
            findViewById10.getClass();
            this.bar = findViewById10;
            View findViewById11 = view.findViewById(R.id.quizBarFill);
            findViewById11.getClass();
            this.barFill = findViewById11;
            View findViewById12 = view.findViewById(R.id.quizBarRest);
            findViewById12.getClass();
            this.barRest = findViewById12;
            // These three lookups are not checked and may be null for a layout without them.
            // onBindViewHolder null-checks each before use.
            this.iconWrap = view.findViewById(R.id.quizIconWrap);
            this.icon = (ImageView) view.findViewById(R.id.ivQuizIcon);
            this.subjectName = (TextView) view.findViewById(R.id.tvQuizSubjectName);
        }

        public final View getBarRest() {
            return this.barRest;
        }

        public final View getCard() {
            return this.card;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final View getIconWrap() {
            return this.iconWrap;
        }

        public final TextView getMark() {
            return this.mark;
        }

        public final ImageView getPending() {
            return this.pending;
        }

        public final TextView getResult() {
            return this.result;
        }

        public final TextView getSubjectName() {
            return this.subjectName;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final TextView getType() {
            return this.type;
        }

        public final TextView getVerdict() {
            return this.verdict;
        }

        public final TextView getAvgChip() {
            return this.avgChip;
        }

        public final View getBadge() {
            return this.badge;
        }

        public final View getBar() {
            return this.bar;
        }

        public final View getBarFill() {
            return this.barFill;
        }
    }

    /**
     * Counts rows, including subject headers, not quizzes.
     */
    @Override
    public final int getItemCount() {
        return this.rows.size();
    }

    /**
     * Returns 1 for subject headers and 0 for quiz cards. onCreateViewHolder relies on these exact
     * values to choose the layout.
     */
    @Override
    public final int getItemViewType(int position) {
        return this.rows.get(position) instanceof QuizRow.SubjectRow ? 1 : 0;
    }

    /**
     * Each branch sets every visual property it touches, such as visibility, typeface, colour,
     * size and text direction. This matters because RecyclerView reuses holders, and a card that
     * showed a graded quiz may next show an ungraded one. The row and holder types are both
     * checked, so a mismatch binds nothing.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        QuizRow quizRow = this.rows.get(position);
        if ((quizRow instanceof QuizRow.SubjectRow) && (holder instanceof GroupHeaderHolder)) {
            GroupHeaderHolder groupHeaderHolder = (GroupHeaderHolder) holder;
            groupHeaderHolder.getName().setText(((QuizRow.SubjectRow) quizRow).getSubject());
            groupHeaderHolder.getCount().setText(String.valueOf(((QuizRow.SubjectRow) quizRow).getCount()));
            // Header icon tile: the soft primary tint with 14dp corners, and the icon tinted with
            // the accent colour.
            View iconWrap = groupHeaderHolder.getIconWrap();
            QuizSectionBinder quizSectionBinder = Companion;
            context.getClass();
            quizSectionBinder.getClass();
            int softTint = QuizSectionBinder.getSoftTint(context);
            iconWrap.setBackground(QuizSectionBinder.roundedBackground(QuizSectionBinder.dpToPx(context, 14.0f), softTint, 0, 0));
            // Looks up the icon from the subject text alone. Only getIconRes is used from the
            // resolved look.
            groupHeaderHolder.getIcon().setImageResource(SubjectStyles.INSTANCE.resolveLook(((QuizRow.SubjectRow) quizRow).getSubject(), null, null).getIconRes());
            groupHeaderHolder.getIcon().setImageTintList(ColorStateList.valueOf(QuizSectionBinder.getAccentColor(context)));
        } else if (holder instanceof QuizViewHolder) {
            Quiz quiz;
            if ((quizRow instanceof QuizRow.QuizItemRow) && (quiz = ((QuizRow.QuizItemRow) quizRow).getQuiz()) != null) {
                // Its invoke result is used as a colour int for a colour resource id throughout
                // this method.
                ContextAction colors = new ContextAction(context, 0);
                QuizViewHolder quizViewHolder = (QuizViewHolder) holder;
                String title = quiz.getTitle();
                // A null title is shown as empty text, while the content description further down
                // leaves a null title out.
                quizViewHolder.getTitle().setText(title == null ? "" : title);
                quizViewHolder.getType().setText(quiz.getType());
                // An empty type string hides the label.
                quizViewHolder.getType().setVisibility(quiz.getType().length() == 0 ? View.GONE : View.VISIBLE);
                // Only cards whose layout has tvQuizSubjectName show the subject. It uses the same
                // label as the grouping, with the fallback for blank subjects.
                TextView subjectName = quizViewHolder.getSubjectName();
                if (subjectName != null) {
                    Companion.getClass();
                    subjectName.setText(QuizSectionBinder.subjectLabel(quiz));
                }
                View iconWrap2 = quizViewHolder.getIconWrap();
                if (iconWrap2 != null) {
                    QuizSectionBinder quizSectionBinder2 = Companion;
                    context.getClass();
                    quizSectionBinder2.getClass();
                    int softTint = QuizSectionBinder.getSoftTint(context);
                    iconWrap2.setBackground(QuizSectionBinder.roundedBackground(QuizSectionBinder.dpToPx(context, 17.0f), softTint, 0, 0));
                }
                ImageView icon = quizViewHolder.getIcon();
                if (icon != null) {
                    icon.setImageResource(SubjectStyles.INSTANCE.resolveLook(quiz.getSubject(), null, null).getIconRes());
                    QuizSectionBinder quizSectionBinder3 = Companion;
                    context.getClass();
                    quizSectionBinder3.getClass();
                    icon.setImageTintList(ColorStateList.valueOf(QuizSectionBinder.getAccentColor(context)));
                }
                QuizSectionBinder quizSectionBinder4 = Companion;
                boolean isClassAverage = this.classAverage;
                quizSectionBinder4.getClass();
                // Same graded rule as summarize. In class-average mode only a present percent
                // counts. Otherwise the quiz's own isGraded flag decides.
                boolean graded = isClassAverage ? quiz.getPercent() != null : quiz.isGraded();
                Double percent = quiz.getPercent();
                // A missing percent reads as 0, so such a quiz is never passed. For example,
                // percent null gives 0.0 and passed false.
                double percentValue = percent != null ? percent.doubleValue() : 0.0d;
                // The pass threshold is 50 percent inclusive, so 50.0 passes and 49.95 fails.
                boolean passed = percentValue >= 50.0d;
                // Class-average cards hide the mark and show the average chip with 11dp corners in
                // the soft tint and accent text.
                if (this.classAverage) {
                    quizViewHolder.getMark().setVisibility(View.GONE);
                    quizViewHolder.getAvgChip().setVisibility(View.VISIBLE);
                    View avgChip = quizViewHolder.getAvgChip();
                    context.getClass();
                    int tint = QuizSectionBinder.getSoftTint(context);
                    avgChip.setBackground(QuizSectionBinder.roundedBackground(QuizSectionBinder.dpToPx(context, 11.0f), tint, 0, 0));
                    quizViewHolder.getAvgChip().setTextColor(QuizSectionBinder.getAccentColor(context));
                } else {
                    quizViewHolder.getAvgChip().setVisibility(View.GONE);
                    quizViewHolder.getMark().setVisibility(View.VISIBLE);
                    if (graded) {
                        // Typeface.create derives bold from the current typeface, keeping the font
                        // family while the weight changes.
                        quizViewHolder.getMark().setTypeface(Typeface.create(quizViewHolder.getMark().getTypeface(), Typeface.BOLD));
                        quizViewHolder.getMark().setTextColor(((Number) colors.invoke(Integer.valueOf(R.color.ink))).intValue());
                        // The mark is 22sp on home cards and 11.5sp in the vertical list. The span
                        // factor below is based on the 22sp size.
                        quizViewHolder.getMark().setTextSize(this.horizontal ? 22.0f : 11.5f);
                        TextView mark = quizViewHolder.getMark();
                        context.getClass();
                        boolean isHorizontal = this.horizontal;
                        Number markValue = quiz.getMark();
                        // A missing mark shows an em dash. A missing max mark leaves out the
                        // "/max" part entirely.
                        String markText = markValue != null ? QuizSectionBinder.formatScore(markValue.doubleValue()) : null;
                        if (markText == null) {
                            markText = "—";
                        }
                        String outOf = "";
                        Number maxMark = quiz.getMaxMark();
                        if (maxMark != null) {
                            outOf = StringBuilderUtils.concat("/", QuizSectionBinder.formatScore(maxMark.doubleValue()));
                        }
                        CharSequence markSequence;
                        // The sized suffix is used only on home cards that have a max mark.
                        // Otherwise the plain concatenation is shown.
                        if (isHorizontal && outOf.length() != 0) {
                            // The "/max" part is drawn smaller and muted on home cards.
                            SpannableString spannable = new SpannableString(markText.concat(outOf));
                            // The span starts right after the mark digits. For example, "18" +
                            // "/20" gives "18/20" with the span covering indices 2 to 5.
                            int length = markText.length();
                            // 0.59090906 is 13/22, so next to the 22sp mark the "/max" suffix
                            // renders at about 13sp.
                            spannable.setSpan(new RelativeSizeSpan(0.59090906f), length, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new ForegroundColorSpan(context.getColor(R.color.ink_muted)), length, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            markSequence = spannable;
                        } else {
                            markSequence = markText.concat(outOf);
                        }
                        mark.setText(markSequence);
                        // Keeps "mark/max" in left-to-right order inside the right-to-left layout.
                        quizViewHolder.getMark().setTextDirection(View.TEXT_DIRECTION_LTR);
                    } else {
                        // Ungraded cards use normal weight and muted ink, and are 13sp on home
                        // cards.
                        quizViewHolder.getMark().setTypeface(Typeface.create(quizViewHolder.getMark().getTypeface(), Typeface.NORMAL));
                        quizViewHolder.getMark().setTextColor(((Number) colors.invoke(Integer.valueOf(R.color.ink_muted))).intValue());
                        quizViewHolder.getMark().setTextSize(this.horizontal ? 13.0f : 11.5f);
                        TextView mark = quizViewHolder.getMark();
                        Number maxMark = quiz.getMaxMark();
                        // Shows the Arabic "out of" label with the formatted max mark, or the
                        // awaiting-correction label when there is no max mark.
                        mark.setText(maxMark != null ? StringBuilderUtils.concat("العلامة من ", QuizSectionBinder.formatScore(maxMark.doubleValue())) : "بانتظار التصحيح");
                        // RTL matches the Arabic label.
                        quizViewHolder.getMark().setTextDirection(View.TEXT_DIRECTION_RTL);
                    }
                }
                context.getClass();
                // Badge corner radius is 12dp on home cards and 14dp in the vertical list.
                float dpToPx = QuizSectionBinder.dpToPx(context, this.horizontal ? 12.0f : 14.0f);
                // The pending state shows the gold badge with the hourglass-style pending image, a
                // verdict label instead of a percent, no progress bar, a flat card and the pending
                // background.
                if (!graded) {
                    int intValue = ((Number) colors.invoke(Integer.valueOf(R.color.exh_gold_text))).intValue();
                    quizViewHolder.getBadge().setBackground(QuizSectionBinder.roundedBackground(dpToPx, ((Number) colors.invoke(Integer.valueOf(R.color.exh_gold_bg))).intValue(), 0, 0));
                    quizViewHolder.getPending().setVisibility(View.VISIBLE);
                    quizViewHolder.getPending().setImageTintList(ColorStateList.valueOf(intValue));
                    quizViewHolder.getResult().setVisibility(View.GONE);
                    quizViewHolder.getVerdict().setVisibility(View.VISIBLE);
                    quizViewHolder.getVerdict().setText("لم يُصحَّح");
                    quizViewHolder.getVerdict().setTextColor(intValue);
                    quizViewHolder.getBar().setVisibility(View.GONE);
                    quizViewHolder.getCard().setBackgroundResource(R.drawable.bg_exh_quiz_pending);
                    quizViewHolder.getCard().setElevation(0.0f);
                } else {
                    // All pass/fail colours (text, badge background and bar fill) come from the
                    // same passed flag, so they always agree.
                    int intValue2 = ((Number) colors.invoke(Integer.valueOf(passed ? R.color.exh_ok_text : R.color.exh_bad_text))).intValue();
                    quizViewHolder.getBadge().setBackground(QuizSectionBinder.roundedBackground(dpToPx, ((Number) colors.invoke(Integer.valueOf(passed ? R.color.exh_ok_bg : R.color.exh_bad_bg))).intValue(), 0, 0));
                    quizViewHolder.getPending().setVisibility(View.GONE);
                    quizViewHolder.getResult().setVisibility(View.VISIBLE);
                    // The percent is rounded to one decimal by formatScore. For example, 72.46 is
                    // shown as "72.5%" and 80.04 as "80%".
                    quizViewHolder.getResult().setText(QuizSectionBinder.formatScore(percentValue) + "%");
                    quizViewHolder.getResult().setTextColor(intValue2);
                    // The pass/fail verdict appears only on vertical cards for a student's own
                    // marks. Home cards and class averages show just the percent.
                    if (!this.classAverage && !this.horizontal) {
                        quizViewHolder.getVerdict().setVisibility(View.VISIBLE);
                        quizViewHolder.getVerdict().setText(QuizSectionBinder.passFailLabel(passed, this.female));
                        quizViewHolder.getVerdict().setTextColor(intValue2);
                    } else {
                        quizViewHolder.getVerdict().setVisibility(View.GONE);
                    }
                    quizViewHolder.getBar().setVisibility(View.VISIBLE);
                    // Fill and rest share a total weight of 1000.
                    float fillWeight = (float) (RangesKt.coerceAtMost(percentValue, 100.0d) * 10.0d);
                    // Both layout params are cast to LinearLayout.LayoutParams, so the bar's fill
                    // and rest views must sit directly inside a LinearLayout.
                    ViewGroup.LayoutParams layoutParams = quizViewHolder.getBarFill().getLayoutParams();
                    layoutParams.getClass();
                    ((LinearLayout.LayoutParams) layoutParams).weight = fillWeight;
                    ViewGroup.LayoutParams layoutParams2 = quizViewHolder.getBarRest().getLayoutParams();
                    layoutParams2.getClass();
                    ((LinearLayout.LayoutParams) layoutParams2).weight = 1000.0f - fillWeight;
                    View barFill = quizViewHolder.getBarFill();
                    int intValue3 = ((Number) colors.invoke(Integer.valueOf(passed ? R.color.exh_ok_fill : R.color.exh_bad_fill))).intValue();
                    barFill.setBackground(QuizSectionBinder.roundedBackground(QuizSectionBinder.dpToPx(context, 2.0f), intValue3, 0, 0));
                    // The bar is re-laid out because changing weights alone does not trigger a new
                    // layout pass.
                    quizViewHolder.getBar().requestLayout();
                    quizViewHolder.getCard().setBackgroundResource(this.horizontal ? R.drawable.bg_exh_card : R.drawable.bg_exh_quiz);
                    quizViewHolder.getCard().setElevation(QuizSectionBinder.dpToPx(context, 1.5f));
                }
                // Builds a spoken summary from title, subject, type and status, in that order.
                View card = quizViewHolder.getCard();
                String cardTitle = quiz.getTitle();
                String subject = QuizSectionBinder.subjectLabel(quiz);
                String type = quiz.getType();
                // An empty type becomes null so listOfNotNull leaves it out instead of adding an
                // empty item.
                String typeOrNull = type.length() == 0 ? null : type;
                String status;
                if (!graded) {
                    status = "لم يُصحَّح بعد";
                } else if (this.classAverage) {
                    // The class-average status reads the average as a percent only, without a mark
                    // or verdict.
                    status = TextUtil.concat("متوسّط الصف ", QuizSectionBinder.formatScore(percentValue), " بالمئة");
                } else {
                    Number markValue = quiz.getMark();
                    // A missing mark or max mark is read as "؟", so the sentence keeps its shape.
                    String markText = markValue != null ? QuizSectionBinder.formatScore(markValue.doubleValue()) : "؟";
                    Number maxMark = quiz.getMaxMark();
                    String maxText = maxMark != null ? QuizSectionBinder.formatScore(maxMark.doubleValue()) : "؟";
                    status = StringBuilderUtils.builderOf("العلامة ", markText, " من ", maxText, "، ")
                            .append(QuizSectionBinder.formatScore(percentValue)).append(" بالمئة، ")
                            .append(QuizSectionBinder.passFailLabel(passed, this.female)).toString();
                }
                // Joins with the Arabic comma. A limit of -1 means nothing is cut, so the "..." is
                // never used. For example, a null title and an empty type leave only the subject
                // and status.
                card.setContentDescription(CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{cardTitle, subject, typeOrNull, status}), "، ", "", "", -1, "...", null));
            }
        }
    }

    /**
     * viewType 1 inflates a header and anything else a quiz card, matching getItemViewType.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 1) {
            return new GroupHeaderHolder(Objects.requireNonNull(inflater.inflate(R.layout.item_exh_group_header, viewGroup, false)));
        }
        // The layout is chosen by horizontal, so every non-header holder in one adapter shares one
        // layout.
        View view = inflater.inflate(this.horizontal ? R.layout.item_exh_quiz_home : R.layout.item_daily_quiz, viewGroup, false);
        if (this.horizontal) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The width is set from the parent's current width at inflation. For example, a 1000px
            // parent gives an 820px card.
            layoutParams.width = (int) (viewGroup.getWidth() * 0.82f);
            view.setLayoutParams(layoutParams);
        }
        return new QuizViewHolder(Objects.requireNonNull(view));
    }

    /**
     * Holds the four views of a subject header. Each lookup throws NullPointerException if
     * item_exh_group_header lacks that id.
     */
    public static final class GroupHeaderHolder extends RecyclerView.ViewHolder {

        private final View iconWrap;
        private final ImageView icon;
        private final TextView name;
        private final TextView count;

        public GroupHeaderHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.groupIconWrap);
            findViewById.getClass();
            this.iconWrap = findViewById;
            View findViewById2 = view.findViewById(R.id.ivGroupIcon);
            findViewById2.getClass();
            this.icon = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tvGroupName);
            findViewById3.getClass();
            this.name = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tvGroupCount);
            findViewById4.getClass();
            this.count = (TextView) findViewById4;
        }

        public final TextView getCount() {
            return this.count;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final View getIconWrap() {
            return this.iconWrap;
        }

        public final TextView getName() {
            return this.name;
        }
    }

    /**
     * Static helpers shared by the adapter and by callers through the forwarding methods above.
     * bindQuizSection drives the section's empty, error and list states.
     */
    public static final class QuizSectionBinder {
        private QuizSectionBinder() {
        }

        /**
         * The marker argument is ignored. This constructor exists only to create Companion.
         */
        public QuizSectionBinder(int marker) {
            this();
        }

        /**
         * Counts for a quiz list, with graded + pending == count as built by summarize. The
         * average is null when nothing is graded.
         */
        public static final class QuizSummary {

            /**
             * Size of the whole list that was summarised.
             */
            private final int count;
            private final int graded;
            private final int passed;
            private final int pending;
            /**
             * Mean percent of graded quizzes, or null when none are graded. This is separate from
             * 0, which is a real average.
             */
            private final Double average;

            public QuizSummary(int count, int graded, int passed, int pending, Double average) {
                this.count = count;
                this.graded = graded;
                this.passed = passed;
                this.pending = pending;
                this.average = average;
            }

            public final Double getAverage() {
                return this.average;
            }

            public final int getCount() {
                return this.count;
            }

            public final int getGraded() {
                return this.graded;
            }

            public final int getPassed() {
                return this.passed;
            }

            public final int getPending() {
                return this.pending;
            }

            /**
             * Folds the four ints in field order with multiplier 31 and then adds the average's
             * hash (0 when null). This keeps it consistent with equals, which compares the same
             * five fields.
             */
            @Override
            public final int hashCode() {
                int hash = Integer.hashCode(this.count) * 31;
                hash = TextUtil.hashStep(this.graded, hash, 31);
                hash = TextUtil.hashStep(this.passed, hash, 31);
                hash = TextUtil.hashStep(this.pending, hash, 31);
                Double average = this.average;
                return hash + (average == null ? 0 : average.hashCode());
            }

            /**
             * Produces "Summary(count=…, graded=…, passed=…, pending=…, average=…)", with "null"
             * for a missing average.
             */
            @Override
            public final String toString() {
                StringBuilder builder = StringBuilderUtils.builderWithInts("Summary(count=", this.count, ", graded=", this.graded, ", passed=");
                StringBuilderUtils.appendFields(builder, this.passed, ", pending=", this.pending, ", average=");
                return builder.append(this.average).append(")").toString();
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof QuizSummary)) {
                    return false;
                }
                QuizSummary other = (QuizSummary) obj;
                if (this.count != other.count) {
                    return false;
                }
                if (this.graded != other.graded) {
                    return false;
                }
                if (this.passed != other.passed) {
                    return false;
                }
                if (this.pending != other.pending) {
                    return false;
                }
                // Null-aware comparison, so two summaries with no average are equal.
                if (!Intrinsics.areEqual((Object) this.average, other.average)) {
                    return false;
                }
                return true;
            }
        }

        /**
         * Converts dp to pixels using the display density, without rounding. Callers cast or round
         * as needed. For example, 14dp at density 2.75 gives 38.5px.
         */
        public static float dpToPx(Context context, float f) {
            return f * context.getResources().getDisplayMetrics().density;
        }

        /**
         * In dark mode it passes 0.45, the primary colour and -1 (opaque white as an ARGB int) to
         * blendColors. In light mode the primary colour is used unchanged.
         */
        public static int getAccentColor(Context context) {
            context.getClass();
            UiDialogs.INSTANCE.getClass();
            int primary = UiDialogs.getPrimaryColor(context);
            ActivityLocaleHelper.INSTANCE.getClass();
            return ActivityLocaleHelper.isDarkMode(context) ? ColorContrastUtils.blendColors(0.45f, primary, -1) : primary;
        }

        /**
         * The stroke is applied only when strokeWidth is above 0. Every call here passes 0, so
         * these backgrounds are fill-only.
         */
        public static GradientDrawable roundedBackground(float radius, int color, int strokeColor, int strokeWidth) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setColor(color);
            if (strokeWidth > 0) {
                gradientDrawable.setStroke(strokeWidth, strokeColor);
            }
            return gradientDrawable;
        }

        /**
         * Keeps the primary colour's RGB and replaces its alpha. Light mode gives (int)(0.1*255) =
         * 25 and dark mode (int)(0.16*255) = 40. For example, primary 0xFF1E88E5 becomes
         * 0x191E88E5 in light mode.
         */
        public static int getSoftTint(Context context) {
            context.getClass();
            ActivityLocaleHelper.INSTANCE.getClass();
            float alpha = ActivityLocaleHelper.isDarkMode(context) ? 0.16f : 0.1f;
            UiDialogs.INSTANCE.getClass();
            return (UiDialogs.getPrimaryColor(context) & 0xFFFFFF) | (((int) (alpha * 255.0f)) << 24);
        }

        /**
         * Same as roundedBackground without a stroke, with the arguments in a different order. The
         * binder argument is only null-checked.
         */
        public static GradientDrawable roundedBackgroundFor(QuizSectionBinder quizSectionBinder, int color, float radius) {
            quizSectionBinder.getClass();
            return roundedBackground(radius, color, 0, 0);
        }

        /**
         * Rounds half up to one decimal and drops ".0" for whole results, casting through long.
         * For example, 7.25 gives 72.5, rounded to 73, giving "7.3". 12.96 gives 129.6, rounded to
         * 130, giving 13.0 and then "13".
         */
        public static String formatScore(double score) {
            double rounded = Math.round(score * 10.0d) / 10.0d;
            return rounded == Math.floor(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
        }

        /**
         * A non-blank value is trimmed, lower-cased with Locale.ROOT and matched against a fixed
         * set. A null or blank value falls back to GenderHelper.isFemaleStudent.
         */
        public static boolean isFemale(Context context, String gender) {
            // Throws NullPointerException for a null context even when the gender string alone
            // decides the answer.
            context.getClass();
            String lowerCase = gender != null ? StringsKt.trim(gender).toString().toLowerCase(Locale.ROOT) : null;
            if (lowerCase != null) {
                if (lowerCase.length() > 0) {
                    // The match is exact after trimming and lower-casing, so a value such as
                    // "Female " matches but "fem" does not.
                    return SetsKt.setOf(new String[]{"female", "f", "انثى", "أنثى", "2", "girl"}).contains(lowerCase);
                }
            }
            // Reached for a null, empty or whitespace-only value.
            GenderHelper.INSTANCE.getClass();
            return GenderHelper.isFemaleStudent(context);
        }

        /**
         * Four fixed Arabic labels, chosen by passed first and then by female.
         */
        public static String passFailLabel(boolean passed, boolean female) {
            return passed ? female ? "ناجحة" : "ناجح" : female ? "لم تنجح" : "لم ينجح";
        }

        /**
         * Returns the trimmed subject, or the fallback "عام" for a null or blank subject. Both
         * grouping and display use it, so they always agree.
         */
        public static String subjectLabel(Quiz quiz) {
            String trimmed;
            quiz.getClass();
            if (quiz.getSubject() == null || (trimmed = StringsKt.trim(quiz.getSubject()).toString()) == null || trimmed.length() <= 0) {
                return "عام";
            }
            return trimmed;
        }

        /**
         * Returns distinct wording for exactly 1, exactly 2 and 3 to 10. Every other count,
         * including 0, negatives and 11 and above, gets the last form with the number in front.
         */
        public static String testCountLabel(int count) {
            if (count == 1) {
                return "اختبار واحد";
            }
            if (count == 2) {
                return "اختباران";
            }
            if (3 <= count && count < 11) {
                return count + " اختبارات";
            }
            return count + " اختباراً";
        }

        /**
         * Uses the same graded rule as onBindViewHolder. For example, four quizzes with percents
         * 80, 40, 60 and null, where the null one is ungraded, give count 4, graded 3, average
         * 60.0, passed 2 and pending 1.
         */
        public static QuizSummary summarize(List list, boolean classAverage) {
            list.getClass();
            ArrayList gradedQuizzes = new ArrayList();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                Quiz quiz = (Quiz) item;
                boolean isGraded;
                if (classAverage) {
                    isGraded = quiz.getPercent() != null;
                } else {
                    isGraded = quiz.isGraded();
                }
                if (isGraded) {
                    gradedQuizzes.add(item);
                }
            }
            Double average;
            if (gradedQuizzes.isEmpty()) {
                average = null;
            } else {
                ArrayList percents = new ArrayList(CollectionsKt.collectionSizeOrDefault(gradedQuizzes, 10));
                for (Object item : gradedQuizzes) {
                    Double percent = ((Quiz) item).getPercent();
                    // A graded quiz without a percent, possible when isGraded is used, counts as 0
                    // in the average and does not pass.
                    percents.add(Double.valueOf(percent != null ? percent.doubleValue() : 0.0d));
                }
                average = CollectionsKt.averageOfDouble(percents);
            }
            int count = list.size();
            int graded = gradedQuizzes.size();
            int passed = 0;
            if (!gradedQuizzes.isEmpty()) {
                for (Object item : gradedQuizzes) {
                    Double percent = ((Quiz) item).getPercent();
                    // The pass test matches the card's threshold of 50 inclusive. The overflow
                    // check throws only if the count wraps past Integer.MAX_VALUE.
                    if ((percent != null ? percent.doubleValue() : 0.0d) >= 50.0d && ++passed < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // Pending is everything not counted as graded, so graded + pending always equals
            // count.
            int pending = list.size() - gradedQuizzes.size();
            return new QuizSummary(count, graded, passed, pending, average);
        }

        /**
         * Replaces the list with a message: a bold title, a line break and a smaller muted
         * subtitle, with an optional icon disc at the start and an optional trailing drawable. The
         * list is hidden, and the summary too when present.
         */
        public static final void applyEmptyStyle(TextView emptyText, ContextAction dp, Context ctx, RecyclerView quizList, TextView summary, ContextAction colors, String title, String subtitle, int iconRes, int circleTint, int iconTint, float drawableSize, float innerSize, float titleSp, float subtitleSp, Drawable trailing) {
            // Resets the weight because the same TextView may have been styled differently by an
            // earlier call.
            emptyText.setTypeface(Typeface.create(emptyText.getTypeface(), Typeface.NORMAL));
            emptyText.setTextSize(titleSp);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the bold covers only the title text.
            spannableStringBuilder.append(title, new StyleSpan(Typeface.BOLD), 33);
            spannableStringBuilder.append("\n");
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append(subtitle);
            // The subtitle's size is a ratio of the view's text size. For example, 11.5 / 15.5 ≈
            // 0.742 makes it about 11.5sp beside a 15.5sp title.
            spannableStringBuilder.setSpan(new RelativeSizeSpan(subtitleSp / titleSp), length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(((Number) colors.invoke(Integer.valueOf(R.color.ink_muted))).intValue()), length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyText.setText(spannableStringBuilder);
            LayerDrawable drawable = null;
            // A drawableSize of 0 or less means no leading icon at all, and the start drawable is
            // then cleared to null.
            if (!(drawableSize <= 0.0f)) {
                int intValue = ((Number) dp.invoke(Float.valueOf(drawableSize))).intValue();
                // mutate() keeps the tint from changing other users of the same drawable resource.
                Drawable drawable2 = ctx.getDrawable(iconRes);
                Drawable icon;
                if (drawable2 != null && (icon = drawable2.mutate()) != null) {
                    icon.setTint(iconTint);
                } else {
                    icon = null;
                }
                // Icon centred on a tinted circle.
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{ViewHelper.createColoredShape(1, circleTint), icon == null ? new ColorDrawable(0) : icon});
                // Layer 0 is the circle at drawableSize and layer 1 the icon at innerSize, centred.
                // A missing icon becomes a transparent ColorDrawable, so
                // layer 1 always exists for these calls.
                layerDrawable.setLayerSize(0, intValue, intValue);
                // The inner icon is sized separately from the disc. For example, 38dp and 19dp
                // give an icon half the disc's width.
                int intValue2 = ((Number) dp.invoke(Float.valueOf(innerSize))).intValue();
                layerDrawable.setLayerSize(1, intValue2, intValue2);
                layerDrawable.setLayerGravity(1, Gravity.CENTER);
                // Bounds must be set by hand because setCompoundDrawablesRelative uses a
                // drawable's existing bounds rather than measuring it.
                layerDrawable.setBounds(0, 0, intValue, intValue);
                drawable = layerDrawable;
            }
            // The trailing drawable goes in the end slot and the icon disc in the start slot,
            // following layout direction.
            emptyText.setCompoundDrawablesRelative(drawable, null, trailing, null);
            emptyText.setVisibility(View.VISIBLE);
            quizList.setVisibility(View.GONE);
            if (summary != null) {
                summary.setVisibility(View.GONE);
            }
        }

        /**
         * Sets up the whole quiz section for one of four states: connection error, quizzes
         * present, empty for a student or parent, or empty in class-average mode. It first resets
         * every view that any state may have changed, so it can be called again on the same root
         * after the state changes.
         */
        public static void bindQuizSection(View super_root, List _quizzes, boolean _isClassAverage, boolean _hasError, Function0 onRetry) {
            super_root.getClass();
            Context ctx = super_root.getContext();
            RecyclerView quizList = (RecyclerView) super_root.findViewById(R.id.rvDailyQuizzes);
            // Without both the list and the empty text, nothing is bound at all.
            if (quizList != null) {
                TextView emptyText = (TextView) super_root.findViewById(R.id.tvQuizzesEmpty);
                if (emptyText != null) {
                    View actionView = super_root.findViewById(R.id.btnQuizEmptyAction);
                    TextView actionText = (TextView) super_root.findViewById(R.id.tvQuizEmptyAction);
                    TextView summary = (TextView) super_root.findViewById(R.id.tvQuizSummary);
                    ctx.getClass();
                    int accentColor = getAccentColor(ctx);
                    // colors is used with colour resource ids and dp with dp floats. Their invoke
                    // results are taken as colour ints and pixel sizes.
                    ContextAction colors = new ContextAction(ctx, 1);
                    TextView historyLink = (TextView) super_root.findViewById(R.id.tvQuizHistoryLink);
                    if (historyLink != null) {
                        historyLink.setTextColor(accentColor);
                        historyLink.setCompoundDrawableTintList(ColorStateList.valueOf(accentColor));
                    }
                    View quizEmptyCard = super_root.findViewById(R.id.quizEmptyCard);
                    View quizEmptyMascot = super_root.findViewById(R.id.quizMascot);
                    View quizEmptyText = super_root.findViewById(R.id.quizEmptyText);
                    ContextAction dp = new ContextAction(ctx, 2);
                    // The following block undoes what the empty states set: mascot shown, text
                    // margin and minimum height, card click handling, foreground and description.
                    if (quizEmptyCard != null) {
                        quizEmptyCard.setClipToOutline(true);
                    }
                    if (quizEmptyMascot != null) {
                        quizEmptyMascot.setVisibility(View.GONE);
                    }
                    // Only margin-capable layout params can be reset. Others are left alone.
                    ViewGroup.LayoutParams layoutParams = quizEmptyText != null ? quizEmptyText.getLayoutParams() : null;
                    ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                    if (marginLayoutParams != null) {
                        marginLayoutParams.setMarginEnd(0);
                        quizEmptyText.setLayoutParams(marginLayoutParams);
                    }
                    if (quizEmptyText != null) {
                        quizEmptyText.setMinimumHeight(0);
                    }
                    // Base padding and 14.5sp text. Some states override these after applying
                    // their style.
                    emptyText.setPaddingRelative(((Number) dp.invoke(Float.valueOf(14.0f))).intValue(), ((Number) dp.invoke(Float.valueOf(16.0f))).intValue(), ((Number) dp.invoke(Float.valueOf(14.0f))).intValue(), ((Number) dp.invoke(Float.valueOf(14.0f))).intValue());
                    emptyText.setCompoundDrawablePadding(((Number) dp.invoke(Float.valueOf(12.0f))).intValue());
                    emptyText.setTextSize(14.5f);
                    if (quizEmptyCard != null) {
                        quizEmptyCard.setOnClickListener((View.OnClickListener) null);
                    }
                    if (quizEmptyCard != null) {
                        quizEmptyCard.setClickable(false);
                    }
                    if (quizEmptyCard != null) {
                        quizEmptyCard.setForeground((Drawable) null);
                    }
                    if (quizEmptyCard != null) {
                        quizEmptyCard.setContentDescription(null);
                    }
                    // Restores the action button to a full-width soft-background row before any
                    // state may show it again.
                    if (actionView != null) {
                        ViewGroup.LayoutParams layoutParams2 = actionView.getLayoutParams();
                        LinearLayout.LayoutParams layoutParams3 = layoutParams2 instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams2 : null;
                        if (layoutParams3 != null) {
                            // The default button is a full-width 44dp row with 14dp side and bottom
                            // margins.
                            layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams3.height = ((Number) dp.invoke(Float.valueOf(44.0f))).intValue();
                            layoutParams3.gravity = 0;
                            layoutParams3.setMarginStart(((Number) dp.invoke(Float.valueOf(14.0f))).intValue());
                            layoutParams3.setMarginEnd(((Number) dp.invoke(Float.valueOf(14.0f))).intValue());
                            layoutParams3.topMargin = 0;
                            layoutParams3.bottomMargin = ((Number) dp.invoke(Float.valueOf(14.0f))).intValue();
                            actionView.setLayoutParams(layoutParams3);
                        }
                        actionView.setBackgroundResource(R.drawable.bg_exh_btn_soft);
                        actionView.setPaddingRelative(0, 0, 0, 0);
                    }
                    // Error state: the mask 63488 includes bits 2048 and 8192, giving a 48dp icon
                    // disc and a 14.5sp title.
                    if (_hasError) {
                        applyEmptyStyleDefaults(emptyText, dp, ctx, quizList, summary, colors, "تعذّر الاتصال بالخادم", "تحقّق من الاتصال ثم أعد المحاولة", R.drawable.ic_exh_wifi_off, ((Number) colors.invoke(Integer.valueOf(R.color.exh_bad_bg))).intValue(), ((Number) colors.invoke(Integer.valueOf(R.color.exh_bad_text))).intValue(), 63488);
                        // The retry button is shown only when a callback is given. Otherwise the
                        // button is hidden.
                        if (onRetry != null) {
                            bindActionButton(actionText, accentColor, actionView, ctx, "إعادة المحاولة", R.drawable.ic_act_retry, onRetry);
                            return;
                        }
                        if (actionView != null) {
                            actionView.setVisibility(View.GONE);
                            return;
                        }
                    } else if ((_quizzes != null && !_quizzes.isEmpty()) || !_isClassAverage) {
                        // With quizzes present, the list wins. The empty text and button are
                        // hidden and a fresh adapter is created for each call.
                        if (_quizzes != null && !_quizzes.isEmpty()) {
                            emptyText.setVisibility(View.GONE);
                            if (actionView != null) {
                                actionView.setVisibility(View.GONE);
                            }
                            quizList.setVisibility(View.VISIBLE);
                            // Passes 24, so the adapter keeps horizontal home cards and the
                            // caller's classAverage, without grouping and with female off.
                            quizList.setAdapter(new QuizListAdapter(_quizzes, _isClassAverage, false, 24));
                            // The summary uses the same class-average rule as the cards, so its
                            // counts match what they show.
                            QuizSummary quizSummary = summarize(_quizzes, _isClassAverage);
                            if (summary != null) {
                                // Shows the count label, a middle dot, then either the awaiting
                                // label or the average in green or red. For example, two quizzes
                                // averaging 62.5 read as the two-quiz label, " · ", the
                                // day-average label and "62.5%".
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(testCountLabel(quizSummary.getCount()));
                                spannableStringBuilder.append(" · ");
                                Double average = quizSummary.getAverage();
                                if (average == null) {
                                    spannableStringBuilder.append("بانتظار التصحيح");
                                } else {
                                    spannableStringBuilder.append(_isClassAverage ? "متوسّط الصف " : "معدّل اليوم ");
                                    int length = spannableStringBuilder.length();
                                    String formatScore = formatScore(average.doubleValue());
                                    spannableStringBuilder.append(formatScore + "%");
                                    // The colour covers only the percent text, chosen by the same
                                    // 50 threshold as the cards.
                                    spannableStringBuilder.setSpan(new ForegroundColorSpan(((Number) colors.invoke(Integer.valueOf(average.doubleValue() >= 50.0d ? R.color.exh_ok_text : R.color.exh_bad_text))).intValue()), length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                summary.setText(spannableStringBuilder);
                            }
                            if (summary != null) {
                                summary.setVisibility(View.VISIBLE);
                                return;
                            }
                        } else {
                            // Role and name are read from the "AppSession" preferences. A missing
                            // role defaults to "student", so only the exact value "parent" selects
                            // the parent wording.
                            SharedPreferences sharedPreferences = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
                            boolean isParent = Intrinsics.areEqual(sharedPreferences.getString("USER_ROLE", "student"), "parent");
                            GenderHelper.INSTANCE.getClass();
                            boolean isFemaleStudent = GenderHelper.isFemaleStudent(ctx);
                            if (isParent) {
                                TeamSession teamSession = TeamSession.INSTANCE;
                                String userName = sharedPreferences.getString("USER_NAME", "");
                                teamSession.getClass();
                                String childName = TeamSession.formatDisplayName(ctx, userName);
                                // The mask 53248 has bits 2048 and 8192 clear, giving no icon disc
                                // and a 15.5sp title. An empty formatted name falls back to
                                // generic wording chosen by gender.
                                applyEmptyStyleDefaults(emptyText, dp, ctx, quizList, summary, colors,
                                        childName.length() == 0
                                                ? isFemaleStudent ? "لا اختبارات لابنتك اليوم" : "لا اختبارات لابنك اليوم"
                                                : TextUtil.concat("لا اختبارات ل", childName, " اليوم"),
                                        isFemaleStudent ? "تظهر هنا علاماتها فور إدخالها" : "تظهر هنا علاماته فور إدخالها",
                                        0, 0, 0, 53248);
                                if (actionView != null) {
                                    actionView.setVisibility(View.GONE);
                                }
                            } else {
                                // Students get the same mask as parents, plus a self-test button
                                // below.
                                applyEmptyStyleDefaults(emptyText, dp, ctx, quizList, summary, colors, "يومٌ بلا اختبارات", "فرصةٌ لمراجعةٍ خفيفة — خمس دقائق تكفي لتثبيت درس اليوم", 0, 0, 0, 53248);
                                String label = isFemaleStudent ? "اختبري نفسك" : "اختبر نفسك";
                                // The label follows the student's gender.
                                bindActionButton(actionText, accentColor, actionView, ctx, label, R.drawable.ic_nav_self_test, new ContextCallback(7, ctx));
                                // This runs after bindActionButton so the pill layout and primary
                                // fill replace the soft full-width style set during the reset.
                                if (actionView != null) {
                                    ViewGroup.LayoutParams actionLp = actionView.getLayoutParams();
                                    LinearLayout.LayoutParams actionLinearLp = actionLp instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) actionLp : null;
                                    if (actionLinearLp != null) {
                                        // Turns the button into a compact pill, with 20dp corners
                                        // filled in the primary colour.
                                        actionLinearLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        actionLinearLp.height = ((Number) dp.invoke(Float.valueOf(40.0f))).intValue();
                                        actionLinearLp.gravity = Gravity.START;
                                        actionLinearLp.setMarginStart(((Number) dp.invoke(Float.valueOf(16.0f))).intValue());
                                        actionLinearLp.setMarginEnd(0);
                                        actionLinearLp.topMargin = ((Number) dp.invoke(Float.valueOf(10.0f))).intValue();
                                        actionLinearLp.bottomMargin = ((Number) dp.invoke(Float.valueOf(16.0f))).intValue();
                                        actionView.setLayoutParams(actionLinearLp);
                                    }
                                    UiDialogs.INSTANCE.getClass();
                                    int primary = UiDialogs.getPrimaryColor(ctx);
                                    actionView.setBackground(roundedBackground(dpToPx(ctx, 20.0f), primary, 0, 0));
                                    actionView.setPaddingRelative(((Number) dp.invoke(Float.valueOf(16.0f))).intValue(), 0, ((Number) dp.invoke(Float.valueOf(16.0f))).intValue(), 0);
                                }
                                // White text and a white start icon override the accent tint from
                                // bindActionButton. The order matters, since swapping them would
                                // leave accent-on-primary.
                                if (actionText != null) {
                                    actionText.setTextColor(-1);
                                }
                                if (actionText != null) {
                                    Drawable[] compoundDrawablesRelative = actionText.getCompoundDrawablesRelative();
                                    if (compoundDrawablesRelative != null) {
                                        Drawable start = compoundDrawablesRelative[0];
                                        if (start != null) {
                                            start.setTint(-1);
                                        }
                                    }
                                }
                            }
                            // The end padding is 8dp. The bottom padding is 16dp for parents, who
                            // have no button, and 0 for students, whose button brings its own top
                            // and bottom margins.
                            emptyText.setPaddingRelative(((Number) dp.invoke(Float.valueOf(16.0f))).intValue(), ((Number) dp.invoke(Float.valueOf(16.0f))).intValue(), ((Number) dp.invoke(Float.valueOf(8.0f))).intValue(), isParent ? ((Number) dp.invoke(Float.valueOf(16.0f))).intValue() : 0);
                            MascotHelper mascotHelper = MascotHelper.INSTANCE;
                            MascotHelper.MascotMood mood = MascotHelper.MascotMood.EXAMS_EMPTY;
                            mascotHelper.getClass();
                            Drawable mascot = MascotHelper.getMascotDrawable(ctx, mood);
                            ImageView quizEmptyMascotImg = (ImageView) super_root.findViewById(R.id.ivQuizMascot);
                            // The mascot block runs only when the drawable and both its views
                            // exist. Otherwise the reset earlier keeps it hidden with no reserved
                            // space.
                            if (mascot != null && quizEmptyMascotImg != null && quizEmptyMascot != null) {
                                quizEmptyMascotImg.setImageDrawable(mascot);
                                View ring = super_root.findViewById(R.id.quizMascotRing);
                                if (ring != null) {
                                    GradientDrawable oval = ViewHelper.createShape(1);
                                    Companion.getClass();
                                    oval.setColor(getSoftTint(ctx));
                                    ring.setBackground(oval);
                                }
                                // Radial gold glow fading to transparent behind the mascot.
                                int[] glowColors = new int[2];
                                int gold = ((Number) colors.invoke(Integer.valueOf(R.color.gold))).intValue();
                                GradientDrawable glow = new GradientDrawable();
                                glow.setGradientType(1);
                                // Both stops keep gold's RGB. Only alpha changes, from 0x47 (71 of
                                // 255) at the centre to 0 at the edge.
                                int rgb = gold & 0xFFFFFF;
                                glowColors[0] = 0x47000000 | rgb;
                                glowColors[1] = rgb;
                                glow.setColors(glowColors);
                                Companion.getClass();
                                // GradientDrawable type 1 is RADIAL_GRADIENT. The radius is a
                                // fixed 95dp, centred 35% across the bottom edge.
                                glow.setGradientRadius(dpToPx(ctx, 95.0f));
                                glow.setGradientCenter(0.35f, 1.0f);
                                quizEmptyMascot.setBackground(glow);
                                quizEmptyMascot.setVisibility(View.VISIBLE);
                                // Reserves 136dp at the end so the text does not run under the
                                // mascot, and a 128dp minimum height so the mascot fits.
                                ViewGroup.LayoutParams textLp = quizEmptyText != null ? quizEmptyText.getLayoutParams() : null;
                                ViewGroup.MarginLayoutParams textMlp = textLp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) textLp : null;
                                if (textMlp != null) {
                                    textMlp.setMarginEnd(((Number) dp.invoke(Float.valueOf(136.0f))).intValue());
                                    quizEmptyText.setLayoutParams(textMlp);
                                }
                                if (quizEmptyText != null) {
                                    quizEmptyText.setMinimumHeight(((Number) dp.invoke(Float.valueOf(128.0f))).intValue());
                                }
                            }
                        }
                    } else {
                        // Class-average empty state: a compact row with a trailing chevron that
                        // opens quiz history when tapped.
                        Drawable chevron = ctx.getDrawable(R.drawable.ic_exh_chev_left);
                        Drawable trailing;
                        // A 16dp tinted copy of the chevron, mutated so the tint stays local. Its
                        // bounds are set here because applyEmptyStyle passes it through without
                        // sizing it.
                        if (chevron != null && (trailing = chevron.mutate()) != null) {
                            trailing.setTint(((Number) colors.invoke(Integer.valueOf(R.color.ink_faint))).intValue());
                            trailing.setBounds(0, 0, ((Number) dp.invoke(Float.valueOf(16.0f))).intValue(), ((Number) dp.invoke(Float.valueOf(16.0f))).intValue());
                        } else {
                            trailing = null;
                        }
                        // A 38dp disc with a 19dp icon, a 13.5sp title and a 10.5sp subtitle, so
                        // the subtitle renders at 10.5 / 13.5 ≈ 0.78 of the title.
                        applyEmptyStyle(emptyText, dp, ctx, quizList, summary, colors, "لا اختبارات في موادّك اليوم", "تظهر هنا بمتوسّط الصف فور إدخال العلامات", R.drawable.ic_exh_calendar_check, getSoftTint(ctx), accentColor, 38.0f, 19.0f, 13.5f, 10.5f, trailing);
                        emptyText.setPaddingRelative(((Number) dp.invoke(Float.valueOf(11.0f))).intValue(), ((Number) dp.invoke(Float.valueOf(11.0f))).intValue(), ((Number) dp.invoke(Float.valueOf(12.0f))).intValue(), ((Number) dp.invoke(Float.valueOf(11.0f))).intValue());
                        emptyText.setCompoundDrawablePadding(((Number) dp.invoke(Float.valueOf(10.0f))).intValue());
                        if (actionView != null) {
                            actionView.setVisibility(View.GONE);
                        }
                        if (quizEmptyCard != null) {
                            // Gives the card the theme's standard touch ripple as its foreground.
                            // The TypedArray is recycled right after it is read.
                            TypedArray typedArray = ctx.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
                            typedArray.getClass();
                            quizEmptyCard.setForeground(typedArray.getDrawable(0));
                            typedArray.recycle();
                            quizEmptyCard.setContentDescription("لا اختبارات في موادّك اليوم — افتح سجل الاختبارات");
                            quizEmptyCard.setOnClickListener(new ViewClickAction(8, super_root));
                            return;
                        }
                    }
                }
            }
        }

        /**
         * Sets the label, a 16dp accent-tinted start icon, the content description, the click
         * handler and visibility. Each part is skipped when its view is null, so a layout may
         * leave out either view.
         */
        public static final void bindActionButton(TextView actionText, int accentColor, View actionView, Context ctx, String label, int iconRes, Function0 action) {
            if (actionText != null) {
                actionText.setText(label);
            }
            if (actionText != null) {
                actionText.setTextColor(accentColor);
            }
            if (actionText != null) {
                // A missing drawable leaves the start slot empty instead of failing.
                Drawable d = ctx.getDrawable(iconRes);
                if (d != null) {
                    d = d.mutate();
                }
                if (d != null) {
                    Companion.getClass();
                    d.setBounds(0, 0, (int) dpToPx(ctx, 16.0f), (int) dpToPx(ctx, 16.0f));
                }
                if (d != null) {
                    d.setTint(accentColor);
                }
                // This also replaces whatever start drawable an earlier call left behind.
                actionText.setCompoundDrawablesRelative(d, null, null, null);
            }
            if (actionView != null) {
                actionView.setContentDescription(label);
            }
            if (actionView != null) {
                // Each call installs a new listener, replacing the earlier one, so a reused button
                // never runs a stale action.
                actionView.setOnClickListener(v -> action.invoke());
            }
            if (actionView != null) {
                actionView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * In the mask, bit 2048 gives a 48dp icon disc (0 means none) and bit 8192 gives a 14.5sp
         * title instead of 15.5sp. The icon size 23dp and subtitle 11.5sp are fixed, and there is
         * no trailing drawable.
         */
        public static void applyEmptyStyleDefaults(TextView textView, ContextAction dp, Context context, RecyclerView recyclerView, TextView summary, ContextAction colors, String title, String subtitle, int iconRes, int circleTint, int iconTint, int mask) {
            applyEmptyStyle(textView, dp, context, recyclerView, summary, colors, title, subtitle, iconRes, circleTint, iconTint, (mask & 2048) != 0 ? 48.0f : 0.0f, 23.0f, (mask & 8192) != 0 ? 14.5f : 15.5f, 11.5f, (Drawable) null);
        }
    }

    /**
     * One display row: a quiz card or a subject header. getItemViewType tells them apart with
     * instanceof.
     */
    public abstract static class QuizRow {

        private QuizRow() {
        }

        /**
         * The marker argument is ignored. Both subclasses call this constructor.
         */
        public QuizRow(int marker) {
            this();
        }

        /**
         * Wraps a single quiz. onBindViewHolder skips binding if the quiz is null.
         */
        public static final class QuizItemRow extends QuizRow {
            private final Quiz quiz;

            public QuizItemRow(Quiz quiz) {
                super(0);
                this.quiz = quiz;
            }

            public final Quiz getQuiz() {
                return this.quiz;
            }
        }

        public static final class SubjectRow extends QuizRow {
            private final int count;
            private final String subject;

            /**
             * Throws NullPointerException for a null subject, which cannot happen here since
             * subjectLabel never returns null.
             */
            public SubjectRow(String subject, int count) {
                super(0);
                this.count = count;
                subject.getClass();
                this.subject = subject;
            }

            public int getCount() {
                return this.count;
            }

            public String getSubject() {
                return this.subject;
            }
        }
    }
}
