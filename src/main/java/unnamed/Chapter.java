package unnamed;

/**
 * One chapter of the video player: its start second t and its title. VideoPlayerActivity keeps them
 * sorted by t and saves them as {"t", "title"} in the video meta.
 */
public final class Chapter {
    private final int t;
    private final String title;

    public Chapter(int t, String title) {
        this.t = t;
        this.title = title;
    }

    public final int getT() {
        return this.t;
    }

    public final String getTitle() {
        return this.title;
    }
}
