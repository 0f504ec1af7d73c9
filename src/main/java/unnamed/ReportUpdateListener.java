/*
 * Fills a ReportActivity's report screen from a network response. It writes the average and quiz
 * count, clears both subject containers, and adds one row for each subject in the activity's own
 * list. Each row's percentage comes from the response's subjects, matched by a normalized name.
 * Failures are ignored, and onSubjectsLoaded runs after all rows have been added.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilin.resalaty.ReportActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class ReportUpdateListener implements Callback {

    final ReportActivity reportActivity;

    public ReportUpdateListener(ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        // Returns without touching any view when the activity is finishing or destroyed, or the
        // HTTP status is not successful.
        if (this.reportActivity.isFinishing() || this.reportActivity.isDestroyed() || !response.raw().isSuccessful()) {
            return;
        }
        ReportDataResponse reportResponse = (ReportDataResponse) response.body();
        ReportData data = reportResponse != null ? reportResponse.getData() : null;
        TextView tvAverage = ReportActivity.getTvAverage(this.reportActivity);
        if (tvAverage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAverage");
            throw null;
        }
        // A missing body or data shows 0.0%, and an average of 75.5 shows as "75.5%".
        tvAverage.setText((data != null ? data.getAverage() : 0.0d) + "%");
        TextView tvQuizzes = ReportActivity.getTvQuizzes(this.reportActivity);
        if (tvQuizzes == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvQuizzes");
            throw null;
        }
        tvQuizzes.setText(String.valueOf(data != null ? data.getQuizzesCount() : 0));
        ViewGroup activeContainer = ReportActivity.getActiveSubjectsContainer(this.reportActivity);
        if (activeContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activeSubjectsContainer");
            throw null;
        }
        // Both containers are emptied first, so rows from an earlier response are not kept next to
        // the new ones.
        activeContainer.removeAllViews();
        ViewGroup completedContainer = ReportActivity.getCompletedSubjectsContainer(this.reportActivity);
        if (completedContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("completedSubjectsContainer");
            throw null;
        }
        completedContainer.removeAllViews();
        // Index the reported subjects by their trimmed name.
        Iterable subjects;
        Map map;
        if (data != null && (subjects = data.getSubjects()) != null) {
            // Sized for the subject count, with a floor of 16.
            int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(subjects, 10));
            map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            for (Object subject : subjects) {
                String name = ((Subject) subject).getName();
                String key;
                // The key is the text before the first " - ", trimmed, or the whole name when
                // there is no separator, so "Math - Unit 2" becomes "Math". A null name becomes
                // "". A later subject with the same key replaces the earlier one.
                if (name == null || (key = kotlin.text.StringsKt.trim((CharSequence) kotlin.text.StringsKt.substringBefore(name, " - ", name)).toString()) == null) {
                    key = "";
                }
                map.put(key, subject);
            }
        } else {
            // Used in place of the index when the response carries no subjects.
            map = EmptyStatsMarker.INSTANCE;
        }
        Iterable subjectList = ReportActivity.getSubjectList(this.reportActivity);
        ReportActivity reportActivity2 = this.reportActivity;
        for (SubjectData subjectData : (Iterable<SubjectData>) subjectList) {
            // When a subject is selected (a non-zero id), only the matching subject gets a row,
            // and entries with a null id are skipped.
            if (ReportActivity.getSelectedSubjectId(reportActivity2) != 0) {
                Integer subjectId = subjectData.getSubjectId();
                int selectedId = ReportActivity.getSelectedSubjectId(reportActivity2);
                if (subjectId == null || subjectId.intValue() != selectedId) {
                    continue;
                }
            }
            String subjectName = subjectData.getSubjectName();
            String key;
            if (subjectName == null || (key = kotlin.text.StringsKt.trim((CharSequence) kotlin.text.StringsKt.substringBefore(subjectName, " - ", subjectName)).toString()) == null) {
                key = "";
            }
            Subject subject = (Subject) map.get(key);
            // A missing subject counts as 0, and values are capped at 100, so 120 becomes 100.
            double g = Math.min(subject != null ? subject.getPercentage() : 0.0d, 100.0d);
            String status = subjectData.getStatus();
            // A null status defaults to "active", and a null name is replaced by a fixed fallback
            // label.
            if (status == null) {
                status = "active";
            }
            String subjectName2 = subjectData.getSubjectName();
            if (subjectName2 == null) {
                subjectName2 = "\u0645\u0627\u062f\u0629";
            }
            reportActivity2.addSubjectRow(subjectName2, g, status);
        }
        this.reportActivity.onSubjectsLoaded();
    }
}
