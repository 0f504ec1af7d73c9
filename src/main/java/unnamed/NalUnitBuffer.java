package unnamed;

import java.util.Arrays;
import androidx.media3.common.util.Assertions;

/**
 * Merged holder with two roles.
 * As a NAL unit buffer (built with the NAL type it collects): gathers the bytes of one NAL unit of
 * targetType into nalData (which starts with the 3-byte start code 0 0 1), between startNalUnit and
 * endNalUnit; isCompleted once a whole unit is held.
 * As a player's pending playback-info update: the acknowledged operations, whether a position
 * discontinuity happened and why, and the playback info to apply.
 */
public final class NalUnitBuffer {
    private static final int INITIAL_CAPACITY = 128;

    public final int targetType;
    public boolean isFilling;
    public boolean isCompleted;
    public byte[] nalData;
    public int nalLength;

    // Playback-info update role.
    public Object playbackInfo;
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;

    public NalUnitBuffer(int targetType) {
        this.targetType = targetType;
        this.nalData = new byte[3 + INITIAL_CAPACITY];
        this.nalData[2] = 1;
    }

    public final void reset() {
        this.isFilling = false;
        this.isCompleted = false;
    }

    /** A unit of type starts: it is collected only when it is of targetType. */
    public final void startNalUnit(int type) {
        Assertions.checkState(!this.isFilling);
        this.isFilling = type == this.targetType;
        if (this.isFilling) {
            this.nalLength = 3;
            this.isCompleted = false;
        }
    }

    public final void appendToNalUnit(byte[] data, int offset, int limit) {
        if (!this.isFilling) {
            return;
        }
        int readLength = limit - offset;
        if (this.nalData.length < this.nalLength + readLength) {
            this.nalData = Arrays.copyOf(this.nalData, (this.nalLength + readLength) * 2);
        }
        System.arraycopy(data, offset, this.nalData, this.nalLength, readLength);
        this.nalLength += readLength;
    }

    /**
     * Ends the unit being collected, dropping discardPadding trailing bytes that belong to the
     * next start code. Returns whether a unit of targetType was completed.
     */
    public final boolean endNalUnit(int discardPadding) {
        if (!this.isFilling) {
            return false;
        }
        this.nalLength -= discardPadding;
        this.isFilling = false;
        this.isCompleted = true;
        return true;
    }
}
