/*
 * Holds a fixed row and column count with five SparseArray tables that the constructor creates
 * empty, plus a cursor and a render state that the constructor leaves null.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseRegistry {
    public final SparseArray bindings;
    public final int columnCount;
    public Cursor2 cursor;
    public final SparseArray flags;
    public final SparseArray listeners;
    public final int rowCount;
    public RenderState renderState;
    public final SparseArray sessions;
    public final SparseArray timestamps;

    public SparseRegistry(int i, int i2) {
        this.rowCount = i;
        this.columnCount = i2;
        this.listeners = new SparseArray();
        this.sessions = new SparseArray();
        this.timestamps = new SparseArray();
        this.bindings = new SparseArray();
        this.flags = new SparseArray();
    }
}
