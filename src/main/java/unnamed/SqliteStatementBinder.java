/*
 * Adapts an Android SQLite program to the statement binding contract and passes each bind and the
 * close straight through to it. Indexes are passed unchanged, and SQLite counts parameters from 1.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteStatementBinder implements StatementBinding {
    public final SQLiteProgram statement;

    public SqliteStatementBinder(SQLiteProgram statement) {
        this.statement = statement;
    }

    @Override
    public final void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public final void close() {
        statement.close();
    }

    @Override
    public final void bindString(int index, String value) {
        // A null string fails here with NullPointerException; bindNull is the way to bind SQL
        // NULL.
        value.getClass();
        statement.bindString(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    /**
     * The contract puts the value before the index for this method only, so the two are swapped
     * back here.
     */
    @Override
    public final void bindLong(long value, int index) {
        statement.bindLong(index, value);
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }
}
