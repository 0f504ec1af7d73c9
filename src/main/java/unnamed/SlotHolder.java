package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

public final class SlotHolder extends DecoderInputBuffer {
    public long x;

    /**
     * n goes to DecoderInputBuffer unchanged, and x starts at 0.
     */
    public SlotHolder(int n) {
        super(n);
    }
}
