/*
 * Retrofit callback that keeps only the schedule entries on one date and hands them, sorted with
 * OrderComparator, to a function given by the caller. Nothing is delivered once the fragment is
 * inactive. Failures are ignored, so on a failed call the function is never called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import com.welvilin.resalaty.CalendarFragment;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class DateFilterCallback implements Callback {
    final String date;
    final Function1 callback;
    final CalendarFragment fragment;

    public DateFilterCallback(Function1 callback, CalendarFragment calendarFragment, String date) {
        this.fragment = calendarFragment;
        this.callback = callback;
        this.date = date;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Responses that arrive after the fragment stopped being active are dropped without
        // calling the function.
        if (this.fragment.isActive()) {
            Iterable iterable = (List) response.body();
            // A missing body is replaced by an empty list.
            if (iterable == null) {
                iterable = CollectionsKt.emptyList();
            }
            ArrayList matching = new ArrayList();
            // Entries without a start date count as being on the requested date.
            for (Object item : iterable) {
                String startDate = ((ScheduleData) item).getStartDate();
                if (startDate == null) {
                    startDate = this.date;
                }
                // The comparison is case-sensitive because ignoreCase is false, so only exactly
                // equal date strings match.
                if (StringsKt.equals(startDate, this.date, false)) {
                    matching.add(item);
                }
            }
            // The function gets a new sorted list, which is empty when nothing matched or the body
            // was missing.
            this.callback.invoke(CollectionsKt.sortedWith(matching, new OrderComparator()));
        }
    }
}
