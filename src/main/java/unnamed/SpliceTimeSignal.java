/*
 * Holds a SCTE-35 time-signal command's PTS time and playback position and parcels both longs.
 * parseSpliceTime reads a flagged 33-bit time from a ByteReader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SpliceTimeSignal extends BaseParcelable {
    public static final Parcelable.Creator<SpliceTimeSignal> CREATOR = new MessengerCreator(10);
    public final long playbackPositionUs;
    public final long ptsTime;

    public SpliceTimeSignal(long j, long j2) {
        this.ptsTime = j;
        this.playbackPositionUs = j2;
    }

    // Returns the adjusted 33-bit time, or an unset marker when the time flag is clear.
    public static long parseSpliceTime(long j, ByteReader byteReader) {
        long readUnsignedByte = byteReader.readUnsignedByte();
        if ((128 & readUnsignedByte) != 0) {
            // Bit 0 of the flag byte becomes bit 32 above the next unsigned 32 bits; then j is
            // added and the sum is masked to 33 bits. For example, byte 0x81, int 0xFFFFFFFF and
            // j=1 give 2^33, which masks to 0.
            return ((((readUnsignedByte & 1) << 32) | byteReader.readUnsignedInt()) + j) & 8589934591L;
        }
        return -9223372036854775807L;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.ptsTime);
        parcel.writeLong(this.playbackPositionUs);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SCTE-35 TimeSignalCommand { ptsTime=");
        sb.append(this.ptsTime);
        sb.append(", playbackPositionUs= ");
        return StringBuilderUtils.appendAndFinish(sb, this.playbackPositionUs, " }");
    }
}
