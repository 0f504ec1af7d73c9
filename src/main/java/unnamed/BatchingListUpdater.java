/*
 * Coalesces range notifications before forwarding them to the RecyclerView.Adapter held in
 * callbackHolder.delegate. queueRange keeps one pending range with op 3 and widens it while new
 * ranges overlap or touch it; any other range first flushes through dispatchPending, which
 * forwards the pending op and resets it to 0. dispatchChange always flushes first, so calls reach
 * the adapter in the order they were made.
 */
package unnamed;

public final class BatchingListUpdater {
    public final Asn1OutputStream callbackHolder;
    public int pendingOp = 0;
    public int pendingPosition = -1;
    public int pendingCount = -1;

    public BatchingListUpdater(Asn1OutputStream callback) {
        this.callbackHolder = callback;
    }

    public final void dispatchPending() {
        androidx.recyclerview.widget.RecyclerView.Adapter callback = (androidx.recyclerview.widget.RecyclerView.Adapter) this.callbackHolder.delegate;
        int i = this.pendingOp;
        if (i == 0) {
            return;
        }
        if (i != 1) {
            if (i == 2) {
                callback.o(this.pendingPosition, this.pendingCount);
            } else if (i == 3) {
                callback.m(this.pendingPosition, this.pendingCount, null);
            }
        } else {
            callback.n(this.pendingPosition, this.pendingCount);
        }
        this.pendingOp = 0;
    }

    public final void dispatchChange(int i, int i2) {
        dispatchPending();
        ((androidx.recyclerview.widget.RecyclerView.Adapter) this.callbackHolder.delegate).k(i, i2);
    }

    public final void queueRange(int i, int i2) {
        int i4 = this.pendingOp;
        if (i4 == 3) {
            // Merge with the pending range when the two overlap or touch
            int i3 = this.pendingPosition + this.pendingCount;
            // Example: a pending range at 5 with count 3 ends at 8, and queueRange(8, 2) touches
            // it, giving position 5 and count max(8, 10) - 5 = 5.
            if (i <= i3 && i + i2 >= this.pendingPosition) {
                this.pendingPosition = Math.min(i, this.pendingPosition);
                this.pendingCount = Math.max(i3, i + i2) - this.pendingPosition;
                return;
            }
        }
        dispatchPending();
        this.pendingPosition = i;
        this.pendingCount = i2;
        this.pendingOp = 3;
    }
}
