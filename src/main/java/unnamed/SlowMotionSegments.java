/*
 * Holds a list of SpeedSegment time ranges as a Parcelable and refuses construction when a segment
 * starts before the previous one ends. writeToParcel writes the list with writeList, and CREATOR
 * handles reading it back. Equality and hashing delegate to the list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SlowMotionSegments implements ParcelableWithData {
    public static final Parcelable.Creator<SlowMotionSegments> CREATOR = new IndexedParcelCreator(29);
    public final ArrayList segments;

    public SlowMotionSegments(ArrayList arrayList) {
        boolean hasOverlap;
        this.segments = arrayList;
        // Each start is checked only against the end just before it, so the list must be ordered
        // by start time. [0–1000, 1000–2000] passes because touching ends are allowed, while
        // [0–1000, 500–1500] fails at index 1. An empty or single-element list always passes.
        if (!arrayList.isEmpty()) {
            long previousEnd = ((SpeedSegment) arrayList.get(0)).endTimeMs;
            int i = 1;
            while (true) {
                if (i >= arrayList.size()) {
                    hasOverlap = false;
                    break;
                } else if (((SpeedSegment) arrayList.get(i)).startTimeMs < previousEnd) {
                    hasOverlap = true;
                    break;
                } else {
                    previousEnd = ((SpeedSegment) arrayList.get(i)).endTimeMs;
                    i++;
                }
            }
        } else {
            hasOverlap = false;
        }
        Objects2.checkArgument(!hasOverlap);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SlowMotionSegments.class != obj.getClass()) {
            return false;
        }
        return this.segments.equals(((SlowMotionSegments) obj).segments);
    }

    public int hashCode() {
        return this.segments.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SlowMotion: segments=");
        sb.append(this.segments);
        return sb.toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.segments);
    }
}
