package unnamed;

/**
 * One peak of VideoMeta: start second s, end second e and level (VideoPlayerActivity.applyMeta reads them).
 */
public final class VideoPeak {

    private int s;
    private int e;
    private int level;

    public final int getS() {
        return this.s;
    }

    public final int getE() {
        return this.e;
    }

    public final int getLevel() {
        return this.level;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoPeak)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "VideoPeak()";
    }
}
