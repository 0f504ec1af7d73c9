/*
 * Keeps the linked chain of media periods for a media3 player and works out which period, ad or
 * content piece comes next in a Timeline, including server-side inserted ads. The chain is a
 * singly linked list of PeriodHolder nodes that starts at playingInfo; readingInfo and loadingInfo
 * point into it, and length counts its nodes. The info methods all share the period and window
 * scratch objects, so each call overwrites their contents and calls must not overlap. Every change
 * to the chain ends in notifyQueueUpdate, which posts the queued ids and the reading id to the
 * handler.
 */
package unnamed;

import androidx.media3.common.Timeline;

import android.util.Pair;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/** Holds the queue of playing, reading and loading periods.
 */
public final class PeriodQueue {

    public final AnalyticsCollector analyticsCollector;
    public final androidx.media3.common.util.HandlerWrapper handler;
    public final ActionDispatcher4 analyticsListener;
    /**
     * A scratch Period filled by each Timeline lookup; a value read from it holds only until the
     * next lookup.
     */
    public final Timeline.Period period;

    /**
     * Searched by getPreparedPeriodOffset to reuse a window sequence number for a uid that is not
     * in the chain.
     */
    public ArrayList periods;
    public final Timeline.Window window;
    public int repeatMode;
    public boolean shuffleModeEnabled;
    /**
     * Node count of the chain from playingInfo; dequeue and removeAfter decrement it, and clear
     * resets it to 0.
     */
    public int length;
    /**
     * Head of the chain; each holder links to the one after it through next.
     */
    public PeriodHolder playingInfo;
    public PeriodHolder readingInfo;
    /**
     * removeAfter makes this holder the point where the chain is cut.
     */
    public PeriodHolder loadingInfo;
    /**
     * The uid and sequence number of the last front period taken off; a later period in the same
     * window reuses this number in resolveMediaPeriodIdForAds.
     */
    public Object oldFrontPeriodUid;
    /**
     * Next unused window sequence number; each new allocation takes the value and adds one.
     */
    public long nextPeriodUid;
    public long oldFrontPeriodOffset;


    public PeriodQueue(
            AnalyticsCollector analyticsCollector, androidx.media3.common.util.HandlerWrapper handler, ActionDispatcher4 analyticsListener) {
        this.analyticsCollector = analyticsCollector;
        this.handler = handler;
        this.analyticsListener = analyticsListener;
        period = new Timeline.Period();
        window = new Timeline.Window();
        periods = new ArrayList<>();
    }


    /**
     * Resolves the specified timeline position to a {@link MediaPeriodId}. Periods inside the window that
     * consist only of server-side inserted ads are skipped first.
     */
    public static MediaPeriodId resolveAdjustedPosition(
            Timeline timeline,
            Object nowPeriodUid,
            long position,
            long windowSequenceNumber,
            Timeline.Window window,
            Timeline.Period period) {
        // Fills period for the starting uid and window for its window, so the loop can stop at the
        // window's last period index.
        timeline.getPeriodByUid(nowPeriodUid, period);
        timeline.getWindow(period.windowIndex, window);
        int nowIndex = timeline.getIndexOfPeriod(nowPeriodUid);
        Object newPeriodUid = nowPeriodUid;

        // Step forward while the period is fully covered by server-side inserted ads,
        // but never past the last period of the window.
        while (true) {
            int adGroupCount = period.getAdGroupCount();
            if (adGroupCount == 0) {
                break;
            }
            // A lone live postroll placeholder, or a first remaining group that is not server-side
            // inserted, keeps the current period.
            if (adGroupCount == 1 && period.isLivePostrollPlaceholder(0)
                    || !period.isServerSideInsertedAdGroup(period.getRemovedAdGroupCount())) {
                break;
            }
            long adDurationSumUs = 0L;
            // If position 0 already falls in an ad group, the current period is kept.
            if (period.getAdGroupIndexForPositionUs(0L) != -1) {
                break;
            }
            // With a known duration, the period is kept when its duration is larger than the
            // summed content resume offsets of its groups, with a trailing live postroll
            // placeholder left out of the sum; for example, a 10s period with offsets of 4s and 6s
            // sums to 10s, so the walk moves on. A zero duration skips this test.
            if (period.durationUs != 0L) {
                int lastAdGroupIndex = adGroupCount - (period.isLivePostrollPlaceholder(adGroupCount - 1) ? 2 : 1);
                for (int i = 0; i <= lastAdGroupIndex; i++) {
                    adDurationSumUs += period.getContentResumeOffsetUs(i);
                }
                if (period.durationUs > adDurationSumUs) {
                    break;
                }
            }
            // Stops once the index passes the window's last period.
            if (nowIndex > window.lastPeriodIndex) {
                break;
            }
            // Loads the period at nowIndex with ids and takes its uid as the candidate; getClass
            // throws if that uid is null. The loop's checks then apply to the period just loaded.
            timeline.getPeriod(nowIndex, period, true);
            newPeriodUid = period.uid;
            newPeriodUid.getClass();
            nowIndex++;
        }
        timeline.getPeriodByUid(newPeriodUid, period);
        // Outside any ad group this yields a content id that carries the next ad group index, or
        // -1; inside a group it yields an ad id for the first ad still to play.
        int adGroupIndex = period.getAdGroupIndexForPositionUs(position);
        if (adGroupIndex == -1) {
            int nextAdGroupIndex = period.getAdGroupIndexAfterPositionUs(position);
            return new MediaPeriodId(newPeriodUid, windowSequenceNumber, nextAdGroupIndex);
        }
        int adIndexInAdGroup = period.getFirstAdIndexToPlay(adGroupIndex);
        return new MediaPeriodId(newPeriodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber);
    }

