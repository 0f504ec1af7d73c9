package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the event store's database; the schema (onCreate / onUpgrade) belongs to the concrete
 * helper. The store asks it for the writable database and closes it when the store is closed.
 */
public abstract class ThreadHolder extends SQLiteOpenHelper {
    public ThreadHolder(Context context, String databaseName, int schemaVersion) {
        super(context, databaseName, null, schemaVersion);
    }
}
