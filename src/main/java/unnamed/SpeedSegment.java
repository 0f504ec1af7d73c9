/*
 * Immutable, parcelable time range from startTimeMs to endTimeMs, paired with a speed divisor and
 * compared by value over all three fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

public final class SpeedSegment implements Parcelable {
    public static final Parcelable.Creator<SpeedSegment> CREATOR = new MessengerCreator(0);
    public final long startTimeMs;
    public final long endTimeMs;
    public final int speedDivisor;

    /**
     * Note the argument order: start, divisor, end. checkArgument rejects any segment unless start
     * is strictly before end, so an empty or reversed range such as 500 to 500 fails.
     */
    public SpeedSegment(long startTimeMs, int speedDivisor, long endTimeMs) {
        Objects2.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override 
    public final int describeContents() {
        return 0;
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SpeedSegment.class == obj.getClass()) {
            SpeedSegment speedSegment = (SpeedSegment) obj;
            if (this.startTimeMs == speedSegment.startTimeMs && endTimeMs == speedSegment.endTimeMs
                    && speedDivisor == speedSegment.speedDivisor) {
                return true;
            }
        }
        return false;
    }

    @Override 
    public final int hashCode() {
        // Boxes the three fields into an array so equal segments produce equal hashes.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor)});
    }

    @Override
    public final String toString() {
        int sdkInt = Util.SDK_INT;
        Locale locale = Locale.US;
        StringBuilder buffer = ViewHelper.newBuilderWithLong("Segment: startTimeMs=", ", endTimeMs=", startTimeMs);
        buffer.append(endTimeMs);
        buffer.append(", speedDivisor=");
        buffer.append(speedDivisor);
        return buffer.toString();
    }

    @Override 
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes start, end, then divisor. CREATOR must read them back in this same order, since
        // Parcel values carry no names.
        parcel.writeLong(startTimeMs);
        parcel.writeLong(endTimeMs);
        parcel.writeInt(speedDivisor);
    }
}
