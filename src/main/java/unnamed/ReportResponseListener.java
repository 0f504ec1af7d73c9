/*
 * Retrofit callback for a call whose body carries subject data for a ReportFragment. Both outcomes
 * stop the refresh spinner once the fragment's u() check passes. On a successful HTTP response,
 * the enrolled-subject list is replaced, a selected subject that is missing from the new list is
 * reset, and the fragment then rebuilds its chips, subjects, titles and report data, in that
 * order.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvilin.resalaty.ReportFragment;

import java.util.Iterator;
import java.util.List;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class ReportResponseListener implements Callback {
    final ReportFragment reportFragment;


    public ReportResponseListener(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public final void onFailure(Call pCall, Throwable t) {
        // Returns early when u() is false, leaving the spinner and the fragment untouched.
        if (!reportFragment.u()) return;
        SwipeRefreshLayout refreshControl = ReportFragment.getSwipeRefresh(reportFragment);
        // A null SwipeRefreshLayout means the Kotlin lateinit property was never set; the helper
        // throws, and throw null only satisfies the compiler.
        if (refreshControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
            throw null;
        }
        refreshControl.setRefreshing(false);
    }

    @Override
    public final void onResponse(Call pCall, Response response) {

        if (!reportFragment.u()) return;

        SwipeRefreshLayout refreshControl = ReportFragment.getSwipeRefresh(reportFragment);
        if (refreshControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
            throw null;
        }
        refreshControl.setRefreshing(false);

        // Only a 2xx raw response updates the data; any other status just stops the spinner.
        if (response.raw().isSuccessful()) {

            // The list is cleared before the body is checked, so a null body or null data leaves
            // it empty rather than holding the old entries.
            ReportFragment.getAllEnrolledSubjects(reportFragment).clear();
            ApiResult apiResult = (ApiResult) response.body();
            if (apiResult != null) {
                List subjects = apiResult.getData();
                if (subjects != null) {
                    ReportFragment.getAllEnrolledSubjects(reportFragment).addAll(subjects);
                }
            }

            // Reset subject selection if current selection is no longer in results
            if (ReportFragment.getCurrentSelectedSubjectId(reportFragment) != 0) {

                List allEnrolledSubjects = ReportFragment.getAllEnrolledSubjects(reportFragment);

                boolean noMatch;

                // An empty list counts as no match at once; otherwise the loop looks for an entry
                // whose non-null id equals the selection. Example: selection 7 with ids [3, null,
                // 7] finds a match, so the selection is kept.
                if (allEnrolledSubjects != null && allEnrolledSubjects.isEmpty()) {
                    noMatch = true;
                } else {
                    Iterator iterator = allEnrolledSubjects.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            noMatch = true;
                            break;
                        }
                        SubjectData itemData = (SubjectData) iterator.next();
                        Integer subjectId = itemData.getSubjectId();
                        int selectedId = ReportFragment.getCurrentSelectedSubjectId(this.reportFragment);
                        if (subjectId != null && subjectId == selectedId) {
                            noMatch = false;
                            break;
                        }
                    }
                }
                if (noMatch) {
                    ReportFragment.resetSubjectSelection(this.reportFragment);
                    ReportFragment.resetSubjectLabel(this.reportFragment);
                }
            }

            // These four calls run only after the list and the selection are settled, so they all
            // see the updated state.
            this.reportFragment.rebuildSubjectChips();
            this.reportFragment.updateSubjects(EmptyStatsMarker.INSTANCE);
            this.reportFragment.updateTitles();
            this.reportFragment.loadReportData();
        }
    }

}
