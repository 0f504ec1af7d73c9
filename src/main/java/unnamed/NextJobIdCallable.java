/*
 * Hands out the next id from a counter stored under next_job_scheduler_id in the WorkDatabase,
 * writing the following value back before returning.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class NextJobIdCallable implements java.util.concurrent.Callable {
    public final WorkManagerHolder holder;
    public final int maxId;

    public NextJobIdCallable(WorkManagerHolder holder, int i) {
        this.holder = holder;
        this.maxId = i;
    }

    @Override
    public final Object call() {
        WorkDatabase database = this.holder.database;
        Long q = database.l().q("next_job_scheduler_id");
        int id = 0;
        int id2 = q != null ? (int) q.longValue() : 0;
        // At Integer.MAX_VALUE the next stored value becomes 0 instead of overflowing.
        if (id2 != Integer.MAX_VALUE) {
            id = id2 + 1;
        }
        database.l().r(new SettingEntry("next_job_scheduler_id", (long) id));
        // An id outside 0 to maxId resets the stored counter to 1 and yields 0. With maxId 10, a
        // stored 5 stores 6 and returns 5, while a stored 11 stores 12, then overwrites it with 1
        // and returns 0.
        if (id2 >= 0 && id2 <= this.maxId) {
            return Integer.valueOf(id2);
        }
        database.l().r(new SettingEntry("next_job_scheduler_id", 1L));
        return 0;
    }
}
