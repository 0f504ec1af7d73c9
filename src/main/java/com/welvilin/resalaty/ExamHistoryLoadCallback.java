/*
 * Applies the outcome of one ExamHistoryActivity load, identified by the seq number captured when
 * the request was made. Each outcome first stops if the activity is gone or getLoadSeq has moved
 * to a newer load. It then removes the pending timeout runnable from the activity's handler so the
 * timeout cannot later overwrite this result. A successful response hands sorted quizzes to
 * setQuizItems, while an HTTP or transport failure sets ERROR and calls renderState.
 */
package com.welvilin.resalaty;

import java.util.List;

import retrofit2.Call;
import kotlin.comparisons.ComparisonsKt;
import kotlin.collections.CollectionsKt;
import unnamed.DailyReport;
import unnamed.DailyReportResponse;
import unnamed.FormatterFunction;
import retrofit2.Response;
import retrofit2.Callback;

/** Response callback for the ExamHistoryActivity load; results of a superseded load are ignored. */
public final class ExamHistoryLoadCallback implements Callback<DailyReportResponse> {
    final ExamHistoryActivity activity;
    final int seq;

    public ExamHistoryLoadCallback(int seq, ExamHistoryActivity activity) {
        this.activity = activity;
        this.seq = seq;
    }

    @Override
    public void onResponse(Call<DailyReportResponse> call, Response<DailyReportResponse> response) {
        DailyReportResponse body = response.body();
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Ignore responses that belong to a superseded load.
        if (seq != ExamHistoryActivity.getLoadSeq(activity)) return;
        // Cancelled only after the stale check, so a superseded response cannot cancel the timeout
        // of the load that replaced it.
        ExamHistoryActivity.getHandler(activity).removeCallbacks(ExamHistoryActivity.getTimeoutRunnable(activity));

        DailyReport report = body != null ? body.getData() : null;
        // A successful HTTP code with a null body still counts as an error.
        if (response.raw().isSuccessful() && body != null) {
            // The gender label is derived once, from the report date via isFemale; later loads
            // keep the first value.
            if (!ExamHistoryActivity.isGenderSet(activity)) {
                ExamHistoryActivity.setGenderLabel(activity, QuizListAdapter.QuizSectionBinder.isFemale(activity, report != null ? report.getDate() : null));
            }
            List raw = report != null ? report.getQuizzes() : null;
            // Sorted by the first key with ties broken by the second; a null list becomes empty,
            // so setQuizItems always gets a list.
            List items = raw != null
                    ? CollectionsKt.sortedWith(raw, ComparisonsKt.compareBy(new FormatterFunction(20), new FormatterFunction(21)))
                    : CollectionsKt.emptyList();
            activity.setQuizItems(items);
        } else {
            activity.setLoadState(ExamHistoryActivity.LoadState.ERROR);
            activity.renderState();
        }
    }

    @Override
    public void onFailure(Call<DailyReportResponse> call, Throwable t) {
        // Ignore stale failures from a superseded load.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (seq != ExamHistoryActivity.getLoadSeq(activity)) return;
        ExamHistoryActivity.getHandler(activity).removeCallbacks(ExamHistoryActivity.getTimeoutRunnable(activity));
        activity.setLoadState(ExamHistoryActivity.LoadState.ERROR);
        activity.renderState();
    }
}
