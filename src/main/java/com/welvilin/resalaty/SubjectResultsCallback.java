/*
 * Collects per-subject progress replies from requests that run in parallel. Each callback stores
 * an aggregate for its subject in the shared results map and decrements the shared remaining
 * counter. Whichever reply brings the counter to zero passes the full subject list and map to the
 * fragment for a reload. Failures are stored as an aggregate built from an empty student list, so
 * every request still counts down.
 */
package com.welvilin.resalaty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StudentsProgressResponse;
import unnamed.SubjectData;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores one subject's aggregate; once every subject has answered, hands
 * all aggregates to the fragment.
 */
public final class SubjectResultsCallback implements Callback {
    final Map<Integer, SubjectPerformanceFragment.SubjectAggregate> results;
    final List<SubjectData> subjects;
    /**
     * Shared across all callbacks of one load; it must start at the number of requests for the
     * reload to fire exactly once.
     */
    final AtomicInteger remaining;
    final SubjectPerformanceFragment fragment;
    final SubjectData subject;
    final int subjectId;

    public SubjectResultsCallback(Map<Integer, SubjectPerformanceFragment.SubjectAggregate> results,
                             int subjectId, SubjectPerformanceFragment SubjectPerformanceFragment,
                             SubjectData subjectData, AtomicInteger remaining,
                             ArrayList<SubjectData> subjects) {
        this.results     = results;
        this.subjectId   = subjectId;
        this.fragment    = SubjectPerformanceFragment;
        this.subject     = subjectData;
        this.remaining   = remaining;
        this.subjects    = subjects;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // A failed request counts as an empty result so the countdown
        // still reaches zero.
        results.put(subjectId, SubjectPerformanceFragment.buildAggregate(subject, CollectionsKt.emptyList()));
        if (remaining.decrementAndGet() == 0) fragment.reloadOnUiThread(subjects, results);
    }

    @Override
    public final void onResponse(Call call, Response resp) {
        StudentsProgressResponse b = (StudentsProgressResponse) resp.body();
        // A null body or a null student list is treated as no students.
        List students = b != null && b.getStudents() != null
                ? b.getStudents()
                : CollectionsKt.emptyList();
        // The entry is stored before the decrement, so the callback that reaches zero sees every
        // subject's result in the map.
        results.put(subjectId, SubjectPerformanceFragment.buildAggregate(subject, students));
        if (remaining.decrementAndGet() == 0) fragment.reloadOnUiThread(subjects, results);
    }
}
