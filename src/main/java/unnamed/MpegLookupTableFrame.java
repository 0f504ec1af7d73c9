/*
 * ID3 "MLLT" frame holding the reference spacing in MPEG frames, bytes and milliseconds, plus two
 * arrays of deviations. It crosses process or component boundaries as a Parcelable. writeToParcel
 * writes three ints and then two int arrays, and the Parcel constructor reads them back in exactly
 * that order, so the two must stay in step. Equality and hashing cover all five values and compare
 * the arrays by content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class MpegLookupTableFrame extends Id3Frame {
    public final int mpegFramesBetweenReference;
    public final int bytesBetweenReference;
    public final int millisecondsBetweenReference;
    public final int[] bytesDeviations;
    public final int[] millisecondsDeviations;
    /**
     * Android uses this creator to rebuild frames from a Parcel.
     */
    public static final Parcelable.Creator<MpegLookupTableFrame> CREATOR = new EntryCreator(11);

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The arrays are compared with Arrays.equals, so two frames whose arrays are separately
     * allocated but hold the same values are equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && MpegLookupTableFrame.class == object.getClass()) {
            MpegLookupTableFrame o = (MpegLookupTableFrame)object;
            return this.mpegFramesBetweenReference == o.mpegFramesBetweenReference && this.bytesBetweenReference == o.bytesBetweenReference && this.millisecondsBetweenReference == o.millisecondsBetweenReference && Arrays.equals(this.bytesDeviations, o.bytesDeviations) && Arrays.equals(this.millisecondsDeviations, o.millisecondsDeviations);
        } else {
            return false;
        }
    }

    /**
     * Starts from 527 (17 × 31) and multiplies by 31 before each field. Arrays.hashCode gives 0
     * for a null array. For example, all-zero ints and two null arrays give 527·31·31·31 =
     * 15699857 and then 15699857·31 = 486695567.
     */
    @Override
    public final int hashCode() {
        int i = (((((527 + this.mpegFramesBetweenReference) * 31) + this.bytesBetweenReference) * 31) + this.millisecondsBetweenReference) * 31;
        return ((i + Arrays.hashCode(this.bytesDeviations)) * 31) + Arrays.hashCode(this.millisecondsDeviations);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mpegFramesBetweenReference);
        parcel.writeInt(this.bytesBetweenReference);
        parcel.writeInt(this.millisecondsBetweenReference);
        parcel.writeIntArray(this.bytesDeviations);
        parcel.writeIntArray(this.millisecondsDeviations);
    }

    public MpegLookupTableFrame(int mpegFramesBetweenReference, int bytesBetweenReference, int millisecondsBetweenReference, int[] bytesDeviations, int[] millisecondsDeviations) {
        super("MLLT");
        this.mpegFramesBetweenReference = mpegFramesBetweenReference;
        this.bytesBetweenReference = bytesBetweenReference;
        this.millisecondsBetweenReference = millisecondsBetweenReference;
        this.bytesDeviations = bytesDeviations;
        this.millisecondsDeviations = millisecondsDeviations;
    }

    /**
     * Reads the fields in write order. createIntArray returns null when a null array was written,
     * so null deviation arrays survive the round trip.
     */
    public MpegLookupTableFrame(Parcel parcel) {
        super("MLLT");
        this.mpegFramesBetweenReference = parcel.readInt();
        this.bytesBetweenReference = parcel.readInt();
        this.millisecondsBetweenReference = parcel.readInt();
        int[] myIntArray = parcel.createIntArray();
        int sdkInt = Util.SDK_INT;
        this.bytesDeviations = myIntArray;
        this.millisecondsDeviations = parcel.createIntArray();
    }
}