    /**
     * Takes the playing head off, releases it, and returns the new head, or null if the chain was
     * already empty.
     */
    public final PeriodHolder dequeue() {
        PeriodHolder deq = playingInfo;
        if (deq == null) {
            return null;
        }
        // If the reading holder is the one being removed, reading moves on with the chain.
        if (deq == readingInfo) {
            readingInfo = deq.next;
        }
        deq.release();
        length--;
        // When the chain empties, loadingInfo is cleared and the removed node's uid and sequence
        // number are kept, so the next period from that window keeps its number.
        if (length == 0) {
            loadingInfo = null;
            oldFrontPeriodUid = deq.uid;
            oldFrontPeriodOffset = deq.info.id.windowSequenceNumber;
        }
        playingInfo = playingInfo.next;
        notifyQueueUpdate();
        return playingInfo;
    }

    public final void clear() {
        if (length == 0) {
            return;
        }
        PeriodHolder front = playingInfo;
        // A nonzero length implies a head; this throws if the two disagree.
        Intrinsics.checkNotNull(front);
        oldFrontPeriodUid = front.uid;
        oldFrontPeriodOffset = front.info.id.windowSequenceNumber;
        // next is read after release, so release must leave the link in place.
        while (front != null) {
            front.release();
            front = front.next;
        }
        playingInfo = null;
        loadingInfo = null;
        readingInfo = null;
        length = 0;
        notifyQueueUpdate();
    }

    /**
     * Finds the info for the period after the given holder's period in timeline order, following
     * repeat and shuffle modes; returns null when there is none.
     */
    public final PeriodInfo resolveUpdatedPeriodInfo(Timeline timeline, PeriodHolder extendedPreviousPeriodHolder, long nowPeriodPosition) {
        PeriodInfo extendedPreviousInfo = extendedPreviousPeriodHolder.info;
        MediaPeriodId id = extendedPreviousInfo.id;
        long contentPosition = extendedPreviousInfo.requestedContentPositionUs;

        int periodIndex = timeline.getIndexOfPeriod(id.periodUid);
        int nextPeriodIndex =
                timeline.getNextPeriodIndex(periodIndex, period, window, repeatMode, shuffleModeEnabled);
        // -1 means no next period under the current repeat and shuffle modes, so the queue cannot
        // be extended.
        if (nextPeriodIndex == -1) {
            return null;
        }
        // setIds true, so period.uid is filled for the next period.
        int windowIndex = timeline.getPeriod(nextPeriodIndex, period, true).windowIndex;
        Object nextPeriodUid = period.uid;
        nextPeriodUid.getClass();
        long windowSequenceNumber = id.windowSequenceNumber;
        long newContentPosition = 0L;
        long nowPeriodPositionUs;
        if (timeline.getWindow(windowIndex, window, 0L).firstPeriodIndex == nextPeriodIndex) {
            // The next period starts a new window, so playback begins at the window's default position.
            Pair defaultPosition =
                    timeline.getPeriodPositionUs(
                            window,
                            period,
                            windowIndex,
                            -9223372036854775807L,
                            Math.max(0L, nowPeriodPosition));
            // If the window's default position cannot be resolved, no info can be given yet.
            if (defaultPosition == null) {
                return null;
            }
            nextPeriodUid = defaultPosition.first;
            nowPeriodPositionUs = (Long) defaultPosition.second;
            PeriodHolder nextPeriodHolder = extendedPreviousPeriodHolder.next;
            // Reuses the sequence number of an already queued follower with the same uid; if there
            // is none, the number of a prepared period is used, and failing that a fresh one comes
            // from the counter. For example, with the counter at 7 and no match, the result is 7
            // and the counter becomes 8.
            if (nextPeriodHolder != null && nextPeriodHolder.uid.equals(nextPeriodUid)) {
                windowSequenceNumber = nextPeriodHolder.info.id.windowSequenceNumber;
            } else {
                windowSequenceNumber = getPreparedPeriodOffset(nextPeriodUid);
                if (windowSequenceNumber == -1L) {
                    windowSequenceNumber = this.nextPeriodUid;
                    this.nextPeriodUid = 1L + windowSequenceNumber;
                }
            }
            // In a new window the content position stays unset, at Long.MIN_VALUE + 1.
            newContentPosition = -9223372036854775807L;
        } else {
            // Within the same window the next period starts at 0.
            nowPeriodPositionUs = 0L;
        }
        MediaPeriodId newId =
                resolveAdjustedPosition(
                        timeline,
                        nextPeriodUid,
                        nowPeriodPositionUs,
                        windowSequenceNumber,
                        window,
                        period);
        // Reached only in the same-window case with a set requested content position. If the old
        // period's first remaining group is server-side inserted and not a lone end-of-source
        // group, an ad id keeps the old content position. Otherwise the content position becomes
        // 0, and in that server-side case the content start moves to the old content position.
        if (newContentPosition != -9223372036854775807L
                && contentPosition != -9223372036854775807L) {
            int adGroupCount = timeline.getPeriodByUid(id.periodUid, period).getAdGroupCount();
            int adGroupIndex = period.getRemovedAdGroupCount();
            boolean isInSameAdGroup =
                    adGroupCount > 0
                            && period.isServerSideInsertedAdGroup(adGroupIndex)
                            && (adGroupCount > 1 || period.getAdGroupTimeUs(adGroupIndex) != Long.MIN_VALUE);
            if (!newId.isAd() || !isInSameAdGroup) {
                if (isInSameAdGroup) {
                    nowPeriodPositionUs = contentPosition;
                }
                contentPosition = newContentPosition;
            }
        } else {
            contentPosition = newContentPosition;
        }
        return resolvePeriodInfo(timeline, newId, contentPosition, nowPeriodPositionUs);
    }

