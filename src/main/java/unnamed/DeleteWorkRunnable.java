/*
 * Deletes the work identified by workId inside a transaction on the manager's WorkDatabase. After
 * that transaction has ended, it calls sx4.a with the manager's b, c and e fields.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public final class DeleteWorkRunnable extends o90 {
    public final ad6 workManager;
    public final UUID workId;

    public DeleteWorkRunnable(ad6 workManager, UUID workId) {
        super();
        this.workManager = workManager;
        this.workId = workId;
    }

    @Override
    public final void b() {
        ad6 workManager = this.workManager;
        WorkDatabase workDatabase = workManager.c;
        workDatabase.c();
        try {
            o90.a(workManager, this.workId.toString());
            // o() is reached only when o90.a returns normally. k() sits in finally, so it runs on
            // both the normal and the throwing path.
            workDatabase.o();
        } finally {
            workDatabase.k();
        }
        sx4.a(workManager.b, workManager.c, workManager.e);
    }
}
