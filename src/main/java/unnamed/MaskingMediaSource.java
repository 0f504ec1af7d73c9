package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.MediaItem;

import android.util.Pair;

/**
 * A {@link ForwardingSource} which masks the timeline of its child source until the child source
 * has provided a real one, and holds the first period in a {@link MaskingMediaPeriod} until then.
 */
public final class MaskingMediaSource extends ForwardingSource {

  public final boolean useLazyPreparation;

  public final Period period;
  public final Timeline.Window window;

  public MaskingMediaPeriod maskingPeriod;
  public PeriodIds timeline;
  public boolean hasStartedPreparing;
  public boolean hasRealTimeline;
  public boolean hasOriginalTimeline;

  /**
   * Creates a new masking media source.
   *
   * @param mediaSource The {@link MediaSourceBase} to mask.
   * @param useLazyPreparation Whether to use lazy preparation. It only applies when the child
   *     source is a single window source.
   */
  public MaskingMediaSource(MediaSourceBase mediaSource, boolean useLazyPreparation) {
    super(mediaSource);
    // Lazy preparation applies only to a single-window child; for any other child the flag is
    // always false, so preparation starts in prepareSourceInternal.
    this.useLazyPreparation = useLazyPreparation && mediaSource.isSingleWindow();
    window = new Timeline.Window();
    period = new Period();
    // A child with its own initial timeline is used as is, with null replaced uids so period ids
    // pass through unmapped. Otherwise a one-period placeholder stands in, keyed by the masking
    // window and period uids.
    Timeline initialTimeline = mediaSource.getInitialTimeline();
    if (initialTimeline != null) {
      timeline = new PeriodIds(initialTimeline, null, null);
      hasOriginalTimeline = true;
    } else {
      MediaItem mediaItem = mediaSource.getMediaItem();
      timeline = new PeriodIds(
          new SinglePeriodTimeline(mediaItem), Timeline.Window.SINGLE_WINDOW_UID, PeriodIds.MASKING_PERIOD_UID);
    }
  }

  // Wrapping the source methods.

  @Override
  public final void prepareSourceInternal() {
    // With lazy preparation the child is prepared only when the first period is requested (see
    // createPeriod).
    if (!useLazyPreparation) {
      hasStartedPreparing = true;
      prepareChildSource(/* id= */ null, mediaSource);
    }
  }

  @Override
  public final void maybeThrowSourceInfoRefreshError() {
    // Do nothing.
  }

  @Override
  public final MaskingMediaPeriod createPeriod(
      MediaPeriodId startId, FieldWriter initials, long startPositionUs) {
    MaskingMediaPeriod mediaPeriod = new MaskingMediaPeriod(startId, initials, startPositionUs);
    // A fresh period must not already be bound to a source.
    Objects2.checkState(mediaPeriod.mediaSource == null);
    mediaPeriod.mediaSource = mediaSource;
    // Once a real timeline exists, the placeholder period uid is swapped for the child's real
    // first period uid. Before that, the period is held in maskingPeriod and created later in
    // onChildSourceInfoRefreshed.
    if (hasRealTimeline) {
      Object periodUid = startId.periodUid;
      Object newPeriodUid =
          timeline.replacedPeriodUid != null && periodUid.equals(PeriodIds.MASKING_PERIOD_UID)
              ? timeline.replacedPeriodUid
              : periodUid;
      mediaPeriod.createPeriod(startId.withPeriodUid(newPeriodUid));
    } else {
      maskingPeriod = mediaPeriod;
      if (!hasStartedPreparing) {
        hasStartedPreparing = true;
        prepareChildSource(/* id= */ null, mediaSource);
      }
    }
    return mediaPeriod;
  }

  @Override
  public final void releasePeriod(MediaPeriod mediaPeriod) {
    // Every period handed out by createPeriod is a MaskingMediaPeriod, so this cast holds for
    // periods from this source.
    MaskingMediaPeriod maskingPeriod = (MaskingMediaPeriod) mediaPeriod;
    if (maskingPeriod.period != null) {
      maskingPeriod.mediaSource.releasePeriod(maskingPeriod.period);
    }
    // Only the held period clears the field; releasing any other period leaves it set.
    if (mediaPeriod == this.maskingPeriod) {
      this.maskingPeriod = null;
    }
  }

  @Override
  public final void releaseSourceInternal() {
    // hasOriginalTimeline and the current timeline are kept, so a later prepare masks with the
    // last known timeline.
    hasRealTimeline = false;
    hasStartedPreparing = false;
    super.releaseSourceInternal();
  }

  @Override
  public final boolean canUpdateMediaItem(MediaItem mediaItem) {
    return mediaSource.canUpdateMediaItem(mediaItem);
  }

  @Override
  public final void setMediaItem(MediaItem mediaItem) {
    // Once a real timeline is known, it is rewrapped with the new item and the existing uid
    // mapping is kept; otherwise a fresh placeholder is built.
    if (hasOriginalTimeline) {
      PeriodIds timeline = this.timeline;
      this.timeline = new PeriodIds(
          new ForwardingTimeline(this.timeline.wrapped, mediaItem),
          timeline.replacedWindowUid,
          timeline.replacedPeriodUid);
    } else {
      this.timeline =
          new PeriodIds(
              new SinglePeriodTimeline(mediaItem), Timeline.Window.SINGLE_WINDOW_UID, PeriodIds.MASKING_PERIOD_UID);
    }
    mediaSource.setMediaItem(mediaItem);
  }

