package unnamed;

import androidx.media3.common.MediaItem;

import android.net.Uri;

/**
 * A source that does nothing and cannot create periods; it only reports a placeholder item.
 */
public final class MediaSourceStub extends MediaSourceBase {
    public static final MediaItem PLACEHOLDER_MEDIA_ITEM = new MediaItem.Builder().setUri(Uri.EMPTY).build();

    @Override
    public MediaPeriod createPeriod(MediaPeriodId mediaPeriodId, FieldWriter mediaAllocator, long startPosition) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MediaItem getMediaItem() {
        return PLACEHOLDER_MEDIA_ITEM;
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() {
        // Do nothing.
    }

    @Override
    public void prepareSourceInternal(TransferListener transferListener) {
        // Do nothing.
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        // Do nothing.
    }

    @Override
    public void releaseSourceInternal() {
        // Do nothing.
    }
}
