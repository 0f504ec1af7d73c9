/*
 * Cancels every id the DAO returns for tag inside one database transaction. It can then ask the
 * schedulers to schedule again once that transaction has ended.
 */
package unnamed;

import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import java.util.List;
import java.util.UUID;

/** WorkManager's cancel-by-tag job: cancels every unfinished work carrying tag, then optionally reschedules. */
public final class CancelByTagTask implements Runnable {
    public final WorkManagerImpl impl;
    public final String tag;
    public final boolean reschedule;

    public CancelByTagTask(WorkManagerImpl impl, String tag, boolean reschedule) {
        this.impl = impl;
        this.tag = tag;
        this.reschedule = reschedule;
    }

    @Override
    public final void run() {
        WorkManagerImpl impl = this.impl;
        WorkDatabase workDatabase = impl.getWorkDatabase();
        // All cancellations commit together. If any of them throws before
        // setTransactionSuccessful, the finally block ends the transaction without marking it
        // successful.
        workDatabase.beginTransaction();
        try {
            String tag = this.tag;
            List ids = workDatabase.workSpecDao().getUnfinishedWorkWithTag(tag);

            for (Object next : ids) {
                String workSpecId = (String) next;
                // UUID.fromString throws on a malformed id. Each cancellation runs synchronously
                // on this thread.
                CancelWorkRunnable.forId(UUID.fromString(workSpecId), impl).run();
            }
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // Runs after endTransaction, so scheduling sees the finished cancellations.
        if (this.reschedule) {
            Schedulers.schedule(impl.getConfiguration(), impl.getWorkDatabase(), impl.getSchedulers());
        }
    }
}
