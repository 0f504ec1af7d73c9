/*
 * A handle to one entry in a RingBuffer, recorded with its absolute index, value and listener.
 * Disposing the handle clears the slot and compacts the buffer, but only while the entry is still
 * there. All of this runs under the buffer's monitor, so it cannot race with other code that locks
 * the same buffer.
 */
package unnamed;

public final class CacheEntryHandle implements Disposable {
    public final RingBuffer cache;
    public final long index;
    public final Object value;
    public final Listener listener;

    public CacheEntryHandle(RingBuffer ringBuffer, long index, Object value, Listener listener) {
        this.cache = ringBuffer;
        this.index = index;
        this.value = value;
        this.listener = listener;
    }

    @Override // unnamed.Disposable
    public final void dispose() {
        RingBuffer ringBuffer = this.cache;
        synchronized (ringBuffer) {
            long index = this.index;
            // Indexes below head() have already left the buffer, so there is nothing to clear.
            if (index >= ringBuffer.head()) {
                Object[] slots = ringBuffer.slots;
                slots.getClass();
                // The mask maps the absolute index to a slot. For example, 13 & (8 - 1) = 5 for an
                // 8-slot array, which only works when the length is a power of two. If the slot
                // now holds a different object, it has been reused and must not be cleared.
                if (slots[((int) index) & (slots.length - 1)] != this) {
                    return;
                }
                SlotArrays.setSlot(slots, index, SlotArrays.EMPTY_SLOT);
                ringBuffer.compact();
            }
        }
    }
}
