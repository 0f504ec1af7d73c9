package unnamed;

import androidx.media3.exoplayer.source.ClippingMediaPeriod;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

/**
 * One entry of the period queue: the media period (possibly clipped) of a source, its info, its
 * offset in renderer time, its track selections and the next holder in the queue.
 */
public final class PeriodHolder {
    public final MediaPeriod mediaPeriod;
    public final MediaSource mediaSource;
    public final Object uid;
    public PeriodInfo info;
    public PeriodHolder next;
    public long rendererPositionOffsetUs;
    public ExoTrackSelection[] selections = new ExoTrackSelection[0];

    public PeriodHolder(MediaSource mediaSource, MediaPeriod mediaPeriod, PeriodInfo info, long rendererPositionOffsetUs) {
        this.mediaSource = mediaSource;
        this.mediaPeriod = mediaPeriod;
        this.info = info;
        this.uid = info.id.periodUid;
        this.rendererPositionOffsetUs = rendererPositionOffsetUs;
    }

    /** Disables the selections and hands the period back to its source. */
    public void release() {
        disableTrackSelections();
        if (mediaPeriod instanceof ClippingMediaPeriod) {
            mediaSource.releasePeriod(((ClippingMediaPeriod) mediaPeriod).mediaPeriod);
        } else {
            mediaSource.releasePeriod(mediaPeriod);
        }
    }

    public void disableTrackSelections() {
        for (ExoTrackSelection selection : selections) {
            if (selection != null) {
                selection.disable();
            }
        }
    }

    public void enableTrackSelections() {
        for (ExoTrackSelection selection : selections) {
            if (selection != null) {
                selection.enable();
            }
        }
    }

    /** Moves a clipped period's end to the info's end position (end of source when unset). */
    public void updateClipping() {
        if (mediaPeriod instanceof ClippingMediaPeriod) {
            long endPositionUs = info.endPositionUs == -9223372036854775807L ? Long.MIN_VALUE : info.endPositionUs;
            ((ClippingMediaPeriod) mediaPeriod).updateClipping(0L, endPositionUs);
        }
    }
}
