package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class CancelByTagTask extends CancelTask {
    public final WorkManagerInstance impl;
    public final String tag;
    public final boolean reschedule;

    public CancelByTagTask(WorkManagerInstance impl, String tag, boolean reschedule) {
        this.impl = impl;
        this.tag = tag;
        this.reschedule = reschedule;
    }

    @Override
    public final void run() {
        WorkManagerInstance impl = this.impl;
        WorkDatabase workDatabase = impl.workDatabase;
        // All cancellations for the tag commit together, or roll back if any one of them throws.
        workDatabase.beginTransaction();
        try {
            String tag = this.tag;
            // If no work carries the tag, the loop is skipped and the empty transaction still
            // commits.
            ArrayList ids = workDatabase.t().h(tag);

            for (Object next : ids) {
                String workSpecId = (String) next;
                CancelTask.cancel(impl, workSpecId);
            }
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // Runs only after a normal commit; an exception in the loop skips rescheduling.
        if (this.reschedule) {
            WorkScheduling.schedule(impl.configuration, impl.workDatabase, impl.schedulers);
        }
    }
}
