/*
 * Stands in for a MediaPeriod until the real one is created from mediaSource. prepare stores the
 * callback and prepares the wrapped period if one exists. createPeriod builds the period and, if
 * prepare was already called, prepares it at once, so the two calls may come in either order.
 * mediaSource must be set before createPeriod. The wrapped period reports back to this object,
 * which passes each result on to the stored callback as itself. Most other calls assume the period
 * exists. Only continueLoading, isLoading and maybeThrowPrepareError handle its absence.
 */
package unnamed;

public final class MaskingMediaPeriod implements MediaPeriod, ResultCallback7 {
	public final MediaPeriodId periodId;
	public final FieldWriter allocator;
	public final long preparePositionUs;
	public MediaSourceBase mediaSource;
	public MediaPeriod period;
	public ResultCallback7 callback;
	/**
	 * An override for the prepare position. The sentinel value set in the constructor means none
	 * is set, and then preparePositionUs is used.
	 */
	public long preparePositionOverrideUs;

	public MaskingMediaPeriod(MediaPeriodId mediaPeriodId, FieldWriter allocator, long durationUs) {
		this.periodId = mediaPeriodId;
		this.allocator = allocator;
		this.preparePositionUs = durationUs;
		preparePositionOverrideUs = -9223372036854775807L;
	}

	@Override
	public final void prepare(ResultCallback7 callback, long position) {
		this.callback = callback;
		if (period != null) {
			long preparePositionUs = preparePositionOverrideUs;
			period.prepare(this, preparePositionUs != -9223372036854775807L ? preparePositionUs : this.preparePositionUs);
		}
	}

	public final void createPeriod(MediaPeriodId id) {
		long j = preparePositionOverrideUs;
		if (j == -9223372036854775807L) {
			j = preparePositionUs;
		}
		MediaSourceBase mediaSourceBase = mediaSource;
		// Throws NullPointerException if mediaSource was never assigned.
		mediaSourceBase.getClass();
		MediaPeriod createPeriod = mediaSourceBase.createPeriod(id, allocator, j);
		this.period = createPeriod;
		// Preparing here covers the case where prepare ran before the period existed.
		if (callback != null) {
			createPeriod.prepare(this, j);
		}
	}

	@Override
	public final void maybeThrowPrepareError() {
		MediaPeriod mediaPeriod = period;
		if (mediaPeriod != null) {
			mediaPeriod.maybeThrowPrepareError();
			return;
		}
		// Before a period exists, errors from refreshing the source's info are surfaced instead.
		MediaSourceBase mediaSourceBase = mediaSource;
		if (mediaSourceBase != null) {
			mediaSourceBase.maybeThrowSourceInfoRefreshError();
		}
	}

	@Override
	public final void onResult(MediaPeriod player) {
		ResultCallback7 callback = this.callback;
		int i = Util.sdkInt;
		callback.onResult(this);
	}

	@Override
	public final void onFailure(SequenceableLoader playerWrapper) {
		MediaPeriod mediaPeriod = (MediaPeriod) playerWrapper;
		ResultCallback7 callback = this.callback;
		int i = Util.sdkInt;
		callback.onFailure(this);
	}

	@Override
	public final TrackGroupArray getTrackGroups() {
		MediaPeriod mediaPeriod = period;
		int i = Util.sdkInt;
		return mediaPeriod.getTrackGroups();
	}

	@Override
	public final long selectTracks(Layoutable[] variants, boolean[] checkInInitialPosition, SizedSource[] seekMap, boolean[] isSpeedChanged, long maxResumePositionUs) {
		long j = preparePositionOverrideUs;
		// The override replaces the position only when the caller still passes the original
		// prepare position. For example, with preparePositionUs 0 and an override of 5000000, a
		// request for 0 becomes 5000000, but a request for 3000000 is kept.
		if (j != -9223372036854775807L && maxResumePositionUs == preparePositionUs) {
			maxResumePositionUs = j;
		}
		// Cleared on every call, so an override applies to at most one track selection.
		preparePositionOverrideUs = -9223372036854775807L;
		MediaPeriod mediaPeriod = period;
		int i = Util.sdkInt;
		return mediaPeriod.selectTracks(variants, checkInInitialPosition, seekMap, isSpeedChanged, maxResumePositionUs);
	}

	@Override
	public final long readDiscontinuity() {
		MediaPeriod mediaPeriod = period;
		int i = Util.sdkInt;
		return mediaPeriod.readDiscontinuity();
	}

	@Override
	public final long getBufferedPositionUs() {
		SequenceableLoader playerWrapper = period;
		int i = Util.sdkInt;
		return playerWrapper.getBufferedPositionUs();
	}

	@Override
	public final long seekToUs(long durationUs) {
		MediaPeriod mediaPeriod = period;
		int i = Util.sdkInt;
		return mediaPeriod.seekToUs(durationUs);
	}

	@Override
	public final boolean continueLoading(LoadingInfo loadingInfo) {
		SequenceableLoader loader = period;
		// Returns false instead of failing while no period has been created.
		return loader != null && loader.continueLoading(loadingInfo);
	}

	@Override
	public final boolean isLoading() {
		SequenceableLoader loader = period;
		return loader != null && loader.isLoading();
	}

	@Override
	public final long getNextLoadPositionUs() {
		SequenceableLoader playerWrapper = period;
		int i = Util.sdkInt;
		return playerWrapper.getNextLoadPositionUs();
	}

	@Override
	public final void reevaluateBuffer(long durationUs) {
		SequenceableLoader playerWrapper = period;
		int i = Util.sdkInt;
		playerWrapper.reevaluateBuffer(durationUs);
	}

	@Override
	public final void discardBuffer(long durationUs) {
		MediaPeriod mediaPeriod = period;
		int i = Util.sdkInt;
		mediaPeriod.discardBuffer(durationUs);
	}

	@Override
	public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
		MediaPeriod mediaPeriod = period;
		int i = Util.sdkInt;
		return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
	}
}
