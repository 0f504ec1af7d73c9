/*
 * One object serves three callbacks that share a long value and a context object. Depending on the
 * call, it stores the long for a transport context in SQLite, writes it with a player state id
 * into a remote result, or submits a one-item media list with it.
 */
package unnamed;

import androidx.media3.common.MediaItem;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

/**
 * What backendContext holds depends on the method called. apply casts it to TransportContext,
 * onResult to PlayerState, and createTask to MediaItem.
 */
public final class TransportContextStore implements RemoteResultCallback, StateListener2, Provider2 {
    public final long nextRequestMs;
    public final Object backendContext;

    public TransportContextStore(long nextRequestMs, TransportContext backendContext) {
        this.nextRequestMs = nextRequestMs;
        this.backendContext = backendContext;
    }

    public TransportContextStore(long nextRequestMs, Object backendContext) {
        this.backendContext = backendContext;
        this.nextRequestMs = nextRequestMs;
    }

    @Override
    public final Object apply(Object obj) {
        String[] args = new String[2];
        TransportContext context = (TransportContext) this.backendContext;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(this.nextRequestMs));
        String backendName = args[0] = context.name;
        Priority priority = context.priority;
        args[1] = String.valueOf(PriorityMapper.map(priority));
        // Upsert: the row keyed by backend name and mapped priority is updated first. Only when no
        // row matched are the key columns added and a new row inserted, so a second call for the
        // same key updates instead of inserting again.
        if (database.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", args) < 1) {
            contentValues.put("backend_name", backendName);
            contentValues.put("priority", Integer.valueOf(PriorityMapper.map(priority)));
            database.insert("transport_contexts", null, contentValues);
            return null;
        }
        return null;
    }

    @Override
    public final void onResult(RemoteResult result, int index) throws RemoteException {
        PlayerState playerState = (PlayerState) this.backendContext;
        result.writeValue(playerState.id, index, this.nextRequestMs);
    }

    @Override
    public final Object apply(MediaSessionCore core, CommandRequest request, int index) {
        // The list is built from the single stored MediaItem, and 0 and nextRequestMs are passed
        // as the last two arguments.
        return core.submit(request, ListFactory.of((MediaItem) this.backendContext), 0, this.nextRequestMs);
    }
}