    public final PeriodInfo getFollowingPeriodInfo(Timeline timeline, PeriodHolder compatPeriodHolder, long
            rendererPositionUs) {
        PeriodInfo compatPeriodInfo = compatPeriodHolder.info;
        // The time left to play in this holder in renderer terms, used as the default-position
        // projection; for example offset 1,000,000, duration 5,000,000 and renderer 4,000,000
        // leave 2,000,000.
        long startPositionUs =
                compatPeriodHolder.rendererPositionOffsetUs + compatPeriodInfo.durationUs - rendererPositionUs;
        if (compatPeriodInfo.isLastInPeriod) {
            return resolveUpdatedPeriodInfo(timeline, compatPeriodHolder, startPositionUs);
        }
        MediaPeriodId currentPeriodId = compatPeriodInfo.id;
        Object currentPeriodUid = currentPeriodId.periodUid;
        int nextAdGroupIndex = currentPeriodId.nextAdGroupIndex;
        Timeline.Period compatPeriod =
                period;
        timeline.getPeriodByUid(currentPeriodUid, compatPeriod);
        if (currentPeriodId.isAd()) {
            int adGroupIndex = currentPeriodId.adGroupIndex;
            int adCount = compatPeriod.getAdCountInAdGroup(adGroupIndex);
            // -1 means the group's ad count is unknown, so no next info can be given yet.
            if (adCount == -1) {
                return null;
            }
            int adIndexInAdGroup = currentPeriodId.adIndexInAdGroup;
            int nextAdIndex = compatPeriod.getNextAdIndexToPlay(adGroupIndex, adIndexInAdGroup);
            // More ads remain in this group, so the next one plays.
            if (nextAdIndex < adCount) {
                return getPeriodInfoForAd(
                        timeline,
                        currentPeriodId.periodUid,
                        adGroupIndex,
                        nextAdIndex,
                        compatPeriodInfo.requestedContentPositionUs,
                        currentPeriodId.windowSequenceNumber);
            } else {
                // The group is done, so content resumes; an unset requested content position falls
                // back to the window's default position.
                long contentPositionUs = compatPeriodInfo.requestedContentPositionUs;
                if (contentPositionUs == -9223372036854775807L) {
                    Pair defaultPosition =
                            timeline.getPeriodPositionUs(
                                    window,
                                    compatPeriod,
                                    compatPeriod.windowIndex,
                                    -9223372036854775807L,
                                    Math.max(0L, startPositionUs));
                    if (defaultPosition == null) {
                        return null;
                    }
                    contentPositionUs = (Long) defaultPosition.second;
                }
                int periodIndex = currentPeriodId.adGroupIndex;
                timeline.getPeriodByUid(currentPeriodUid, compatPeriod);
                // Content resumes at the group's time plus its resume offset, or at the period's
                // duration for an end-of-source group, and the later of that and the content
                // position is used; for example a group at 30s with a 5s offset and content at 20s
                // resume at 35s.
                long durationUs = compatPeriod.getAdGroupTimeUs(periodIndex);
                if (durationUs == Long.MIN_VALUE) {
                    durationUs = compatPeriod.durationUs;
                } else {
                    durationUs += compatPeriod.getContentResumeOffsetUs(periodIndex);
                }
                return getNextPeriodInfo(
                        timeline,
                        currentPeriodId.periodUid,
                        Math.max(durationUs, contentPositionUs),
                        compatPeriodInfo.requestedContentPositionUs,
                        currentPeriodId.windowSequenceNumber);
            }
        } else if (nextAdGroupIndex != -1 && compatPeriod.isLivePostrollPlaceholder(nextAdGroupIndex)) {
            // Content that stops at a live postroll placeholder moves on to the next period as if
            // no ads were there.
            return resolveUpdatedPeriodInfo(timeline, compatPeriodHolder, startPositionUs);
        } else {
            int firstAdIndexToPlay = compatPeriod.getFirstAdIndexToPlay(nextAdGroupIndex);
            // Ad state 3 on the first ad to play counts as continuing in the same stream for a
            // server-side inserted group.
            boolean isFollowedByTransitionToSameStream =
                    compatPeriod.isServerSideInsertedAdGroup(nextAdGroupIndex)
                            && compatPeriod.getAdState(nextAdGroupIndex, firstAdIndexToPlay) == 3;
            if (firstAdIndexToPlay == compatPeriod.getAdCountInAdGroup(nextAdGroupIndex)
                    || isFollowedByTransitionToSameStream) {
                // Content resumes after the ad group if it has no ads left to play or continues in the same stream.
                timeline.getPeriodByUid(currentPeriodUid, compatPeriod);
                long durationUs = compatPeriod.getAdGroupTimeUs(nextAdGroupIndex);
                if (durationUs == Long.MIN_VALUE) {
                    durationUs = compatPeriod.durationUs;
                } else {
                    durationUs += compatPeriod.getContentResumeOffsetUs(nextAdGroupIndex);
                }
                // The current holder's duration is passed as the requested content position.
                return getNextPeriodInfo(
                        timeline,
                        currentPeriodId.periodUid,
                        durationUs,
                        compatPeriodInfo.durationUs,
                        currentPeriodId.windowSequenceNumber);
            } else {
                // Otherwise the first ad still to play in the upcoming group follows this content.
                return getPeriodInfoForAd(
                        timeline,
                        currentPeriodId.periodUid,
                        currentPeriodId.nextAdGroupIndex,
                        firstAdIndexToPlay,
                        compatPeriodInfo.durationUs,
                        currentPeriodId.windowSequenceNumber);
            }
        }
    }

