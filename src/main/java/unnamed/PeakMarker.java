package unnamed;

/**
 * A stretch of the video the teacher marked as important: start second s, end second e and a level
 * of 1 to 3. Saved as {"s", "e", "level"} in the video meta.
 */
public final class PeakMarker {
    private final int s;
    private final int e;
    private final int level;

    public PeakMarker(int s, int e, int level) {
        this.s = s;
        this.e = e;
        this.level = level;
    }

    public final int getS() {
        return this.s;
    }

    public final int getE() {
        return this.e;
    }

    public final int getLevel() {
        return this.level;
    }
}
