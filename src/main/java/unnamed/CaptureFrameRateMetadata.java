/*
 * Holds a capture frame rate and an SVC temporal layer count as immutable metadata that can travel
 * through an Android Parcel. writeToParcel writes the float and then the int, and the Parcel
 * constructor reads them back in that same order, so the two must always change together. CREATOR
 * is assigned once, in the static block, to a MetadataEntryCreator built with argument 1. equals
 * and hashCode both cover both fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CaptureFrameRateMetadata implements ParcelableWithData {
    public static final Parcelable.Creator<CaptureFrameRateMetadata> CREATOR;
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    static {
        MetadataEntryCreator metadataEntryCreator = new MetadataEntryCreator(1);
        CREATOR = metadataEntryCreator;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                // Requires the exact class, not just assignability, though the class is final
                // anyway.
                if (CaptureFrameRateMetadata.class == obj.getClass()) {
                    CaptureFrameRateMetadata captureFrameRateMetadata = (CaptureFrameRateMetadata) obj;
                    if (this.captureFrameRate == captureFrameRateMetadata.captureFrameRate) {
                        if (this.svcTemporalLayerCount == captureFrameRateMetadata.svcTemporalLayerCount) {
                            return true;
                        }
                        return false;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seed 527 is 17 * 31; the float goes through Float.hashCode and the count is then mixed
        // in with multiplier 31.
        int hashCode = 527 + Float.valueOf(this.captureFrameRate).hashCode();
        return (hashCode * 31) + this.svcTemporalLayerCount;
    }

    @Override
    public final String toString() {
        float f = this.captureFrameRate;
        int i = this.svcTemporalLayerCount;
        StringBuilder sb = new StringBuilder("smta: captureFrameRate=");
        sb.append(f);
        sb.append(", svcTemporalLayerCount=");
        sb.append(i);
        return sb.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field order here is the wire format; the Parcel constructor must read float then int or
        // the values come back scrambled.
        parcel.writeFloat(this.captureFrameRate);
        parcel.writeInt(this.svcTemporalLayerCount);
    }

    /**
     * Reads in the order writeToParcel wrote: float first, then int.
     */
    public CaptureFrameRateMetadata(Parcel parcel) {
        this.captureFrameRate = parcel.readFloat();
        this.svcTemporalLayerCount = parcel.readInt();
    }

    public CaptureFrameRateMetadata(float captureFrameRate, int svcTemporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }
}