  /**
   * Reverse of the mapping in createPeriod: the child's real first period uid is reported as the
   * masking uid, so callers see the id they created the period with.
   */
  @Override
  public final MediaPeriodId getMediaPeriodIdForChildMediaPeriodId(
      MediaPeriodId id) {
    Object periodUid = id.periodUid;
    Object replacedPeriodUid = timeline.replacedPeriodUid;
    return id.withPeriodUid(
        replacedPeriodUid != null && replacedPeriodUid.equals(periodUid)
            ? PeriodIds.MASKING_PERIOD_UID
            : periodUid);
  }

  @Override
  public final void onChildSourceInfoRefreshed(Timeline newTimeline) {
    MediaPeriodId idForMaskingPeriodPreparation = null;
    // After the first real timeline, only the timeline is swapped. The held period's override
    // position is re-clamped to the new period duration.
    if (hasRealTimeline) {
      PeriodIds oldTimeline = timeline;
      timeline = new PeriodIds(newTimeline, oldTimeline.replacedWindowUid, oldTimeline.replacedPeriodUid);
      if (maskingPeriod != null) {
        long maskingPeriodPreparePositionUs = maskingPeriod.preparePositionOverrideUs;
        updateMaskingPeriod(maskingPeriodPreparePositionUs);
      }
    } else if (newTimeline.isEmpty()) {
      timeline =
          hasOriginalTimeline
              ? new PeriodIds(newTimeline, timeline.replacedWindowUid, timeline.replacedPeriodUid)
              : new PeriodIds(
                  newTimeline, Timeline.Window.SINGLE_WINDOW_UID, PeriodIds.MASKING_PERIOD_UID);
    } else {
      // Determine the first period and its start position. The masking period keeps its own
      // position unless it matches the default position of the masked first window.
      newTimeline.getWindow(0, window);
      long windowPositionUs = window.defaultPositionUs;
      Object oldFirstWindowUid = window.uid;
      MaskingMediaPeriod oldMaskingPeriod = maskingPeriod;
      long newWindowPositionUs;
      if (oldMaskingPeriod != null) {
        long maskingPeriodPreparePositionUs = oldMaskingPeriod.preparePositionUs;
        timeline.getPeriodByUid(oldMaskingPeriod.periodId.periodUid, period);
        long maskingPeriodPreparePositionOffsetUs =
            maskingPeriodPreparePositionUs + period.positionInWindowUs;
        timeline.fillWindow(0, window, 0);
        // A masking period prepared at the placeholder's default position follows the real
        // window's default. Any other requested position is kept.
        if (maskingPeriodPreparePositionOffsetUs == window.defaultPositionUs) {
          newWindowPositionUs = windowPositionUs;
        } else {
          newWindowPositionUs = maskingPeriodPreparePositionOffsetUs;
        }
      } else {
        newWindowPositionUs = windowPositionUs;
      }

      Pair<Object, Long> newFirstPeriodInfo =
          newTimeline.getPeriodPositionUs(window, period, 0, newWindowPositionUs);
      Object newFirstPeriodUid = newFirstPeriodInfo.first;
      long newFirstPeriodPositionInFirstWindowUs = newFirstPeriodInfo.second;
      timeline =
          hasOriginalTimeline
              ? new PeriodIds(newTimeline, timeline.replacedWindowUid, timeline.replacedPeriodUid)
              : new PeriodIds(
                  newTimeline, oldFirstWindowUid, newFirstPeriodUid);
      // If we have a masking period, make sure that it has the correct position so that the child
      // source is prepared again with the new start position.
      MaskingMediaPeriod maskingPeriod = this.maskingPeriod;
      if (maskingPeriod != null && updateMaskingPeriod(newFirstPeriodPositionInFirstWindowUs)) {
        MediaPeriodId periodId = maskingPeriod.periodId;
        Object newPeriodUid = periodId.periodUid;
        if (this.timeline.replacedPeriodUid != null && newPeriodUid.equals(PeriodIds.MASKING_PERIOD_UID)) {
          newPeriodUid = this.timeline.replacedPeriodUid;
        }
        idForMaskingPeriodPreparation = periodId.withPeriodUid(newPeriodUid);
      }
    }
    // Flags are set before refreshSourceInfo, so if that call leads to createPeriod, it takes the
    // real-timeline branch.
    hasOriginalTimeline = true;
    hasRealTimeline = true;
    refreshSourceInfo(timeline);
    // The held period is created only after the new timeline has been published.
    if (idForMaskingPeriodPreparation != null) {
      MaskingMediaPeriod pendingPeriod = maskingPeriod;
      pendingPeriod.getClass();
      pendingPeriod.createPeriod(idForMaskingPeriodPreparation);
    }
  }

  /**
   * Updates masking period to point to the new start position.
   *
   * @param newStartPositionUs The new start position.
   * @return Whether the masking period could be updated.
   */
  public final boolean updateMaskingPeriod(long newStartPositionUs) {
    MaskingMediaPeriod p = maskingPeriod;
    MediaPeriodId periodId = p.periodId;
    // The period is no longer in the timeline, so the position is left unchanged.
    int periodIndex = this.timeline.getIndexOfPeriod(periodId.periodUid);
    if (periodIndex == -1) {
      return false;
    }
    PeriodIds timeline = this.timeline;
    long preparePositionUs =
        newStartPositionUs;
    Period period = this.period;
    timeline.getPeriod(
        periodIndex, period, /* setIds= */ false
    );
    long periodDurationUs = period.durationUs;
    // A set duration caps the position just inside the period. With duration 10_000_000 and a
    // request of 12_000_000, the result is 9_999_999. With duration 0 it is 0.
    if (periodDurationUs != -9223372036854775807L && preparePositionUs >= periodDurationUs) {
      // Ensure masking period position is prior to the end of the period.
      preparePositionUs = Math.max(0, periodDurationUs - 1);
    }
    p.preparePositionOverrideUs = preparePositionUs;
    return true;
  }
}
