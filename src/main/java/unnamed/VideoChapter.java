package unnamed;

/**
 * One chapter of VideoMeta: its start second t and its title (VideoPlayerActivity.applyMeta reads them).
 */
public final class VideoChapter {

    private int t;
    private String title;

    public final int getT() {
        return this.t;
    }

    public final String getTitle() {
        return this.title;
    }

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