    /**
     * Dispatches on the id: an ad id gets ad info, and a content id gets content info that starts
     * at startPositionUs.
     */
    public final PeriodInfo resolvePeriodInfo(
        Timeline timeline, MediaPeriodId id, long requestedContentPositionUs, long startPositionUs) {
        timeline.getPeriodByUid(id.periodUid, period);
        if (id.isAd()) {
            return getPeriodInfoForAd(
                    timeline, id.periodUid, id.adGroupIndex, id.adIndexInAdGroup, requestedContentPositionUs, id.windowSequenceNumber);

        } else {
            return getNextPeriodInfo(
                    timeline,
                    id.periodUid,
                    startPositionUs,
            requestedContentPositionUs,
            id.windowSequenceNumber);
        }
    }

    public final PeriodInfo getPeriodInfoForAd(
        Timeline timeline,
            Object periodUid,
            int adGroupIndex,
            int adIndexInAdGroup,
            long contentPositionUs,
            long windowSequenceNumber) {
        MediaPeriodId id =
                new MediaPeriodId(
                        periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber);
        Timeline.Period period =
                this.period;
        // The ad's duration may be unset, in which case no clipping is done below.
        long durationUs = timeline.getPeriodByUid(periodUid, period).getAdDurationUs(adGroupIndex, adIndexInAdGroup);
        long startPositionUs;
        if (adIndexInAdGroup == period.getFirstAdIndexToPlay(adGroupIndex)) {
            // Resume the first ad to play from the stored resume position.
            startPositionUs = period.getAdResumePositionUs();
        } else {
            startPositionUs = 0L;
        }
        boolean isFollowedByTransitionToSameStream = period.isServerSideInsertedAdGroup(adGroupIndex);
        // A start at or past a known duration is pulled back to one microsecond before the end,
        // never below 0; for example duration 5,000,000 and resume position 6,000,000 give
        // 4,999,999.
        long clippedStartPositionUs =
                durationUs != -9223372036854775807L
                        && startPositionUs >= durationUs ? Math.max(0L, durationUs - 1L) : startPositionUs;
        // Ad infos never mark the end of a period, window or timeline, and they carry no ad-group
        // end time.
        return new PeriodInfo(
                id,
                clippedStartPositionUs,
                contentPositionUs,
                -9223372036854775807L,
                durationUs,
                isFollowedByTransitionToSameStream,
                false,
                false,
                false);
    }

