/*
 * Receives frame-rendered callbacks from a CodecAdapter on its own Handler and applies them to a
 * VideoCodecRenderer. It updates the output format, counts rendered frames, stamps the render time
 * and announces the first frame on a Surface. handleMessage unpacks a 64-bit presentation time
 * from a message whose what is 0 and passes it to renderFrame.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

public final class VideoFrameHandler implements Handler.Callback {
    public final Handler handler;
    public final VideoCodecRenderer renderer;

    public VideoFrameHandler(VideoCodecRenderer videoCodecRenderer, CodecAdapter codecAdapter) {
        this.renderer = videoCodecRenderer;
        // The codec adapter is given the same handler the constructor creates here.
        this.handler = MediaUtil.createHandler(this);
        codecAdapter.setCallback(this, this.handler);
    }

    public final void renderFrame(long presentationTimeUs) {
        VideoCodecRenderer renderer = this.renderer;
        // A callback for a handler the renderer no longer holds as frameCallbackHandler, or one
        // arriving after the codec is gone, is ignored.
        if (this == renderer.frameCallbackHandler && renderer.codec != null) {
            // Long.MAX_VALUE marks the end of the stream
            if (presentationTimeUs == Long.MAX_VALUE) {
                renderer.outputStreamEnded = true;
                return;
            }
            try {
                renderer.updateOutputFormatForTime(presentationTimeUs);
                renderer.applyOutputFormat(renderer.pendingFormat);
                renderer.counters.renderedFrames++;
                FrameReleaseTracker tracker = renderer.frameReleaseTracker;
                // firstFrameState 3 marks that a frame has already rendered, so any other value
                // means this is the first; the state is set to 3 right after it is read.
                boolean firstRender = tracker.firstFrameState != 3;
                tracker.firstFrameState = 3;
                tracker.lastRenderTimeUs = MediaUtil.toMicros(SystemClock.elapsedRealtime());
                if (firstRender) {
                    Surface surface = renderer.outputSurface;
                    if (surface != null) {
                        CallChain callChain = renderer.eventDispatcher;
                        Handler eventHandler = (Handler) callChain.handler;
                        if (eventHandler != null) {
                            eventHandler.post(new FirstFrameNotifier(callChain, surface, SystemClock.elapsedRealtime()));
                        }
                        renderer.renderedFirstFrame = true;
                    }
                }
                renderer.onProcessedOutputBuffer(presentationTimeUs);
            } catch (RenderingException e) {
                // The failure is stored on the renderer rather than thrown, so it never reaches
                // the handler thread.
                renderer.pendingException = e;
            }
        }
    }

    public boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        int sdkInt = MediaUtil.SDK_INT;
        // arg1 and arg2 carry the high and low halves of the timestamp
        renderFrame(((message.arg1 & 0xffffffffL) << 32) | (0xffffffffL & message.arg2));
        return true;
    }
}
