package unnamed;

import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.PersonalEventStore;

import java.util.Map;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Returns a Boolean. Mode 0 matches an event id against threshold; any other mode tests the age of
 * a map entry.
 */
public final class FilterPredicate2 implements Function1 {
    public final int mode;
    public final long threshold;

    public FilterPredicate2(long threshold, int mode) {
        this.mode = mode;
        this.threshold = threshold;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                PersonalEventStore.PersonalEvent personalEvent = (PersonalEventStore.PersonalEvent) obj;
                PersonalEventStore store = PersonalEventStore.INSTANCE;
                return Boolean.valueOf(personalEvent.getId() == this.threshold);
            }
            default: {
                // The pair's second value is a time in milliseconds. With threshold 50,000,000 and
                // a stored 10,000,000, the gap of 40,000,000 exceeds 39,600,000, so the result is
                // true.
                Map.Entry entry = (Map.Entry) obj;
                ApiClient client = ApiClient.INSTANCE;
                // older than 11 hours
                return Boolean.valueOf(this.threshold - ((Number) ((Pair) entry.getValue()).getSecond()).longValue() > 39600000L);
            }
        }
    }
}
