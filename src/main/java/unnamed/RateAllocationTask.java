/*
 * Packages a bitrate allocation and a frame rate so that a later call() forwards both to the
 * wrapped encoder's delegate.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import livekit.org.webrtc.VideoEncoder;

public final class RateAllocationTask implements Callable {
    public final VideoEncoderWrapper encoder;
    public final int frameRate;
    public final VideoEncoder.BitrateAllocation allocation;

    public RateAllocationTask(VideoEncoderWrapper encoder, VideoEncoder.BitrateAllocation allocation, int frameRate) {
        this.encoder = encoder;
        this.allocation = allocation;
        this.frameRate = frameRate;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        int code = frameRate;
        // The delegate's setRateAllocation result is returned unchanged as the Callable's result.
        return encoder.delegate.setRateAllocation(allocation, code);
    }
}
