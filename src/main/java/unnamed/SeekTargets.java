package unnamed;

/**
 * The seek points around a requested time: first at or before it, second after it (the same
 * point when only one applies).
 */
public final class SeekTargets {
    public final TimeStampedPosition first;
    public final TimeStampedPosition second;

    public SeekTargets(TimeStampedPosition point) {
        this(point, point);
    }

    public SeekTargets(TimeStampedPosition first, TimeStampedPosition second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SeekTargets other = (SeekTargets) obj;
        return first.equals(other.first) && second.equals(other.second);
    }

    @Override
    public int hashCode() {
        return 31 * first.hashCode() + second.hashCode();
    }

    @Override
    public String toString() {
        return "[" + first + (first.equals(second) ? "" : ", " + second) + "]";
    }
}
