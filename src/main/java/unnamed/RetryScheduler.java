package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * Library internal (datatransport uploader): uploads the stored events of one transport context.
 * The event store doubles as the guard its database work runs under; a failed or offline attempt
 * is handed back to the work scheduler as the next attempt.
 */
public final class RetryScheduler {
    public final Object context;
    public final Object store;
    public final Object guard;
    public final Object workScheduler;
    private final Uploader uploader;

    public RetryScheduler(Context context, ClosableResource store, WorkScheduler workScheduler, Uploader uploader) {
        this.context = context;
        this.store = store;
        this.guard = store;
        this.workScheduler = workScheduler;
        this.uploader = uploader;
    }

    /** Sends the pending events of transportContext now (attempt number attempt). */
    public Object send(TransportContext transportContext, int attempt) {
        return uploader.logAndUpdateState(toRuntime(transportContext), attempt);
    }

    /** Asks the work scheduler to run attempt later for transportContext. */
    public void schedule(TransportContext transportContext, int attempt, boolean force) {
        ((WorkScheduler) workScheduler).schedule(toRuntime(transportContext), attempt, force);
    }

    private static com.google.android.datatransport.runtime.TransportContext toRuntime(TransportContext context) {
        return com.google.android.datatransport.runtime.TransportContext.builder()
                .setBackendName(context.a).setExtras(context.b).setPriority(context.c).build();
    }
}
