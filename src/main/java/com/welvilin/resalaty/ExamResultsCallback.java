/*
 * Handles the Retrofit reply for a team's quizzes and rebuilds the exam screen from it. A reply is
 * usable only if its status is "success" and its student list is non-null. When it is, body is
 * cleared and refilled in order: totals go into summary, and the history link goes to one chosen
 * student. Then each student gets a clickable header row with a colour dot, their name, a test
 * count and an average chip. That row is followed by a horizontal list of their tests, or by an
 * empty card. Team managers also get one extra row at the end. On failure or an unusable reply,
 * only the loading text changes. Both callbacks first check that the activity is not finishing or
 * destroyed, so the views of a dead screen are never touched.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.StudentExam;
import unnamed.ChildSessionUtils;
import unnamed.TeamQuizzesResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TeamSession;
import retrofit2.Callback;
import unnamed.ExamHistoryClickListener;
import unnamed.ActivityClickListener;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;
import unnamed.ViewHelper;

/**
 * Fills the exam screen from a TeamQuizzesResponse reply: a count summary, a history link, one header row
 * per student, then that student's tests or an empty card.
 */
public final class ExamResultsCallback implements Callback<TeamQuizzesResponse> {
        /**
         * The caller supplies all five references. The activity gives colours, drawables, dp sizes
         * and the team-manager check, and the four views are changed in place when a response
         * arrives.
         */
        final FragmentActivity activity;
        final TextView loading;
        final LinearLayout body;
        final TextView summary;
        final TextView history;

        public ExamResultsCallback(FragmentActivity activity, TextView loading, LinearLayout body, TextView summary, TextView history) {
                this.activity = activity;
                this.loading = loading;
                this.body = body;
                this.summary = summary;
                this.history = history;
        }

        @Override
        public void onFailure(Call<TeamQuizzesResponse> call, Throwable t) {
                // Retrofit may deliver the callback after the user has left the screen. Returning
                // early avoids writing into views of a finished activity.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                loading.setText("تعذّر الاتصال — اسحب للتحديث");
        }