    /**
     * Builds content info that starts at startPositionUs and ends at the next ad group after it,
     * or at the period's end.
     */
    public final PeriodInfo getNextPeriodInfo(
        Timeline timeline,
            Object periodUid,
            long startPositionUs,
            long requestedContentPositionUs,
            long windowSequenceNumber) {
        Timeline.Period period =
                this.period;
        timeline.getPeriodByUid(periodUid, period);
        // -1 when no ad group comes after the start position.
        int nextAdGroupIndex = period.getAdGroupIndexAfterPositionUs(startPositionUs);
        boolean nextAdGroupIsPlaceholder =
                nextAdGroupIndex != -1 && period.isLivePostrollPlaceholder(nextAdGroupIndex);
        boolean hasUnplayedAdGroups;
        if (nextAdGroupIndex == -1) {
            // With no group ahead, unplayed groups are marked when the first remaining group is
            // server-side inserted.
            hasUnplayedAdGroups =
                    period.getAdGroupCount() > 0
                            && period.isServerSideInsertedAdGroup(period.getRemovedAdGroupCount());
        } else if (period.isServerSideInsertedAdGroup(nextAdGroupIndex)
                && period.getAdGroupTimeUs(nextAdGroupIndex) == period.durationUs) {
            // An ad group at the very end whose ads are all done is treated as the end of the content.
            int adCount = period.getAdCountInAdGroup(nextAdGroupIndex);
            // An unknown count of -1 counts as having ads to play; otherwise any ad in state 0 or
            // 1 does.
            boolean hasAdsToPlay = adCount == -1;
            for (int i = 0; i < adCount; i++) {
                int state = period.getAdState(nextAdGroupIndex, i);
                if (state == 0 || state == 1) {
                    hasAdsToPlay = true;
                    break;
                }
            }
            // With all its ads done, the group stops being the end point and the content runs on
            // to the period's duration.
            if (!hasAdsToPlay) {
                hasUnplayedAdGroups = true;
                nextAdGroupIndex = -1;
            } else {
                hasUnplayedAdGroups = false;
            }
        } else {
            hasUnplayedAdGroups = false;
        }

        MediaPeriodId id =
                new MediaPeriodId(periodUid, windowSequenceNumber, nextAdGroupIndex);
        // Content with no ad group ahead is the last piece of its period.
        boolean isLastInPeriod = !id.isAd() && nextAdGroupIndex == -1;
        // The helper named isLastInTimeline tests for the last period of its window, and the one
        // named isLastInPeriod tests for the end of a non-dynamic timeline; each fills the
        // variable of the matching meaning.
        boolean isLastInWindow = isLastInTimeline(timeline, id);
        boolean isLastInTimeline = isLastInPeriod(timeline, id, isLastInPeriod);
        // Set when a server-side inserted group that is not a placeholder follows this content.
        boolean haveImplicitlyAdvancedAdGroupWithNoAds =
                nextAdGroupIndex != -1
                        && period.isServerSideInsertedAdGroup(nextAdGroupIndex)
                        && !nextAdGroupIsPlaceholder;
        // The end point is the next group's time, or else the period duration when unplayed groups
        // were marked, or else unset.
        long adGroupDurationUs =
                (nextAdGroupIndex != -1 && !nextAdGroupIsPlaceholder)
                        ? period.getAdGroupTimeUs(nextAdGroupIndex)
                        : hasUnplayedAdGroups
                        ? period.durationUs
                        : -9223372036854775807L;
        long durationUs;
        // An unset or end-of-source (Long.MIN_VALUE) end falls back to the period duration.
        if (adGroupDurationUs != -9223372036854775807L
                && adGroupDurationUs != Long.MIN_VALUE) {
            durationUs = adGroupDurationUs;
        } else {
            durationUs = period.durationUs;
        }
        // Keep the start position inside the period.
        long clippedStartPositionUs =
                durationUs != -9223372036854775807L && startPositionUs >= durationUs
                        ? Math.max(0L, durationUs - (isLastInTimeline || !hasUnplayedAdGroups ? 1 : 0))
                        : startPositionUs;

        return new PeriodInfo(
                id,
                clippedStartPositionUs,
                requestedContentPositionUs,
                adGroupDurationUs,
                durationUs,
                haveImplicitlyAdvancedAdGroupWithNoAds,
                isLastInPeriod,
                isLastInWindow,
                isLastInTimeline);
    }

