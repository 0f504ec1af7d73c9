/*
 * Immutable Parcelable value of three longs: a creation time, a modification time and a timescale,
 * with value equality over all three. The parcel constructor and writeToParcel must read and write
 * the fields in the same order (creation, modification, timescale). Otherwise values get swapped
 * when an instance crosses a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Mp4Timestamp implements AbstractVStruct {
    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Mp4Timestamp> CREATOR = new EntryCreator(15);
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;
    public Mp4Timestamp(Parcel parcel) {
        this.creationTime = parcel.readLong();
        this.modificationTime = parcel.readLong();
        this.timescale = parcel.readLong();
    }
    public Mp4Timestamp(long creationTime, long modificationTime, long timescale) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = timescale;
    }
    @Override
    public final int describeContents() {
        // Returns zero, since the object carries no file descriptors.
        return 0;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp mp4Time = (Mp4Timestamp) other;
        return creationTime == mp4Time.creationTime && modificationTime == mp4Time.modificationTime && timescale == mp4Time.timescale;
    }
    @Override
    public final int hashCode() {
        // Folds the three field hashes into 17 with multiplier 31, so equal timestamps always hash
        // equal, as equals requires.
        int result = 17;
        int prime = 31;
        result = prime * result + LongHashes.hashOf(creationTime);
        result = prime * result + LongHashes.hashOf(modificationTime);
        result = prime * result + LongHashes.hashOf(timescale);
        return result;
    }
    @Override
    public final String toString() {
        return "Mp4Timestamp: creation time=" + creationTime + ", modification time=" + modificationTime + ", timescale=" + timescale;
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(creationTime);
        parcel.writeLong(modificationTime);
        parcel.writeLong(timescale);
    }
}
