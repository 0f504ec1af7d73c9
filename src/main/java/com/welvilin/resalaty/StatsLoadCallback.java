/*
 * Retrofit callback that turns a report stats response into updates on a ReportFragment, reading
 * and writing the fragment's views and cached state through its static accessors. It keeps the
 * subject selection that was active when the request was made. Responses for a detached fragment,
 * an outdated selection or an unsuccessful HTTP status are dropped. A missing body or data is
 * treated as zeros and nulls, so the screen is still refreshed.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import unnamed.EmptyStatsMarker;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import unnamed.ReportData;
import unnamed.ReportDataResponse;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.Subject;

/**
 * Listener for the report stats request. Fills the report screen when the response
 * is successful and still belongs to the currently selected subject.
 */
public final class StatsLoadCallback implements Callback {

    /**
     * Fragment whose views and state are updated; also checked to see whether it is still added.
     */
    final ReportFragment reportFragment;
    /**
     * Subject selection this request was made for, compared with the fragment's current selection
     * when the response arrives.
     */
    final int selection;

    public StatsLoadCallback(ReportFragment reportFragment, int selection) {
        this.reportFragment = reportFragment;
        this.selection = selection;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Checked first: after detachment the fragment's views may be gone, and a response for a
        // subject the user has since left would overwrite the newer subject's data.
        if (!reportFragment.isAdded()) return;
        if (selection != ReportFragment.getCurrentSelectedSubjectId(reportFragment)) return;

        if (!response.raw().isSuccessful()) return;

        if (ReportFragment.getLineChart(reportFragment) != null) ReportFragment.getLineChart(reportFragment).fitScreen();
        if (ReportFragment.getBarChart(reportFragment) != null) ReportFragment.getBarChart(reportFragment).fitScreen();

        ReportDataResponse body = (ReportDataResponse) response.body();
        ReportData report = null;
        if (body != null) report = body.getData();
        
        // With no body or data the average falls back to 0.0, and every later field uses 0, null
        // or a placeholder, so numbers from a previous subject are replaced.
        final double avg = report != null ? report.getAverage() : 0.0;

        reportFragment.animateAverage(avg);

        final TextView tvLabel = ReportFragment.getTvHeaderLabel(reportFragment);
        if (tvLabel != null) {
            tvLabel.setText("المعدّل العام · " + ReportFragment.getCurrentSelectedSubjectLabel(reportFragment));
        }
        final TextView tvSub = ReportFragment.getTvHeaderSub(reportFragment);
        if (tvSub != null) {
            tvSub.setText(reportFragment.performanceLabel(avg, report));
            // The performance line is set either way but shown only when the report has at least
            // one quiz.
            tvSub.setVisibility(report != null && report.getQuizzesCount() > 0 ? View.VISIBLE : View.GONE);
        }

        // Cache invalidation, the stored average and last report, the share button and the poster
        // are handled only for selection 0; other selections update the visible views alone.
        if (selection == 0) {
            ReportFragment.invalidateCache(ReportFragment.getStudentId(reportFragment));
            ReportFragment.setCachedAverage(avg);
            ReportFragment.setLastReport(reportFragment, report);
            final View btnShareAchieve = ReportFragment.getBtnShareAchieve(reportFragment);
            final int displayRank = report != null ? report.getRank() : 0;
            // The share button appears for ranks 1 to 10; rank 0 from a missing report hides it.
            if (btnShareAchieve != null) btnShareAchieve.setVisibility((displayRank >= 1 && displayRank <= 10) ? View.VISIBLE : View.GONE);
            reportFragment.generatePosterIfNeeded();
        }

        ReportFragment.getTvQuizzes(reportFragment).setText(String.valueOf(report != null ? report.getQuizzesCount() : 0));
        final int rank = report != null ? report.getRank() : 0;
        final int classSize = report != null ? report.getClassSize() : 0;
        // Rank 3 in a class of 28 shows "3 / 28"; rank 0 shows a dash.
        ReportFragment.getTvRank(reportFragment).setText(rank > 0 ? (rank + " / " + classSize) : "—");
        final double hours = report != null ? report.getTotalStudyHours() : 0.0;
        // Whole hours print without decimals, others round to one place: 4.0 gives "4", and 2.46
        // gives round(24.6) / 10.0 = "2.5".
        ReportFragment.getTvHours(reportFragment).setText(hours % 1 == 0 ? String.valueOf((int) hours) : String.valueOf(Math.round(hours * 10.0) / 10.0));

        reportFragment.updateLineChart(report != null ? report.getTimeline() : null);
        reportFragment.updateBarChart(report != null ? report.getComparison() : null);

        final List<Subject> subjects = report != null ? report.getSubjects() : null;
        final Map<String, Subject> subjectMap;
        if (subjects != null) {
            // The Kotlin helpers size the map for the list length so it need not grow; the
            // capacity is then floored at 16.
            final int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(subjects, 10));
            final LinkedHashMap<String, Subject> destination = new LinkedHashMap<String, Subject>(capacity < 16 ? 16 : capacity);
            for (Subject item : subjects) {
                // Keys are cleaned subject names. If two subjects clean to the same name, only the
                // later one is kept, and iteration order follows the report.
                destination.put(ReportFragment.cleanSubjectName(item.getName()), item);
            }
            subjectMap = destination;
        } else {
            // Without a subject list, the three views below receive the shared EmptyStatsMarker
            // map instead of null.
            subjectMap = EmptyStatsMarker.INSTANCE;
        }

        reportFragment.updateRadar(subjectMap);
        reportFragment.updateSubjects(subjectMap);
        reportFragment.updateAttention(subjectMap);
    }

    @Override
    public void onFailure(Call call, Throwable error) {}

}
