package unnamed;

import androidx.media3.common.Timeline;

/** What the application side knows of one playlist item: its uid and its current timeline. */
public final class SourceHolderSnapshot {
    public final Object uid;
    public Timeline timeline;

    public SourceHolderSnapshot(Object uid, Timeline timeline) {
        this.uid = uid;
        this.timeline = timeline;
    }
}
