/*
 * A value object holding the byte ranges of a motion photo's still image and video, plus the
 * photo's presentation time, that can be written to a Parcel. The parcel constructor reads the
 * five longs in the same order writeToParcel writes them. If either side's order changes, fields
 * come back swapped. equals compares all five fields and hashCode mixes the same five, so equal
 * objects hash equally.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MotionPhotoMetadata implements ml3 {
    public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR = new p63(13);
    public final long photoStart;
    public final long photoSize;
    /**
     * In microseconds, as the field name used in toString says.
     */
    public final long photoTimeUs;
    public final long videoStart;
    public final long videoSize;

    public MotionPhotoMetadata(Parcel parcel) {
        this.photoStart = parcel.readLong();
        this.photoSize = parcel.readLong();
        this.photoTimeUs = parcel.readLong();
        this.videoStart = parcel.readLong();
        this.videoSize = parcel.readLong();
    }

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStart = photoStartPosition;
        this.photoSize = photoSize;
        this.photoTimeUs = photoPresentationTimestampUs;
        this.videoStart = videoStartPosition;
        this.videoSize = videoSize;
    }

    @Override
    public final int describeContents() {
        // Returns 0 because the parcel carries only longs and no file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MotionPhotoMetadata.class != obj.getClass()) {
            return false;
        }
        MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
        if (this.photoStart != other.photoStart || this.photoSize != other.photoSize || this.photoTimeUs != other.photoTimeUs || this.videoStart != other.videoStart || this.videoSize != other.videoSize) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from 527, which is 17 times 31. Each field's ty.q value is added and the
        // sum multiplied by 31, except the last field, which is only added.
        int hash = (ty.q(this.photoStart) + 527) * 31;
        int hash1 = (ty.q(this.photoSize) + hash) * 31;
        int hash2 = (ty.q(this.photoTimeUs) + hash1) * 31;
        int hash3 = (ty.q(this.videoStart) + hash2) * 31;
        return ty.q(this.videoSize) + hash3;
    }

    @Override
    public final String toString() {
        return "Motion photo metadata: photoStartPosition=" + this.photoStart + ", photoSize=" + this.photoSize + ", photoPresentationTimestampUs=" + this.photoTimeUs + ", videoStartPosition=" + this.videoStart + ", videoSize=" + this.videoSize;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.photoStart);
        dest.writeLong(this.photoSize);
        dest.writeLong(this.photoTimeUs);
        dest.writeLong(this.videoStart);
        dest.writeLong(this.videoSize);
    }
}
