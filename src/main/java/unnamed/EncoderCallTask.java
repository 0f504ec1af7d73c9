/*
 * Wraps one call on the encoder's field a in a Callable, picked by callIndex: indexes 0 to 4 each
 * return one query result, from scaling settings to the hardware-encoder flag.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class EncoderCallTask implements Callable {
    public final int callIndex;
    public final VideoEncoderWrapper encoder;

    public EncoderCallTask(VideoEncoderWrapper encoder, int callIndex) {
                this.callIndex = callIndex;
        this.encoder = encoder;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
                switch (callIndex) {
            case 0:
                return encoder.a.getScalingSettings();
            case 1:
                return encoder.a.getImplementationName();
            case 2:
                return encoder.a.getResolutionBitrateLimits();
            case 3:
                return encoder.a.getEncoderInfo();
            case 4:
                return encoder.a.isHardwareEncoder();
            // Any other index, negative or too large, falls through here and calls release()
            // instead of failing.
            default:
                return encoder.a.release();
        }
    }
}