    /**
     * Recomputes the derived fields of an existing info against a new timeline, keeping its id,
     * start position and requested content position unchanged.
     */
    public final PeriodInfo refreshPeriodInfo(Timeline timeline, PeriodInfo info) {
        MediaPeriodId mediaPeriodId = info.id;

        boolean isLastInPeriod = !mediaPeriodId.isAd() && mediaPeriodId.nextAdGroupIndex == -1;
        int adGroupIndex = mediaPeriodId.nextAdGroupIndex;

        boolean isLastInWindow = isLastInTimeline(timeline, mediaPeriodId);
        boolean isLastInTimeline = isLastInPeriod(timeline, mediaPeriodId, isLastInPeriod);

        Object periodUid = mediaPeriodId.periodUid;
        Timeline.Period period =
                this.period;
        timeline.getPeriodByUid(periodUid, period);
        // Only content gets the time of the group it stops at; ads, and content with nothing
        // ahead, get unset.
        long adGroupDurationUs =
                (mediaPeriodId.isAd() || adGroupIndex == -1)
                        ? -9223372036854775807L
                        : period.getAdGroupTimeUs(adGroupIndex);

        // Ads take the ad's own duration; content takes the group time unless it is unset or
        // end-of-source, in which case it takes the period duration.
        long durationUs =
                mediaPeriodId.isAd()
                        ? period.getAdDurationUs(mediaPeriodId.adGroupIndex, mediaPeriodId.adIndexInAdGroup)
                        : (adGroupDurationUs != -9223372036854775807L
                        && adGroupDurationUs != Long.MIN_VALUE)
                        ? adGroupDurationUs
                        : period.durationUs;

        boolean isFollowedByTransitionToSameStream;
        if (mediaPeriodId.isAd()) {
            isFollowedByTransitionToSameStream = period.isServerSideInsertedAdGroup(mediaPeriodId.adGroupIndex);
        } else {
            isFollowedByTransitionToSameStream = adGroupIndex != -1 && period.isServerSideInsertedAdGroup(adGroupIndex);
        }

        return new PeriodInfo(
                mediaPeriodId,
                info.startPositionUs,
                info.requestedContentPositionUs,
                adGroupDurationUs,
                durationUs,
                isFollowedByTransitionToSameStream,
                isLastInPeriod,
                isLastInWindow,
                isLastInTimeline);
    }

    /**
     * True only for a last content piece in a non-dynamic window that has no next period under the
     * current repeat and shuffle modes.
     */
    public final boolean isLastInPeriod(
        Timeline timeline, MediaPeriodId id, boolean isLastMediaPeriodInPeriod) {
        int periodIndex = timeline.getIndexOfPeriod(id.periodUid);
        int windowIndex =
                timeline.getPeriod(periodIndex, period, /* setIds= */ false).windowIndex;
        return !timeline.getWindow(windowIndex, window, 0L).isDynamic
                && timeline.getNextPeriodIndex(periodIndex, period, window, repeatMode, shuffleModeEnabled)
                == -1
                && isLastMediaPeriodInPeriod;
    }

    /**
     * True when the id is content with no group ahead and its period is the last one of its
     * window.
     */
    public final boolean isLastInTimeline(Timeline timeline, MediaPeriodId id) {
        boolean isLastPeriodInWindow = !id.isAd() && id.nextAdGroupIndex == -1;
        Object uid = id.periodUid;
        if (isLastPeriodInWindow) {
            int windowIndex = timeline.getPeriodByUid(uid,
                            period)
                    .windowIndex;
            int periodIndex = timeline.getIndexOfPeriod(uid);
            if (timeline.getWindow(windowIndex, window, 0L).lastPeriodIndex == periodIndex) {
                return true;
            }
        }
        return false;
    }

    public final void notifyQueueUpdate() {
        // Collects the ids of the whole chain and the reading id on the calling thread, then posts
        // the task to the handler.
        final ArrayBuilder2 s = ImmutableList.builder();
        for (PeriodHolder period = playingInfo; period != null; period = period.next) {
            s.add(period.info.id);
        }
        final MediaPeriodId readingPeriodId = readingInfo == null ? null : readingInfo.info.id;
        final TaskRunnable3 ho1 = new TaskRunnable3(this, s, readingPeriodId, 24);
        handler.post(ho1);
    }

