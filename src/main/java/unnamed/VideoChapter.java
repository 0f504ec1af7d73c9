package unnamed;

/**
 * One chapter of VideoMeta. No caller reads a field yet, so none is mapped.
 */
public final class VideoChapter {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoChapter)) {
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
        return "VideoChapter()";
    }
}
