package unnamed;

public final class IndexedTimestamp {
    public final int index;
    public final long timestamp;

    public IndexedTimestamp(long j, int i) {
        this.index = i;
        this.timestamp = j;
    }
}