    /**
     * Makes the given holder the loading end and releases every holder after it; returns true if
     * the reading holder was among those removed.
     */
    public final boolean removeAfter(PeriodHolder period) {
        Intrinsics.checkNotNull(period);
        boolean removedReading = false;
        // If it is already the loading holder, nothing is removed or posted.
        if (period != loadingInfo) {
            loadingInfo = period;
            while (period.next != null) {
                period = period.next;
                if (period == readingInfo) {
                    // When the reading holder is removed, reading resets to the playing head.
                    readingInfo = playingInfo;
                    removedReading = true;
                }
                period.release();
                length--;
            }
            PeriodHolder pr = loadingInfo;
            pr.getClass();
            // Track selections are switched off while the link is cut, then switched back on.
            if (pr.next != null) {
                pr.disableTrackSelections();
                pr.next = null;
                pr.enableTrackSelections();
            }
            notifyQueueUpdate();
        }
        return removedReading;
    }

    /**
     * Picks a window sequence number for the uid, then resolves the position to an id that takes
     * ads into account.
     */
    public final MediaPeriodId resolveMediaPeriodIdForAds(
        Timeline timeline, Object periodUid, long positionUs) {
        Timeline.Period period =
                this.period;
        int windowIndex = timeline.getPeriodByUid(periodUid, period).windowIndex;
        Object oldFrontPeriodUid = this.oldFrontPeriodUid;
        int oldFrontPeriodIndex;
        long windowSequenceNumber;
        // A period in the same window as the last removed front keeps that front's sequence
        // number.
        if (oldFrontPeriodUid != null
                && (oldFrontPeriodIndex = timeline.getIndexOfPeriod(oldFrontPeriodUid)) != -1
                && timeline.getPeriod(oldFrontPeriodIndex, period, false).windowIndex == windowIndex) {
            windowSequenceNumber = oldFrontPeriodOffset;
        } else {
            // Reuse the sequence number of a queued period with the same uid, else of one in the same window.
            PeriodHolder holder = playingInfo;
            while (holder != null && !holder.uid.equals(periodUid)) {
                holder = holder.next;
            }
            if (holder == null) {
                for (PeriodHolder candidate = playingInfo; candidate != null; candidate = candidate.next) {
                    int candidateIndex = timeline.getIndexOfPeriod(candidate.uid);
                    if (candidateIndex != -1
                            && timeline.getPeriod(candidateIndex, period, false).windowIndex == windowIndex) {
                        holder = candidate;
                        break;
                    }
                }
            }
            if (holder != null) {
                windowSequenceNumber = holder.info.id.windowSequenceNumber;
            } else {
                windowSequenceNumber = getPreparedPeriodOffset(periodUid);
                if (windowSequenceNumber == -1L) {
                    windowSequenceNumber = nextPeriodUid;
                    nextPeriodUid = 1L + windowSequenceNumber;
                    // With an empty chain, the new number is stored as the old front, so later
                    // lookups in this window get the same number.
                    if (playingInfo == null) {
                        this.oldFrontPeriodUid = periodUid;
                        this.oldFrontPeriodOffset = windowSequenceNumber;
                    }
                }
            }
        }

        timeline.getPeriodByUid(periodUid, period);
        Timeline.Window window = this.window;
        timeline.getWindow(period.windowIndex, window);
        int periodIndex = timeline.getIndexOfPeriod(periodUid);
        Object adjustedPeriodUid = periodUid;
        boolean seenAdGroups = false;
        // Walk back over the window's periods, moving to earlier ones that end inside an ad group.
        for (; periodIndex >= window.firstPeriodIndex; periodIndex--) {
            timeline.getPeriod(periodIndex, period, true);
            boolean hasAdGroups = period.getAdGroupCount() > 0;
            seenAdGroups |= hasAdGroups;
            // A period whose end position lies inside an ad group becomes the start candidate.
            if (period.getAdGroupIndexForPositionUs(period.durationUs) != -1) {
                adjustedPeriodUid = period.uid;
                adjustedPeriodUid.getClass();
            }
            // Once any groups have been seen, the walk stops at a period that has no groups or has
            // a nonzero duration.
            if (seenAdGroups && (!hasAdGroups || period.durationUs != 0L)) {
                break;
            }
        }
        return resolveAdjustedPosition(timeline, adjustedPeriodUid, positionUs, windowSequenceNumber, window, period);
    }

    /**
     * Linear scan for a matching uid; -1 when none is found, and callers then take a fresh number.
     */
    public final long getPreparedPeriodOffset(Object periodUid) {
        for (int i = 0; i < periods.size(); i++) {
            PeriodHolder mediaPeriod = (PeriodHolder) periods.get(i);
            if (mediaPeriod.uid.equals(periodUid)) {
                return mediaPeriod.info.id.windowSequenceNumber;
            }
        }
        return -1L;
    }

