/*
 * Abstract callbacks for reporting list changes: a start signal, a change to one item at an index
 * with a data object and a count, inserted and removed ranges, and a move between two indices.
 */
package unnamed;

public abstract class AbstractCallbackHandler {

    public abstract void onStart();

    public abstract void onItemChanged(int index, Object data, int count);

    public abstract void onRangeInserted(int start, int count);

    public abstract void onRangeRemoved(int start, int count);

    public abstract void onRangeMoved(int fromIndex, int toIndex);
}
