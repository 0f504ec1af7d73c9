package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * Library internal (datatransport default scheduler): stores each event, then asks the work
 * scheduler to upload its transport context.
 */
public class EventBus {
    public final EventDatabase eventStore;
    public final WorkScheduler scheduler;
    /** Warnings about unregistered backends and failed scheduling go here. */
    public static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(com.google.android.datatransport.runtime.TransportRuntime.class.getName());
    /** Backends by name; each decorates the events sent to it. */
    public com.google.android.datatransport.runtime.backends.BackendRegistry backends;
    /** Storing an event and scheduling its upload run as one critical section under this guard. */
    public com.google.android.datatransport.runtime.synchronization.SynchronizationGuard guard;

    public EventBus(EventDatabase eventStore, WorkScheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
