/*
 * Holds one ad group's position, counts, per-ad states, media items, durations and resume offset,
 * with value equality and hashing over them. The constructor checks that states and mediaItems
 * have the same length and stores the arrays as given, without copying. It then derives a parallel
 * uris array from each media item's config. nextPendingIndex walks states to find the next ad
 * still in state 0 or 1. The FIELD_* keys are the numbers 0 to 8 written in base 36.
 */
package unnamed;

import androidx.media3.common.MediaItem;

import android.net.Uri;

import java.util.Arrays;

public final class AdGroupInfo {
    public final long timeUs;
    public final int count;
    public final int originalCount;
    public final int[] states;
    public final MediaItem[] mediaItems;
    public final long[] durationsUs;
    public final long contentResumeOffsetUs;
    public final boolean serverSideInserted;
    public final Uri[] uris;
    /**
     * Integer.toString(n, 36) for n from 0 to 8 yields the single characters "0" through "8", so
     * every key is one character long.
     */
    public static final String FIELD_TIME_US = Integer.toString(0, 36);
    public static final String FIELD_COUNT = Integer.toString(1, 36);
    public static final String FIELD_ORIGINAL_COUNT = Integer.toString(2, 36);
    public static final String FIELD_URIS = Integer.toString(3, 36);
    public static final String FIELD_STATES = Integer.toString(4, 36);
    public static final String FIELD_DURATIONS_US = Integer.toString(5, 36);
    public static final String FIELD_CONTENT_RESUME_OFFSET_US = Integer.toString(6, 36);
    public static final String FIELD_SERVER_SIDE_INSERTED = Integer.toString(7, 36);
    public static final String FIELD_MEDIA_ITEMS = Integer.toString(8, 36);

    public AdGroupInfo(long j, int i, int i2, int[] iArr, MediaItem[] bundleCodecArr, long[] jArr, long j2, boolean z) {
        int length = iArr.length;
        int length2 = bundleCodecArr.length;
        boolean sameLength = length == length2;
        // Requires states and mediaItems to line up index for index; durationsUs is not checked
        // against either of them.
        Objects2.checkArgument(sameLength);
        this.timeUs = j;
        this.count = i;
        this.originalCount = i2;
        this.states = iArr;
        this.mediaItems = bundleCodecArr;
        this.durationsUs = jArr;
        this.contentResumeOffsetUs = j2;
        this.serverSideInserted = z;
        // uris gets one slot per media item, and a null item leaves its slot null.
        this.uris = new Uri[bundleCodecArr.length];
        int i3 = 0;
        while (true) {
            Uri[] uriArr = this.uris;
            if (i3 >= uriArr.length) {
                return;
            }
            MediaItem bundleCodec = bundleCodecArr[i3];
            Uri uri = null;
            if (bundleCodec != null) {
                PlaybackConfig config = bundleCodec.config;
                // getClass() throws NullPointerException when an item has no config, so every
                // non-null item must carry one.
                config.getClass();
                uri = config.uri;
            }
            uriArr[i3] = uri;
            i3++;
        }
    }

    /**
     * Returns the first index after i whose state is 0 or 1, or states.length if there is none;
     * when serverSideInserted is true it returns i + 1 without checking states. Example: states
     * {2, 3, 0} and i = -1 skips index 0 and index 1, then returns 2.
     */
    public final int nextPendingIndex(int i) {
        int i2 = i + 1;
        while (true) {
            int[] iArr = this.states;
            if (i2 < iArr.length && !this.serverSideInserted) {
                int i3 = iArr[i2];
                if (i3 != 0 && i3 != 1) {
                    i2++;
                    continue;
                }
            }
            return i2;
        }
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || AdGroupInfo.class != obj.getClass()) {
                return false;
            }
            AdGroupInfo adGroupInfo = (AdGroupInfo) obj;
            // uris is left out of the comparison; it is derived from mediaItems.
            if (this.timeUs != adGroupInfo.timeUs || this.count != adGroupInfo.count || this.originalCount != adGroupInfo.originalCount || !Arrays.equals(this.mediaItems, adGroupInfo.mediaItems) || !Arrays.equals(this.states, adGroupInfo.states) || !Arrays.equals(this.durationsUs, adGroupInfo.durationsUs) || this.contentResumeOffsetUs != adGroupInfo.contentResumeOffsetUs || this.serverSideInserted != adGroupInfo.serverSideInserted) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same fields as equals with a multiplier of 31, folding each long's high and low 32
     * bits together with XOR.
     */
    public final int hashCode() {
        long j = this.timeUs;
        long j2 = this.contentResumeOffsetUs;
        int i = ((this.count * 31) + this.originalCount) * 31;
        int i2 = (Arrays.hashCode(this.mediaItems) + ((i + ((int) (j ^ (j >>> 32)))) * 31)) * 31;
        int i3 = (Arrays.hashCode(this.states) + i2) * 31;
        int i4 = (Arrays.hashCode(this.durationsUs) + i3) * 31;
        return ((i4 + ((int) ((j2 >>> 32) ^ j2))) * 31) + (this.serverSideInserted ? 1 : 0);
    }
}
