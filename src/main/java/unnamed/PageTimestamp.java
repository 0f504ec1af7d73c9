/*
 * Immutable page number paired with start and end millisecond values; the constructor takes them
 * in the order start, page, end.
 */
package unnamed;

public final class PageTimestamp {
    public final int page;
    public final long startMillis;
    public final long endMillis;

    public PageTimestamp(long startMillis, int page, long endMillis) {
        this.page = page;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
