/*
 * Runs a primary request and a fallback request under one shared lock and reports the pair to an
 * optional parent as a single request. For each child, 3 is reported as cleared, 1 as running and
 * 4 as complete; pause stores 2 and failure stores 5. The fallback may set its image only until
 * the primary completes, and a primary success clears an unfinished fallback. primary and fallback
 * are not assigned here, and begin, clear, pause and isActive dereference them unchecked.
 */
package unnamed;

public final class ThumbnailCoordinator implements FallbackRequestParent, FallbackRequest {
    public final Object lock;
    public final FallbackRequestParent parent;
    public volatile LeafRequest primary;
    public volatile FallbackRequest fallback;
    public int state;
    public int fallbackState;
    public boolean restarting;

    public ThumbnailCoordinator(Object lock, FallbackRequestParent parent) {
        this.state = 3;
        this.fallbackState = 3;
        this.lock = lock;
        this.parent = parent;
    }

    @Override
    public final boolean isActive() {
        boolean isActive;
        synchronized (this.lock) {
            isActive = this.fallback.isActive() || this.primary.isActive();
        }
        return isActive;
    }

    @Override
    public final boolean canNotifyStatusChanged(FallbackRequest request) {
        boolean result;
        synchronized (this.lock) {
            FallbackRequestParent parent = this.parent;
            // Only the primary may notify, and only when the parent agrees or is absent and
            // neither child is active.
            result = (parent == null || parent.canNotifyStatusChanged(this)) && request.equals(this.primary) && !isActive();
        }
        return result;
    }

    @Override
    public final boolean canSetImage(FallbackRequest request) {
        boolean result;
        synchronized (this.lock) {
            FallbackRequestParent parent = this.parent;
            // The fallback may set its image while the primary's state is not 4; once the primary
            // completes, only the primary passes.
            result = (parent == null || parent.canSetImage(this)) && (request.equals(this.primary) || this.state != 4);
        }
        return result;
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            this.restarting = false;
            this.state = 3;
            this.fallbackState = 3;
            this.fallback.clear();
            this.primary.clear();
        }
    }

    @Override
    public final boolean canNotifyCleared(FallbackRequest request) {
        boolean result;
        synchronized (this.lock) {
            FallbackRequestParent parent = this.parent;
            // Only the primary may notify a clear, and not while it is paused in state 2.
            result = (parent == null || parent.canNotifyCleared(this)) && request.equals(this.primary) && this.state != 2;
        }
        return result;
    }

    @Override
    public final boolean isEquivalentTo(FallbackRequest request) {
        // Compares the children pairwise without taking the lock; a null child matches only a null
        // child.
        if (!(request instanceof ThumbnailCoordinator)) {
            return false;
        }
        ThumbnailCoordinator other = (ThumbnailCoordinator) request;
        LeafRequest primary = this.primary;
        if (primary == null) {
            if (other.primary != null) {
                return false;
            }
        } else if (!primary.isEquivalentTo(other.primary)) {
            return false;
        }
        FallbackRequest fallback = this.fallback;
        FallbackRequest otherFallback = other.fallback;
        if (fallback == null) {
            if (otherFallback != null) {
                return false;
            }
        } else if (!fallback.isEquivalentTo(otherFallback)) {
            return false;
        }
        return true;
    }

    @Override
    public final void onRequestSuccess(FallbackRequest request) {
        synchronized (this.lock) {
            // Any request other than the fallback counts as the primary here, while
            // onRequestFailed tests against the primary instead.
            if (!request.equals(this.fallback)) {
                this.state = 4;
                FallbackRequestParent parent = this.parent;
                if (parent != null) {
                    parent.onRequestSuccess(this);
                }
                // An unfinished fallback is cleared once the primary succeeds.
                if (!HashUtils.isComplete(this.fallbackState)) {
                    this.fallback.clear();
                }
                return;
            }
            // A fallback success only records state 4; the parent is not told.
            this.fallbackState = 4;
        }
    }

    @Override
    public final boolean isCleared() {
        boolean result;
        synchronized (this.lock) {
            result = this.state == 3;
        }
        return result;
    }

    @Override
    public final FallbackRequestParent getRoot() {
        FallbackRequestParent root;
        synchronized (this.lock) {
            FallbackRequestParent parent = this.parent;
            // Walks up to the topmost parent, or to this coordinator when there is none.
            root = parent != null ? parent.getRoot() : this;
        }
        return root;
    }

    @Override
    public final void onRequestFailed(FallbackRequest request) {
        synchronized (this.lock) {
            if (!request.equals(this.primary)) {
                // A fallback failure is recorded without telling the parent; only a primary
                // failure propagates.
                this.fallbackState = 5;
                return;
            }
            this.state = 5;
            FallbackRequestParent parent = this.parent;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            this.restarting = true;
            try {
                // From a fresh 3 and 3, both children start, fallback first. A second begin after
                // the primary completed skips the fallback but, since 4 is not 1, starts the
                // primary again.
                if (!(this.state == 4 || this.fallbackState == 1)) {
                    this.fallbackState = 1;
                    this.fallback.begin();
                }
                // If clear runs reentrantly during fallback.begin, restarting becomes false and
                // the primary is not started.
                if (this.restarting && this.state != 1) {
                    this.state = 1;
                    this.primary.begin();
                }
            } finally {
                // Reset even when a child throws, so the flag is true only while begin runs.
                this.restarting = false;
            }
        }
    }

    @Override
    public final boolean isRunning() {
        boolean result;
        synchronized (this.lock) {
            result = this.state == 1;
        }
        return result;
    }

    @Override
    public final boolean isComplete() {
        boolean result;
        synchronized (this.lock) {
            result = this.state == 4;
        }
        return result;
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Each child whose state the HashUtils.isComplete check does not report as done is
            // moved to state 2 and paused.
            if (!HashUtils.isComplete(this.fallbackState)) {
                this.fallbackState = 2;
                this.fallback.pause();
            }
            if (!HashUtils.isComplete(this.state)) {
                this.state = 2;
                this.primary.pause();
            }
        }
    }
}
