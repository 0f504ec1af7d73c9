/*
 * Retrofit callback for a schedule request covering the range from..to. Whatever the outcome, it
 * does nothing once the fragment is inactive. Otherwise it stops the refresh spinner, sets the
 * fragment's load-failed flag, and re-renders. Only a response whose body status equals "success"
 * stores new items and the from/to range. On failure the previous items and range are left in
 * place.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvilin.resalaty.ScheduleFragment;

import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseCallback implements Callback {
    
    final String from;
    final String to;
    final ScheduleFragment scheduleFragment;

    public ResponseCallback(final ScheduleFragment scheduleFragment, final String from,
            final String to) {
        this.scheduleFragment = scheduleFragment;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onFailure(final Call call, final Throwable error) {
        // A result arriving after the fragment becomes inactive is dropped, so no UI state is
        // touched.
        if(!this.scheduleFragment.isActive()) {
            return;
        }
        // The refresh layout may be null, hence the check before stopping the spinner.
        final SwipeRefreshLayout refreshLayout = ScheduleFragment.getRefreshLayout(scheduleFragment);
        if(refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ScheduleFragment.setLoadFailed(scheduleFragment, true);
        this.scheduleFragment.renderSchedule();
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        if(!this.scheduleFragment.isActive()) {
            return;
        }
        final SwipeRefreshLayout refreshLayout = ScheduleFragment.getRefreshLayout(scheduleFragment);
        if(refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        final ScheduleResponse imetaapiresponse = (ScheduleResponse) response.body();
        List list = null;
        // A null body, which Retrofit returns for unsuccessful HTTP responses, or any status other
        // than "success" marks the load as failed.
        ScheduleFragment.setLoadFailed(scheduleFragment, !(Objects2.areEqual((imetaapiresponse != null ? imetaapiresponse.getStatus() : null), "success")));
        if(!ScheduleFragment.isLoadFailed(scheduleFragment)) {
            if(imetaapiresponse != null) {
                list = imetaapiresponse.getItems();
            }
            // A missing item list becomes EmptyList.INSTANCE, so the fragment never stores null
            // items.
            ScheduleFragment.setItems(scheduleFragment, list == null ? EmptyList.INSTANCE : list);
            ScheduleFragment.setFrom(scheduleFragment, this.from);
            ScheduleFragment.setTo(scheduleFragment, this.to);
        }
        // Render runs on both branches so the view reflects either the new items or the failed
        // flag.
        this.scheduleFragment.renderSchedule();
    }
}
