/*
 * Holds an immutable list of track groups built from varargs, with value equality and a hash that
 * is cached once computed. Construction logs an error for each pair of equal groups but still
 * builds the array. EMPTY is the shared instance with no groups, and FIELD_INDEX is the base-36
 * key string for index 0.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Log;

public final class TrackGroupArray {
    public static final String FIELD_INDEX;
    public static final TrackGroupArray EMPTY;
    public final int length;

    public final ImmutableArray trackGroups;

    public int hashCodeCache;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = ImmutableList.copyOf(trackGroups);
        this.length = trackGroups.length;

        verifyCorrectness();
    }

    private void verifyCorrectness() {
        // Each pair is compared once, so n groups take n(n−1)/2 equals calls; three groups take
        // three.
        for (int groupIndex = 0; groupIndex < this.trackGroups.length; ++groupIndex) {
            for (int otherGroupIndex = groupIndex + 1; otherGroupIndex < this.trackGroups.length; ++otherGroupIndex) {
                if (((TrackGroup) this.trackGroups.get(groupIndex)).equals(this.trackGroups.get(otherGroupIndex))) {
                    Log.e(
                            "TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
        }
    }

    public final TrackGroup getTrackGroup(int index) {
        return (TrackGroup) this.trackGroups.get(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        TrackGroupArray other = (TrackGroupArray) obj;
        return length == other.length && trackGroups.equals(other.trackGroups);
    }

    @Override
    public final int hashCode() {
        // Zero means "not yet computed", so a list whose hash really is 0 is hashed again on every
        // call, with the same result.
        if (hashCodeCache == 0) {
            hashCodeCache = trackGroups.hashCode();
        }
        return hashCodeCache;
    }

    static {
        EMPTY = new TrackGroupArray();
        // Integer.toString(0, 36) yields "0".
        FIELD_INDEX = Integer.toString(0, 36);
    }
}
