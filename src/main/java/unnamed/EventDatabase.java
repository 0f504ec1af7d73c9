/*
 * Wraps the datatransport SQLite helper with the store's limits, clock and app namespace, and
 * gives the transaction helpers that the store's tasks build on. runInTransaction frames any
 * Storable work. recordDroppedEvent keeps a tally of dropped events per log source and reason in
 * log_event_dropped. findTransportContextId maps a TransportContext to its transport_contexts row.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;

import javax.inject.Provider;

/**
 * Library internal (datatransport SQLite event store): the event database with its limits,
 * clock and app namespace. Inserts, loads and metrics run as MultiTask kinds 13, 14 and 15.
 */
public class EventDatabase {
    /** The encoding used when a stored row names none. */
    public static final Encoding DEFAULT_TRANSPORT_NAME = Encoding.of("proto");

    private final SQLiteOpenHelper helper;
    public final DatabaseLimits limits;
    public final Clock clock;
    public final Provider<String> appNamespace;

    public EventDatabase(SQLiteOpenHelper helper, DatabaseLimits limits, Clock clock, Provider<String> appNamespace) {
        this.helper = helper;
        this.limits = limits;
        this.clock = clock;
        this.appNamespace = appNamespace;
    }

    /**
     * Every database access here goes through this call. SQLiteOpenHelper opens the database on
     * first use and may create or upgrade it then.
     */
    public SQLiteDatabase writableDatabase() {
        return helper.getWritableDatabase();
    }

    /** Runs work in one transaction and returns its result. */
    public Object runInTransaction(Storable work) {
        SQLiteDatabase db = writableDatabase();
        db.beginTransaction();
        try {
            Object result = work.applyToDatabase(db);
            // The transaction is marked successful only after work returns. If applyToDatabase
            // throws, endTransaction in the finally block rolls everything back and the exception
            // reaches the caller.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Adds count to the dropped-event tally of one log source and reason. */
    public void recordDroppedEvent(long count, LogEventDropped.Reason reason, String logSource) {
        SQLiteDatabase db = writableDatabase();
        // Query arguments are strings, so the reason's number is passed as text.
        String[] key = {logSource, Integer.toString(reason.getNumber())};
        // Android's beginTransaction is exclusive, so the existence check and the update or insert
        // below act as one step. Example: a tally of 3 for this source and reason, plus a count of
        // 2, becomes 5; with no row yet, a new row starts at 2.
        db.beginTransaction();
        try {
            boolean exists;
            Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key);
            try {
                exists = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
            if (exists) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[]{count, logSource, reason.getNumber()});
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.getNumber());
                values.put("events_dropped_count", count);
                db.insert("log_event_dropped", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The transport_contexts row id of a context (name, priority and extras), or null. */
    public static Long findTransportContextId(SQLiteDatabase db, TransportContext context) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(context.getBackendName());
        args.add(String.valueOf(PriorityMapping.toInt(context.getPriority())));
        // SQL's = never matches NULL, so absent extras need "is null". Present extras are compared
        // in Base64 DEFAULT form and match only rows stored in that same form. Example: a context
        // with no extras gives "backend_name = ? and priority = ? and extras is null" with two
        // arguments.
        if (context.getExtras() != null) {
            selection.append(" and extras = ?");
            args.add(Base64.encodeToString(context.getExtras(), Base64.DEFAULT));
        } else {
            selection.append(" and extras is null");
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection.toString(),
                args.toArray(new String[0]), null, null, null);
        try {
            // Only the first matching row's id is returned; no matching row gives null.
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }
}
