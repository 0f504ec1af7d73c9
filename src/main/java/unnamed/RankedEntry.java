package unnamed;

/**
 * An entry with a rank; SwitchComparator kind 1 orders entries by ascending rank.
 */
public final class RankedEntry {
    public final int rank;

    public RankedEntry(int rank) {
        this.rank = rank;
    }
}
