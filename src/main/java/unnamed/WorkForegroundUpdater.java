/*
 * Holds a task runner, a ConstraintController2 and the WorkSpecQuery taken from the WorkDatabase.
 * The static block formats a "WMFgUpdater" tag once, at class load.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkForegroundUpdater {

    public final TaskRunner taskExecutor;
    public final ConstraintController2 notifier;
    public final WorkSpecQuery workSpecDao;

    static {
        ResourceTagFormatter.formatTag("WMFgUpdater");
    }

    public WorkForegroundUpdater(WorkDatabase workDatabase, TaskRunner taskExecutor, ConstraintController2 notifier) {
        this.taskExecutor = taskExecutor;
        this.notifier = notifier;
        // The database's t() result is kept as the WorkSpecQuery.
        this.workSpecDao = workDatabase.t();
    }
}