    /**
     * Cuts the chain after the last holder that still follows the timeline's period order,
     * refreshes that holder's info, and returns false when the reading holder was removed.
     */
    public final boolean updateQueuedPeriods(Timeline timeline) {

        PeriodHolder loadingPeriodHolder = playingInfo;
        if (loadingPeriodHolder == null) {
            // Nothing to update.
            return true;
        }
        // Follow the queue as long as it matches the timeline's period order.
        int frontPeriodId = timeline.getIndexOfPeriod(loadingPeriodHolder.uid);

        while (true) {
            frontPeriodId = timeline.getNextPeriodIndex(frontPeriodId,
                    period,
                    window,
                    repeatMode,
                    shuffleModeEnabled);
            // Skips holders within one period, such as ads and content parts, to the holder that
            // ends the period.
            while (loadingPeriodHolder.next != null
                    && !loadingPeriodHolder.info.isLastInPeriod) {
                loadingPeriodHolder = loadingPeriodHolder.next;
            }
            // The walk goes on only if the next holder's period is the timeline's next period
            // index.
            if (frontPeriodId != -1
                    && loadingPeriodHolder.next != null
                    && timeline.getIndexOfPeriod(loadingPeriodHolder.next.uid) == frontPeriodId) {
                loadingPeriodHolder = loadingPeriodHolder.next;
            } else {
                break;
            }
        }
        boolean reachedEnd = removeAfter(
                loadingPeriodHolder);
        // The kept end's info is refreshed, since its last-in flags may change now that nothing
        // follows it.
        PeriodInfo newPeriodInfo = refreshPeriodInfo(timeline, loadingPeriodHolder.info);
        loadingPeriodHolder.info = newPeriodInfo;
        return !reachedEnd;
    }

    // Refreshes the infos of the queued periods; returns false if the reading period is no longer valid.
    public final boolean updateForPlaybackPositionChange(
        Timeline timeline,
            long rendererPositionUs, long maxRendererReadPositionUs) {
        PeriodHolder currentPeriodHolder = playingInfo;
        PeriodHolder previousPeriodHolder = null;
        while (currentPeriodHolder != null) {
            PeriodInfo oldPeriodInfo = currentPeriodHolder.info;
            PeriodInfo newPeriodInfo;
            // The head is refreshed in place; every later holder must match what
            // getFollowingPeriodInfo now derives from the holder before it.
            if (previousPeriodHolder == null) {
                newPeriodInfo = refreshPeriodInfo(timeline, oldPeriodInfo);
            } else {
                newPeriodInfo =
                        getFollowingPeriodInfo(timeline, previousPeriodHolder, rendererPositionUs);
                // No follower can be derived, so everything after the previous holder is dropped.
                if (newPeriodInfo == null) {
                    boolean reachedEnd = removeAfter(previousPeriodHolder);
                    return !reachedEnd;
                }
                if (oldPeriodInfo.startPositionUs != newPeriodInfo.startPositionUs
                        || !oldPeriodInfo.id.equals(newPeriodInfo.id)) {
                    // The queued period no longer matches the timeline.
                    boolean reachedEnd = removeAfter(previousPeriodHolder);
                    return !reachedEnd;
                }
            }
            long newDurationUs = newPeriodInfo.durationUs;
            // The old requested content position is kept over the newly derived one.
            currentPeriodHolder.info = newPeriodInfo.copyWithRequestedContentPositionUs(oldPeriodInfo.requestedContentPositionUs);
            long oldDurationUs = oldPeriodInfo.durationUs;
            // An unknown or unchanged duration needs no clipping, so the walk moves on.
            if (oldDurationUs == -9223372036854775807L || oldDurationUs == newDurationUs) {
                previousPeriodHolder = currentPeriodHolder;
                currentPeriodHolder = currentPeriodHolder.next;
                continue;
            }
            // The duration changed, so the holder is reclipped and every later holder is dropped,
            // since they were placed after the old end.
            currentPeriodHolder.updateClipping();
            // The new end in renderer time, with unset meaning no end; for example offset
            // 1,000,000 and new duration 3,000,000 give 4,000,000.
            long newDurationInRendererTime =
                    newDurationUs == -9223372036854775807L
                            ? Long.MAX_VALUE
                            : currentPeriodHolder.rendererPositionOffsetUs + newDurationUs;
            // The reading holder fails the update if its renderers have read to or past that end
            // (a Long.MIN_VALUE read position counts as past), unless it continues in the same
            // stream.
            boolean isReadingAndReadBeyondNewDuration =
                    currentPeriodHolder == readingInfo
                            && !currentPeriodHolder.info.isFollowedByTransitionToSameStream
                            && (maxRendererReadPositionUs == Long.MIN_VALUE
                            || maxRendererReadPositionUs >= newDurationInRendererTime);
            boolean readingPeriodRecreated = removeAfter(currentPeriodHolder);
            return !readingPeriodRecreated && !isReadingAndReadBeyondNewDuration;
        }
        return true;
    }
}
