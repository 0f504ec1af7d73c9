package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.welvilin.resalaty.CalendarFragment;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class DateFilterCallback implements Callback {
    final String date;
    final fs1 callback;
    final CalendarFragment fragment;

    public DateFilterCallback(fs1 callback, CalendarFragment calendarFragment, String str) {
        this.fragment = calendarFragment;
        this.callback = callback;
        this.date = str;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Responses arriving after the fragment stops being active are dropped.
        if (this.fragment.isActive()) {
            fs1 callback = this.callback;
            Iterable iterable = (List) response.body();
            // A missing body is replaced by hb1.c.
            if (iterable == null) {
                iterable = hb1.c;
            }
            String str = this.date;
            ArrayList arrayList = new ArrayList();
            // Entries without a start date count as being on the requested date.
            for (Object obj : iterable) {
                String startDate = ((ScheduleData) obj).getStartDate();
                if (startDate == null) {
                    startDate = str;
                }
                if (kc5.c0(startDate, str, false)) {
                    arrayList.add(obj);
                }
            }
            // Matching entries are sorted by OrderComparator before delivery.
            callback.b(vi0.X0(arrayList, new OrderComparator()));
        }
    }
}
