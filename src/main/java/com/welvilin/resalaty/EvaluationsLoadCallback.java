/*
 * Fills ParentEvaluationsActivity's list container from a subjects reply, with one tappable card
 * per subject. Subjects whose id is null are dropped. A missing body or subjects list counts as
 * empty, and then the container shows only the activity's empty-state view. Each card is a
 * right-to-left row built in code: a weighted text column holding the subject name and an optional
 * teacher line, then a trailing arrow. Clicks are handed to ClickDispatcher with the subject.
 * Transport failures show a short message unless the activity is finishing.
 */
package com.welvilin.resalaty;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimatorValues;
import unnamed.ApiResult;
import retrofit2.Call;
import unnamed.ClickDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.text.StringsKt;
import unnamed.SubjectData;

public final class EvaluationsLoadCallback implements Callback {
    final ParentEvaluationsActivity activity;

    public EvaluationsLoadCallback(ParentEvaluationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        // Only isFinishing is checked here, unlike onResponse, which also checks isDestroyed.
        if (activity.isFinishing()) {
            return;
        }
        Snackbar instance = Snackbar.INSTANCE;
        ParentEvaluationsActivity a = activity;
        instance.getClass();
        Snackbar.makeText(a, "\u062e\u0637\u0623 \u0628\u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u062e\u0627\u062f\u0645", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // There is no isSuccessful check, because Retrofit returns a null body for error statuses
        // and that falls into the empty case below.
        ApiResult r = (ApiResult) response.body();
        List lessons;
        if (r != null) {
            Iterable subjects = r.getSubjects();
            if (subjects != null) {
                ArrayList subjectsList = new ArrayList();
                for (Object element : subjects) {
                    // Entries with a null subject id are dropped before any view is built. For
                    // example, three subjects with one null id yield two cards.
                    if (((SubjectData) element).getSubjectId() != null) {
                        subjectsList.add(element);
                    }
                }
                lessons = subjectsList;
            } else {
                lessons = CollectionsKt.emptyList();
            }
        } else {
            lessons = CollectionsKt.emptyList();
        }

        ViewGroup listContainer = ParentEvaluationsActivity.getListContainer(activity);
        if (listContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        // Cards from an earlier load are cleared first. This also detaches the empty view if it
        // sat in this container, so it can be added back without already having a parent.
        listContainer.removeAllViews();
        // With nothing to show, the container holds only the empty view, made visible, and no
        // cards are built.
        if (lessons.isEmpty()) {
            ViewGroup container2 = ParentEvaluationsActivity.getListContainer(activity);
            if (container2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                throw null;
            }
            TextView tvEmpty = ParentEvaluationsActivity.getTvEmpty(activity);
            if (tvEmpty == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvEmpty");
                throw null;
            }
            container2.addView(tvEmpty);
            TextView tvEmpty2 = ParentEvaluationsActivity.getTvEmpty(activity);
            if (tvEmpty2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvEmpty");
                throw null;
            }
            tvEmpty2.setVisibility(View.VISIBLE);
            return;
        }

        // The container is looked up again for each subject, and an unset property throws instead
        // of returning null.
        for (SubjectData as : (List<SubjectData>) lessons) {
            ViewGroup container = ParentEvaluationsActivity.getListContainer(activity);
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                throw null;
            }

            // Create card
            LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.HORIZONTAL);
            card.setGravity(Gravity.CENTER_VERTICAL);
            card.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // The drawable returned for the card, called with 16dp on each side, becomes its
            // background after getting the surface fill, 18dp corners and a stroke that is 2
            // pixels wide, not 2dp.
            GradientDrawable cardBg = AnimatorValues.setLayoutPadding(card, activity.dpToPx(16), activity.dpToPx(16), activity.dpToPx(16), activity.dpToPx(16));
            cardBg.setColor(activity.getColor(R.color.surface));
            cardBg.setCornerRadius(activity.dpToPx(18));
            cardBg.setStroke(2, activity.getColor(R.color.line));
            card.setBackground(cardBg);
            // Each card has a 12dp gap below it.
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardParams.bottomMargin = activity.dpToPx(12);
            card.setLayoutParams(cardParams);
            card.setClickable(true);
            // Click handling is handed to ClickDispatcher with the activity and this subject.
            card.setOnClickListener(new ClickDispatcher(activity, 17, as));

            LinearLayout textCol = new LinearLayout(activity);
            textCol.setOrientation(LinearLayout.VERTICAL);
            // A width of 0 with weight 1 lets the text column take all the space the arrow leaves.
            textCol.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

            TextView tvSubject = new TextView(activity);
            String subjectName = as.getSubjectName();
            // A null subject name falls back to a fixed label, so the card never shows an empty
            // title.
            if (subjectName == null) {
                subjectName = "\u0645\u0627\u062f\u0629";
            }
            tvSubject.setText(subjectName);
            tvSubject.setTextColor(activity.getColor(R.color.ink));
            tvSubject.setTextSize(16.0f);
            tvSubject.setTypeface(null, Typeface.BOLD);
            tvSubject.setGravity(Gravity.RIGHT);
            textCol.addView(tvSubject);

            String teacherName = as.getTeacherName();
            // The teacher line is added only for a non-blank name, so cards without one are a
            // single line tall.
            if (teacherName != null && !StringsKt.isBlank(teacherName)) {
                TextView tvTeacher = new TextView(activity);
                tvTeacher.setText("\u0627\u0644\u0645\u062f\u0631\u0651\u0633: " + as.getTeacherName());
                tvTeacher.setTextColor(activity.getColor(R.color.ink_muted));
                tvTeacher.setTextSize(13.0f);
                tvTeacher.setPadding(0, activity.dpToPx(3), 0, 0);
                tvTeacher.setGravity(Gravity.RIGHT);
                textCol.addView(tvTeacher);
            }
            card.addView(textCol);

            TextView tvArrow = new TextView(activity);
            tvArrow.setText("\u2039");
            tvArrow.setTextSize(22.0f);
            tvArrow.setTextColor(activity.getColor(R.color.ink_faint));
            card.addView(tvArrow);

            container.addView(card);
        }
    }
}
