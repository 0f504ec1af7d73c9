package unnamed;

import androidx.media3.common.MediaItem;

/**
 * One media item of an export with its edit settings (Media3 Transformer's EditedMediaItem role):
 * the item, its duration in microseconds and the frame rate its images are shown at.
 */
public final class FeatureEntry {
    public final MediaItem media;
    public final long duration;
    public final int rate;

    public FeatureEntry(MediaItem media, long duration, int rate) {
        this.media = media;
        this.duration = duration;
        this.rate = rate;
    }
}