        @Override
        public void onResponse(Call<TeamQuizzesResponse> call, Response<TeamQuizzesResponse> response) {
                // Retrofit returns a null body for unsuccessful HTTP responses, so every later use
                // of the payload first checks it for null.
                final TeamQuizzesResponse body_resp = response.body();
                if (activity.isFinishing() || activity.isDestroyed()) return;

                final TeamQuizzesResponse payload = body_resp;
                final List<StudentExam> studentList = (payload != null ? payload.getStudents() : null);
                // A null payload, any status other than "success", and a null student list all
                // show the same message. Body keeps its previous content, and summary and history
                // are not touched.
                if (!Intrinsics.areEqual(payload != null ? payload.getStatus() : null, "success") || studentList == null) {
                        loading.setText("تعذّر تحميل الاختبارات");
                        return;
                }

                final LinearLayout body = this.body;
                // Clears earlier content first, so a second response, such as one after
                // pull-to-refresh, replaces the rows instead of adding a second set below them.
                body.removeAllViews();


                // رأس الملخّص: مجموع اختبارات العيال + عددهم
                int totalExams = 0;
                // Null test lists count as zero. For example, students with 3, null and 0 tests
                // give totalExams 3, and the next loop gives kidsWithTests 1.
                for (StudentExam s : studentList) {
                        List t = s.getTests();
                        totalExams += (t != null ? t.size() : 0);
                }
                int kidsWithTests = 0;
                for (StudentExam s : studentList) {
                        List t = s.getTests();
                        if (t != null && !t.isEmpty()) kidsWithTests++;
                }
                // The child-count word depends on the count: 1 and 2 have their own forms, 3 to 10
                // share one suffix, and 11 and above take the other. A count of 0 cannot reach
                // this part, because totalExams 0 takes the first branch. For example, 4 tests
                // across 3 children give testCountLabel(4), a dot, then "3" with the 3-to-10
                // suffix.
                summary.setText(totalExams == 0
                        ? "لا اختبارات اليوم"
                        : QuizListAdapter.QuizSectionBinder.testCountLabel(totalExams) + " · "
                        + (kidsWithTests == 1 ? "ابنٌ واحد"
                        : kidsWithTests == 2 ? "ابنان"
                        : kidsWithTests + (kidsWithTests >= 3 && kidsWithTests <= 10 ? " أبناء" : " ابناً")));
                summary.setVisibility(View.VISIBLE);
                // The history link targets the first student with at least one test. If no student
                // has tests, it targets the last student. The result is null only for an empty
                // list, and in that case the history view is left exactly as it was.
                StudentExam latestSummaryStudent = null;
                for (StudentExam s : studentList) {
                        List t = s.getTests();
                        if (t != null && !t.isEmpty()) {
                                latestSummaryStudent = s;
                                break;
                        }
                }
                if (latestSummaryStudent == null) {
                        latestSummaryStudent = (StudentExam) CollectionsKt.lastOrNull(studentList);
                }
                final StudentExam latestStudent = latestSummaryStudent;
                if (latestStudent != null) {
                        final TextView history = this.history;
                        history.setVisibility(View.VISIBLE);
                        history.setOnClickListener(new ExamHistoryClickListener(activity, latestStudent, 1));
                }

                final FragmentActivity activity = this.activity;
                final LinearLayout body_ = this.body;
                // Each student adds one header row to body, then either a test list or an empty
                // card, so body holds two children per student before the optional team row.
                for (StudentExam student : studentList) {
                        List tests = student.getTests();
                        // Only the exact string "female" selects the feminine wording of the empty
                        // card. Null or any other value uses the masculine wording.
                        boolean studentIsFemale = Intrinsics.areEqual(student.getGender(), "female");
                        // Null tests become an empty list here, so the size and isEmpty calls
                        // below never see null.
                        tests = tests != null ? tests : CollectionsKt.emptyList();
                        final String studentName = TeamSession.formatDisplayName(activity, student.getName());

                        // رأس الابن: نقطة لون الابن + الاسم + عدد الاختبارات + المعدّل
                        LinearLayout row = new LinearLayout(activity);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setGravity(Gravity.CENTER_VERTICAL);
                        row.setPadding(ExamLayoutHelper.dp(6, activity), ExamLayoutHelper.dp(12, activity), ExamLayoutHelper.dp(6, activity), ExamLayoutHelper.dp(6, activity));
                        row.setClickable(true);
                        row.setFocusable(true);
                        // The whole header row opens this student's history. The history link
                        // above uses the same listener class with a different second argument.
                        row.setOnClickListener(new ExamHistoryClickListener(activity, student, 0));

                        View dot = new View(activity);
                        android.graphics.drawable.GradientDrawable dotBg = ViewHelper.createShape(GradientDrawable.OVAL);
                        // Fills the dot with the colour derived from the child id. The 2dp
                        // canvas-coloured stroke rings the dot, separating it from the background.
                        dotBg.setColor(ChildSessionUtils.colorForChildId(student.getChildId(), activity));
                        dotBg.setStroke(ExamLayoutHelper.dp(2, activity), activity.getColor(ResourceIds.ColorRes.canvas));
                        dot.setBackground(dotBg);
                        row.addView(dot, new LinearLayout.LayoutParams(ExamLayoutHelper.dp(20, activity), ExamLayoutHelper.dp(20, activity)));

                        TextView name = new TextView(activity);
                        SpannableStringBuilder nameHeader = new SpannableStringBuilder(studentName);
                        // SPAN_EXCLUSIVE_EXCLUSIVE stops the bold span from growing over text
                        // appended later. Only the name stays bold, and the count suffix does not.
                        nameHeader.setSpan(new StyleSpan(Typeface.BOLD), 0, nameHeader.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The count suffix appears only when there are tests. Its muted colour and
                        // 0.82 size spans run from metaStart to the new end, so they cover exactly
                        // the appended part.
                        if (!tests.isEmpty()) {
                                int metaStart = nameHeader.length();
                                nameHeader.append(" · ".concat(QuizListAdapter.QuizSectionBinder.testCountLabel(tests.size())));
                                nameHeader.setSpan(new ForegroundColorSpan(activity.getColor(ResourceIds.ColorRes.ink_muted)), metaStart, nameHeader.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                nameHeader.setSpan(new RelativeSizeSpan(0.82f), metaStart, nameHeader.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        name.setText(nameHeader);
                        name.setTextSize(13.5f);
                        name.setTextColor(activity.getColor(ResourceIds.ColorRes.ink));
                        name.setMaxLines(1);
                        // Zero width with weight 1 gives the name all the space the dot and chip
                        // leave. Together with one max line, a long name is cut instead of pushing
                        // the chip out of the row.
                        LinearLayout.LayoutParams nameLp =
                                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        nameLp.setMarginStart(ExamLayoutHelper.dp(8, activity));
                        row.addView(name, nameLp);

                        // The chip is shown only when summarize returns a non-null average.
                        // Otherwise the row ends after the name.
                        Double grade = QuizListAdapter.QuizSectionBinder.summarize(tests, false).getAverage();
                        if (grade != null) {
                                TextView chip = new TextView(activity);
                                // A pass needs 50 or more, so 50.0 gets the ok colours and 49.9
                                // gets the bad ones. The same flag picks both the text colour and
                                // the background colour.
                                boolean ok = grade >= 50;
                                chip.setText("معدّل " + QuizListAdapter.QuizSectionBinder.formatScore(grade.doubleValue()) + "%");
                                chip.setTextSize(11f);
                                chip.setTypeface(chip.getTypeface(), Typeface.BOLD);
                                chip.setGravity(Gravity.CENTER);
                                chip.setTextColor(activity.getColor(ok ? ResourceIds.ColorRes.exh_ok_text : ResourceIds.ColorRes.exh_bad_text));
                                // كبسولة بخلفية حسب الدرجة (ناجح من 50 فما فوق / راسب)
                                android.graphics.drawable.GradientDrawable chipBg = ViewHelper.setViewPadding(chip, ExamLayoutHelper.dp(9, activity), 0, ExamLayoutHelper.dp(9, activity), 0);
                                chipBg.setCornerRadius(ExamLayoutHelper.dp(10, activity));
                                chipBg.setColor(activity.getColor(ok ? ResourceIds.ColorRes.exh_ok_bg : ResourceIds.ColorRes.exh_bad_bg));
                                chip.setBackground(chipBg);
                                row.addView(chip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ExamLayoutHelper.dp(22, activity)));
                        }
                        body_.addView(row);

                        // اختبارات الابن: قائمة أفقية
                        if (!tests.isEmpty()) {
                                RecyclerView recycler = new RecyclerView(activity, null);
                                // A horizontal LinearLayoutManager lays out this student's tests
                                // in one scrollable row.
                                recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
                                // RTL direction puts the first test at the right edge, matching
                                // the right-to-left text used across this screen.
                                recycler.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                // With clipToPadding off, items can draw into the padding while
                                // scrolling. Disabling nested scrolling leaves vertical scroll
                                // gestures to the outer scroll container.
                                recycler.setClipToPadding(false);
                                recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                recycler.setNestedScrollingEnabled(false);
                                recycler.setAdapter(new QuizListAdapter(tests, false, false, 28));
                                body_.addView(recycler, new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                        // بطاقة فارغة: لا اختبارات للابن اليوم
                        TextView empty = new TextView(activity);
                        SpannableStringBuilder headline = new SpannableStringBuilder();
                        // Appending the text together with its span makes only this first line
                        // bold. The line after the newline is styled separately.
                        headline.append("لا اختبارات ل" + studentName + " اليوم", new StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        headline.append("\n");
                        int bodyStart = headline.length();
                        headline.append(studentIsFemale ? "تظهر هنا علاماتها فور إدخالها" : "تظهر هنا علاماته فور إدخالها");
                        // With a 14sp base size, the 0.8214286 factor draws the second line at
                        // about 11.5sp. The muted colour covers the same range from bodyStart to
                        // the end.
                        headline.setSpan(new RelativeSizeSpan(0.8214286f), bodyStart, headline.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        headline.setSpan(new ForegroundColorSpan(activity.getColor(ResourceIds.ColorRes.ink_muted)), bodyStart, headline.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        empty.setText(headline);
                        empty.setTextSize(14f);
                        empty.setTextColor(activity.getColor(ResourceIds.ColorRes.ink));
                        empty.setLineSpacing(ExamLayoutHelper.dp(2, activity), 1f);
                        empty.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        empty.setPaddingRelative(ExamLayoutHelper.dp(14, activity), ExamLayoutHelper.dp(14, activity), ExamLayoutHelper.dp(14, activity), ExamLayoutHelper.dp(14, activity));
                        empty.setBackgroundResource(ResourceIds.DrawableRes.bg_exh_card);
                        int iconSize = ExamLayoutHelper.dp(44, activity);
                        android.graphics.drawable.Drawable rawBadge = activity.getDrawable(ResourceIds.DrawableRes.ic_exh_calendar_check);
                        android.graphics.drawable.Drawable badgeTinted;
                        // mutate() gives this drawable its own state, so the tint does not spread
                        // to other users of the same resource. If the resource is missing,
                        // badgeTinted stays null.
                        if (rawBadge != null && (badgeTinted = rawBadge.mutate()) != null) {
                                badgeTinted.setTint(QuizListAdapter.QuizSectionBinder.getAccentColor(activity));
                        } else {
                                badgeTinted = null;
                        }
                        android.graphics.drawable.GradientDrawable badgeBg = ViewHelper.createShape(GradientDrawable.OVAL);
                        badgeBg.setColor(QuizListAdapter.QuizSectionBinder.getSoftTint(activity));
                        // A transparent ColorDrawable stands in when no icon is available, so the
                        // layer array never holds null.
                        android.graphics.drawable.Drawable fallbackBadge = (badgeTinted != null) ? badgeTinted : new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT);
                        android.graphics.drawable.LayerDrawable badgeLayers =
                                new android.graphics.drawable.LayerDrawable(new android.graphics.drawable.Drawable[]{badgeBg, fallbackBadge});
                        // Layer 0 is the 44dp soft-tinted circle. Layer 1 is the 21dp icon,
                        // centred on top of it.
                        badgeLayers.setLayerSize(0, iconSize, iconSize);
                        int iconInner = ExamLayoutHelper.dp(21, activity);
                        badgeLayers.setLayerSize(1, iconInner, iconInner);
                        badgeLayers.setLayerGravity(1, Gravity.CENTER);
                        // setCompoundDrawablesRelative uses the drawable's existing bounds rather
                        // than its intrinsic size, so without setBounds the badge would not be
                        // drawn at the intended 44dp.
                        badgeLayers.setBounds(0, 0, iconSize, iconSize);
                        empty.setCompoundDrawablesRelative(badgeLayers, null, null, null);
                        empty.setCompoundDrawablePadding(ExamLayoutHelper.dp(12, activity));
                        LinearLayout.LayoutParams emptyLp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        emptyLp.topMargin = ExamLayoutHelper.dp(2, activity);
                        body_.addView(empty, emptyLp);
                        }
                }

                // مدخل «مدرّسو الفريق» يظهر لمدير الفريق فقط
                if (TeamSession.isTeamManager(activity)) {
                        Activity activity2 = activity;
                        LinearLayout teamRow = new LinearLayout(activity2);
                        teamRow.setOrientation(LinearLayout.HORIZONTAL);
                        teamRow.setGravity(Gravity.CENTER_VERTICAL);
                        teamRow.setPaddingRelative(ExamLayoutHelper.dp(14, activity2), ExamLayoutHelper.dp(12, activity2),
                                ExamLayoutHelper.dp(12, activity2), ExamLayoutHelper.dp(12, activity2));
                        teamRow.setBackgroundResource(ResourceIds.DrawableRes.bg_exh_card);
                        teamRow.setClickable(true);
                        teamRow.setFocusable(true);
                        // Reads the theme's selectableItemBackground to use as a foreground
                        // ripple. The TypedArray must be recycled after the drawable is taken from
                        // it.
                        TypedArray attrs = activity2.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
                        Drawable clickRipple = attrs.getDrawable(0);
                        teamRow.setForeground(clickRipple);
                        attrs.recycle();

                        ImageView teamGlyph = new ImageView(activity2);
                        teamGlyph.setImageResource(ResourceIds.DrawableRes.ic_tab_reports);
                        teamGlyph.setImageTintList(ColorStateList.valueOf(
                                QuizListAdapter.QuizSectionBinder.getAccentColor(activity2)));
                        // The padding helper returns the drawable that becomes the glyph's
                        // background. Here it is made oval and filled with the soft tint, forming
                        // a 36dp circle behind the 8dp-inset icon.
                        android.graphics.drawable.GradientDrawable glyphBg = ViewHelper.setImagePadding(teamGlyph, ExamLayoutHelper.dp(8, activity2), ExamLayoutHelper.dp(8, activity2), ExamLayoutHelper.dp(8, activity2), ExamLayoutHelper.dp(8, activity2));
                        glyphBg.setShape(GradientDrawable.OVAL);
                        glyphBg.setColor(QuizListAdapter.QuizSectionBinder.getSoftTint(activity2));
                        teamGlyph.setBackground(glyphBg);
                        teamRow.addView(teamGlyph, new LinearLayout.LayoutParams(
                                ExamLayoutHelper.dp(36, activity2), ExamLayoutHelper.dp(36, activity2)));

                        TextView teamTitle = new TextView(activity2);
                        teamTitle.setText("مدرّسو الفريق");
                        teamTitle.setTextSize(14f);
                        teamTitle.setTypeface(teamTitle.getTypeface(), Typeface.BOLD);
                        teamTitle.setTextColor(activity2.getColor(ResourceIds.ColorRes.ink));
                        LinearLayout.LayoutParams teamTitleLp =
                                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        teamTitleLp.setMarginStart(ExamLayoutHelper.dp(12, activity2));
                        teamRow.addView(teamTitle, teamTitleLp);

                        ImageView chev = new ImageView(activity2);
                        chev.setImageResource(ResourceIds.DrawableRes.ic_exh_chev_left);
                        chev.setImageTintList(ColorStateList.valueOf(
                                activity2.getColor(ResourceIds.ColorRes.ink_faint)));
                        teamRow.addView(chev, new LinearLayout.LayoutParams(
                                ExamLayoutHelper.dp(16, activity2), ExamLayoutHelper.dp(16, activity2)));

                        teamRow.setOnClickListener(new ActivityClickListener(activity2, 0));

                        LinearLayout.LayoutParams teamLp =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                        // activity and activity2 refer to the same object, so the margin matches
                        // the dp values used inside the row.
                        teamLp.topMargin = ExamLayoutHelper.dp(14, activity);
                        body.addView(teamRow, teamLp);
                }
        }
}
