package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * Library internal (datatransport default scheduler): stores each event, then asks the work
 * scheduler to upload its transport context.
 */
public class EventBus {
    public final EventDatabase eventStore;
    public final WorkScheduler scheduler;

    public EventBus(EventDatabase eventStore, WorkScheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
