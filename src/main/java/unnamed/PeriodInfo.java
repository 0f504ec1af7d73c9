/*
 * Holds one queued media period's details as an immutable value; the constructor copies all nine
 * fields. copyWithRequestedContentPositionUs is the only way to derive a changed copy, and equals
 * and hashCode let two infos be compared field by field.
 */
package unnamed;

/**
 * What the player knows about one queued media period: its id, start position, requested
 * content position, end position of clipped content, duration (-9223372036854775807L when
 * unknown), and whether it is followed by a transition in the same stream and is the last in its
 * period, window or timeline.
 */
public final class PeriodInfo {
    public final MediaPeriodId id;
    public final long startPositionUs;
    public final long requestedContentPositionUs;
    public final long endPositionUs;
    public final long durationUs;
    public final boolean isFollowedByTransitionToSameStream;
    public final boolean isLastInPeriod;
    public final boolean isLastInWindow;
    public final boolean isFinal;

    public PeriodInfo(MediaPeriodId id, long startPositionUs, long requestedContentPositionUs, long endPositionUs,
            long durationUs, boolean isFollowedByTransitionToSameStream, boolean isLastInPeriod,
            boolean isLastInWindow, boolean isFinal) {
        this.id = id;
        this.startPositionUs = startPositionUs;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.endPositionUs = endPositionUs;
        this.durationUs = durationUs;
        this.isFollowedByTransitionToSameStream = isFollowedByTransitionToSameStream;
        this.isLastInPeriod = isLastInPeriod;
        this.isLastInWindow = isLastInWindow;
        this.isFinal = isFinal;
    }

    /** The same info with another requested content position; this one when unchanged. */
    public PeriodInfo copyWithRequestedContentPositionUs(long requestedContentPositionUs) {
        // Returning the same instance when the value matches lets callers compare by identity to
        // see whether anything changed; any other value builds a new info with the remaining eight
        // fields carried over.
        return requestedContentPositionUs == this.requestedContentPositionUs
                ? this
                : new PeriodInfo(id, startPositionUs, requestedContentPositionUs, endPositionUs, durationUs,
                        isFollowedByTransitionToSameStream, isLastInPeriod, isLastInWindow, isFinal);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact class must match, and obj is checked for null before getClass is called on it.
        if (obj == null || getClass() != obj.getClass()) return false;
        PeriodInfo that = (PeriodInfo) obj;
        // All nine fields must match. The id goes through Objects.equals, so two null ids count as
        // equal.
        return startPositionUs == that.startPositionUs
                && requestedContentPositionUs == that.requestedContentPositionUs
                && endPositionUs == that.endPositionUs
                && durationUs == that.durationUs
                && isFollowedByTransitionToSameStream == that.isFollowedByTransitionToSameStream
                && isLastInPeriod == that.isLastInPeriod
                && isLastInWindow == that.isLastInWindow
                && isFinal == that.isFinal
                && java.util.Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Every field that equals compares feeds the hash, so equal infos always hash alike.
        int result = 17;
        result = 31 * result + id.hashCode();
        // Each long is cast to int, which keeps only its low 32 bits. For example, the unknown
        // duration -9223372036854775807L is 0x8000000000000001, so it contributes 1.
        result = 31 * result + (int) startPositionUs;
        result = 31 * result + (int) requestedContentPositionUs;
        result = 31 * result + (int) endPositionUs;
        result = 31 * result + (int) durationUs;
        result = 31 * result + (isFollowedByTransitionToSameStream ? 1 : 0);
        result = 31 * result + (isLastInPeriod ? 1 : 0);
        result = 31 * result + (isLastInWindow ? 1 : 0);
        return 31 * result + (isFinal ? 1 : 0);
    }
}
