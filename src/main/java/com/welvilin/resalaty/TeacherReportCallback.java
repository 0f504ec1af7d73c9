package com.welvilin.resalaty;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import unnamed.DailyReport;
import unnamed.DailyReportResponse;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Result of loading the daily teacher report. Stops the refresh indicator; on success shows the
 * report date (or "today") and binds the quiz section, on failure binds the section's error
 * state with a retry action.
 */
public final class TeacherReportCallback implements Callback {
    private final TeacherReportFragment owner;
    private final View rootView;
    private final TextView tvDate;
    private final int teacherId;
    private final SharedPreferences prefs;
    private final RecyclerView rvQuizzes;
    private final TextView tvQuizzesEmpty;

    public TeacherReportCallback(TeacherReportFragment owner, View rootView, TextView tvDate, int teacherId,
                                 SharedPreferences prefs, RecyclerView rvQuizzes,
                                 TextView tvQuizzesEmpty) {
        this.owner = owner;
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.teacherId = teacherId;
        this.prefs = prefs;
        this.rvQuizzes = rvQuizzes;
        this.tvQuizzesEmpty = tvQuizzesEmpty;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        // The view may already be gone when the response arrives, so nothing is touched in that
        // case.
        if (!owner.isViewAlive()) return;
        SwipeRefreshLayout sr = rootView.findViewById(ResourceIds.IdRes.swipeRefresh);
        if (sr != null) sr.setRefreshing(false);
        // Liveness is checked again before anything is bound.
        if (!owner.isViewAlive()) return;
        // An unsuccessful flag binds the section's error state with a retry action.
        boolean successful = response.raw().isSuccessful();
        if (successful) {
            DailyReportResponse apiResp = (DailyReportResponse) body;
            // A null body or any status other than "success" binds the error state, and the date
            // label keeps its previous text.
            if (apiResp != null && Intrinsics.areEqual(apiResp.getStatus(), "success")) {
                List quizzes;
                DailyReport dto = apiResp.getData();
                String date = dto != null ? dto.getDate() : null;
                // The date falls back to the word for "today" when the report or its date is
                // missing.
                tvDate.setText("تقرير يوم: " + (date != null ? date : "اليوم"));
                View rv = rootView;
                quizzes = dto != null ? dto.getQuizzes() : null;
                // A missing report passes null quizzes. The error flag is false and no retry
                // action is given.
                QuizListAdapter.Companion.bindQuizSection(rv, quizzes, true, false, null);
                return;
            }
        }
        QuizListAdapter.Companion.bindQuizSection(rootView, null, true, true,
                () -> { owner.loadDaily(teacherId, tvDate, prefs, rvQuizzes, tvQuizzesEmpty, rootView); return kotlin.Unit.INSTANCE; });
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Here the indicator stops before the liveness check, so it always stops even when nothing
        // else is bound.
        SwipeRefreshLayout sr = rootView.findViewById(ResourceIds.IdRes.swipeRefresh);
        if (sr != null) sr.setRefreshing(false);
        if (!owner.isViewAlive()) return;
        // The retry action receives the same fields this callback was built with, plus the owner.
        QuizListAdapter.Companion.bindQuizSection(rootView, null, true, true,
                () -> { owner.loadDaily(teacherId, tvDate, prefs, rvQuizzes, tvQuizzesEmpty, rootView); return kotlin.Unit.INSTANCE; });
    }
}
