package unnamed;

public final class TimeOrderedEntry extends TimedBuffer implements Comparable {

    public long sequence;

    @Override
    public final int compareTo(Object other) {
        TimeOrderedEntry entry = (TimeOrderedEntry) other;
        if (this.hasFlag(4) != entry.hasFlag(4)) {
            return this.hasFlag(4) ? 1 : -1;
        }
        long diff = this.timeUs - entry.timeUs;
        if (diff == 0L) {
            diff = this.sequence - entry.sequence;
            if (diff == 0L) {
                return 0;
            }
        }
        return diff > 0L ? 1 : -1;
    }

    public TimeOrderedEntry(int flags) {
        super(flags);
    }

}
