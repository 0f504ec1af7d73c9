/*
 * Room insertion adapter for WorkManager Preference rows: Room takes the SQL from createQuery and
 * fills its two placeholders through bind, once for each entity inserted.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Preference;

/**
 * Inserts WorkManager preferences (key and long value), replacing a row with the same key.
 */
public final class WorkSpecDao extends EntityInsertionAdapter<Preference> {

    public WorkSpecDao(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Preference preference) {
        // Placeholders are numbered from 1 in column order: key first, then long_value.
        statement.bindString(1, preference.getKey());
        Long value = preference.getValue();
        // A null value goes through bindNull, because bindLong takes a primitive long and unboxing
        // null would throw.
        if (value == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, value);
        }
    }
}
