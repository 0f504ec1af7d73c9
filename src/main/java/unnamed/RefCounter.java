package unnamed;

import android.content.Context;
import android.util.Pair;
import android.view.Surface;

import androidx.media3.common.SurfaceInfo;
import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoFrameProcessor;
import androidx.media3.common.VideoGraph;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.exoplayer.ExoPlaybackException;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Owner of the video graph behind a video sink: builds it on initialize (state 0 created, 1
 * initialized, 2 released), keeps the output surface and its size, queues the presentation
 * times of frames the graph has produced and renders those that are due.
 */
public final class RefCounter implements VideoGraph.Listener {
    /** Runs listener callbacks in place. */
    public static final Executor DEFAULT_EXECUTOR = Runnable::run;

    public final Context context;
    public final VideoGraphFactoryProxy videoGraphFactory;
    public final Clock handlerFactory;
    public final ReleaseTimer releaseTimer = new ReleaseTimer();
    public final ArrayDeque<Long> outputTracker = new ArrayDeque<>();
    public VideoGraph videoGraph;
    public HandlerWrapper handler;
    public Pair outputSurfaceInfo;
    public int state;
    public int pendingFlushCount;
    public VideoFrameProcessingException error;

    public RefCounter(Context context, VideoGraphFactoryProxy videoGraphFactory, Clock handlerFactory) {
        this.context = context;
        this.videoGraphFactory = videoGraphFactory;
        this.handlerFactory = handlerFactory;
    }

    /** Points the graph's output at the surface; with no graph yet it is applied on initialize. */
    public void setOutputSurface(Surface surface, int width, int height) {
        if (videoGraph != null) {
            videoGraph.setOutputSurfaceInfo(new SurfaceInfo(surface, width, height));
        }
    }

    /**
     * Renders every produced frame due at positionUs. Nothing is rendered while a flush is still
     * pending. A graph error is reported here, on the playback thread.
     */
    public void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        if (error != null) {
            VideoFrameProcessingException failure = error;
            error = null;
            throw ExoPlaybackException.createForUnexpected(new IllegalStateException(failure), 7000);
        }
        if (pendingFlushCount != 0 || videoGraph == null) {
            return;
        }
        VideoFrameProcessor processor = videoGraph.getProcessor(0);
        while (!outputTracker.isEmpty() && outputTracker.peek() <= positionUs) {
            long frameTimeUs = outputTracker.poll();
            releaseTimer.lastFrameTimeUs = frameTimeUs;
            releaseTimer.setState(0);
            processor.renderOutputFrame(VideoFrameProcessor.RENDER_OUTPUT_FRAME_IMMEDIATELY);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        Pair current = outputSurfaceInfo;
        if (current != null) {
            setOutputSurface((Surface) current.first, width, height);
        }
    }

    @Override
    public void onOutputFrameAvailableForRendering(long framePresentationTimeUs) {
        if (pendingFlushCount > 0) {
            // Frames produced before a pending flush completes are dropped.
            return;
        }
        if (releaseTimer.firstFrameTimeUs == -9223372036854775807L) {
            releaseTimer.firstFrameTimeUs = framePresentationTimeUs;
        }
        outputTracker.add(framePresentationTimeUs);
    }

    @Override
    public void onEnded(long finalFramePresentationTimeUs) {
        releaseTimer.releaseTimeUs = finalFramePresentationTimeUs;
    }

    @Override
    public void onError(VideoFrameProcessingException exception) {
        this.error = exception;
    }
}
