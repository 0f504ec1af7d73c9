/*
 * Shifts a delegate PlaylistIndex in time by a fixed offset. Queries subtract the offset before
 * asking the delegate, and times from the delegate get the offset added back, while counts pass
 * through unchanged. Depending on the constructor used, register either resets this instance and
 * adds it to a pending registry reached through an ActionDispatcher4, or attaches it to a
 * SourceHost.
 */
package unnamed;

import java.util.List;

public final class OffsetTimeline extends FixedBufferBase implements PlaylistIndex {
    public PlaylistIndex delegate = null;
    public long offset = 0;
    public Object source;
    /**
     * 0 for the no-argument constructor and 1 when built with a SourceHost; register switches on
     * this value.
     */
    public final int kind;

    @Override
    public int indexForTimeUs(long timeUs) {
        PlaylistIndex delegate = this.delegate;
        // The delegate must be set first, because a null delegate makes every query throw
        // NullPointerException.
        delegate.getClass();
        // With offset 1000, a query at 5000 asks the delegate about 4000, and timeUsAt turns a
        // delegate time of 4000 back into 5000.
        return delegate.indexForTimeUs(timeUs - this.offset);
    }

    @Override
    public long timeUsAt(int index) {
        PlaylistIndex delegate = this.delegate;
        delegate.getClass();
        return delegate.timeUsAt(index) + this.offset;
    }

    @Override
    public List getItemsAt(long timeUs) {
        PlaylistIndex delegate = this.delegate;
        delegate.getClass();
        return delegate.getItemsAt(timeUs - this.offset);
    }

    @Override
    public void reset() {
        super.reset();
        // The delegate is cleared after super.reset, so a reset instance needs a new delegate
        // before any query.
        this.delegate = (PlaylistIndex) null;
    }

    @Override
    public int getCount() {
        PlaylistIndex delegate = this.delegate;
        delegate.getClass();
        return delegate.getCount();
    }

    @Override
    public void register() {
        switch (kind) {
            case 0:
                PendingRegistry pendingRegistry = (PendingRegistry) ((ActionDispatcher4) this.source).target;
                // reset runs before the add, so the registry receives this instance with no
                // delegate attached.
                reset();
                pendingRegistry.entries.add((PlaylistIndex) this);
                break;
            default:
                SourceHost sourceHost = (SourceHost) this.source;
                sourceHost.attach((PlaylistIndex) this);
                break;
        }
    }

    public OffsetTimeline(SourceHost owner) {
        super(1);
        this.kind = 1;
        this.source = owner;
    }

    public OffsetTimeline() {
        super(1);
        this.kind = 0;
    }
}
