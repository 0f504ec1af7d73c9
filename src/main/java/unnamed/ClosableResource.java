package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.SystemClock;

import java.io.Closeable;

/**
 * The persisted event store of the transport runtime. Work on its database runs inside
 * runCritical, as one transaction; close() closes the database.
 */
public final class ClosableResource implements Closeable {
    public final Object wallClock;
    public final Object uptimeClock;
    public final EventStoreConfig config;
    public final ThreadHolder schemaManager;
    public final Supplier packageName;

    public ClosableResource(Object wallClock, Object uptimeClock, EventStoreConfig config,
            ThreadHolder schemaManager, Supplier packageName) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.schemaManager = schemaManager;
        this.packageName = packageName;
    }

    /**
     * Runs the section in one transaction and returns its result. While the database is locked by
     * another connection, opening it is retried for up to the config's enter timeout; after that
     * the section is not run and WrappedRuntimeException is thrown.
     */
    public Object runCritical(Recordable section) {
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            Object result = section.call();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes, in one transaction, the stored events older than the config's clean-up age. */
    public int cleanUp() {
        String cutoff = String.valueOf(System.currentTimeMillis() - this.config.eventCleanUpAge);
        return (Integer) runCritical(() -> openDatabase().delete("events", "timestamp_ms < ?", new String[]{cutoff}));
    }

    private SQLiteDatabase openDatabase() {
        long start = SystemClock.elapsedRealtime();
        while (true) {
            try {
                return this.schemaManager.getWritableDatabase();
            } catch (SQLiteDatabaseLockedException e) {
                if (SystemClock.elapsedRealtime() >= start + this.config.criticalSectionEnterTimeoutMs) {
                    throw new WrappedRuntimeException("Timed out while trying to open db.", e);
                }
                SystemClock.sleep(50);
            }
        }
    }

    @Override
    public void close() {
        this.schemaManager.close();
    }
}
