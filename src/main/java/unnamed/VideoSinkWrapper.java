/*
 * Bridges a video sink to a host that owns a video graph. initialize builds the graph on the
 * calling thread's looper and keeps its first frame processor; applyEffects registers the current
 * input format with the effect list; render forwards to the host; reset flushes pending frames and
 * timing; setOutputSurface passes surface changes on. initialize must run once, while the host
 * state is 0, and moves the host to state 1; applyEffects needs it to have succeeded.
 */
package unnamed;
import androidx.media3.common.VideoFrameProcessingException;

import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.Size;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.video.VideoSink;
import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;
import androidx.media3.common.util.Assertions;

public final class VideoSinkWrapper {
	public final Context context;
	public final RefCounter playerHost;
	public final int maxPendingFrames;
	public final ArrayList pendingEffects;
	public FrameProcessor frameProcessor;
	public ChunkData inputFormat;
	public int streamIndex;
	public long streamStartPositionUs;
	public boolean hasPendingOutput;
	public boolean released;
	public Executor executor;
	public VideoSink.Listener videoSize;
	public long lastTimeUs;
	public Transformable videoEffect;

	public long pendingTimestampUs;
	public long lastTimestamp;

	public VideoSinkWrapper(RefCounter host, Context context) {
		this.playerHost = host;
		this.context = context;
		this.maxPendingFrames = Util.isFrameDropAllowedOnSurfaceInput(context) ? 1 : 5;
		this.pendingEffects = new ArrayList();
		// Both timestamps start at the same sentinel, Long.MIN_VALUE + 1, which reset and
		// applyEffects write back.
		this.pendingTimestampUs = -9223372036854775807L;
		this.streamStartPositionUs = -9223372036854775807L;
		this.videoSize = VideoSink.Listener.NO_OP;
		this.executor = RefCounter.DEFAULT_EXECUTOR;
	}

	public void reset(boolean resetPosition) {
		RefCounter host = this.playerHost;
		// The flush handshake runs only after initialize has created the frame processor and while
		// an input is active; the field resets below run in every case.
		if (isInitialized()) {
			FrameProcessor processor = this.frameProcessor;
			FrameDispatcher frameDispatcher = processor.dispatcher;
			InputRouter inputRouter = processor.inputRouter;
			if (inputRouter.activeInput != null) {
				try {
					frameDispatcher.flush();
					CountDownLatch countDownLatch = new CountDownLatch(1);
					FrameInput input = inputRouter.activeInput;
					Intrinsics.checkNotNull(input);
					input.releaseFrames();
					// The callback holding the latch is installed under the input lock before the
					// flush task is submitted, and the latch is passed nowhere else, so await
					// waits on that callback. Clearing the callback afterwards leaves no stale
					// callback for later flushes.
					FlushCallback callback = new FlushCallback(0, countDownLatch);
					synchronized (input.lock) {
						input.onFlushComplete = callback;
					}
					OutputStage outputStage = processor.outputStage;
					frameDispatcher.submit(new FlushCallback(1, outputStage));
					countDownLatch.await();
					synchronized (input.lock) {
						input.onFlushComplete = null;
					}
				} catch (InterruptedException e) {
					// An interrupt ends the wait early; the interrupt flag is restored and the
					// rest of the reset still runs.
					Thread.currentThread().interrupt();
				}
			}
		}
		this.hasPendingOutput = false;
		this.pendingTimestampUs = -9223372036854775807L;
		this.streamStartPositionUs = -9223372036854775807L;
		// Only an initialized host, in state 1, counts another pending flush, drops its tracked
		// output and posts a task to its handler.
		if (host.state == 1) {
			host.pendingFlushCount++;
			host.outputTracker.clear();
			HandlerWrapper handler = host.handler;
			Intrinsics.checkNotNull(handler);
			handler.post(new TaskRunnable6(10, host));
		}
		// With resetPosition false, the release timer keeps its frame history across the flush.
		if (resetPosition) {
			ReleaseTimer releaseTimer = host.releaseTimer;
			ReleaseHelper helper = releaseTimer.helper;
			helper.frameIndex = 0L;
			helper.lastFrameTimeNs = -1L;
			helper.lastAdjustedTimeNs = -1L;
			releaseTimer.firstFrameTimeUs = -9223372036854775807L;
			releaseTimer.lastFrameTimeUs = -9223372036854775807L;
			releaseTimer.setState(1);
			releaseTimer.releaseTimeUs = -9223372036854775807L;
		}
	}

	public void initialize(ChunkData format) throws SubscriptionEvent {
		boolean isInitialized = isInitialized();
		// Fails if initialize is called a second time or after the host has left state 0.
		Assertions.checkState(!isInitialized);
		RefCounter host = this.playerHost;
		boolean idle = host.state == 0;
		Assertions.checkState(idle);
		ColorInfo colorInfo = format.colorInfo;
		// Missing or invalid colour info falls back to ColorInfo.DEFAULT; below SDK 34, a transfer
		// of 7 is rebuilt as 6 and the other colour fields are kept.
		if (colorInfo == null || !colorInfo.isValid()) {
			colorInfo = ColorInfo.DEFAULT;
		}
		ColorInfo colorInfo2 = colorInfo;
		if (colorInfo2.colorTransfer == 7 && Util.SDK_INT < 34) {
			ColorInfo.Builder builder = colorInfo2.toBuilder();
			builder.colorTransfer = 6;
			colorInfo2 = new ColorInfo(builder.colorSpace, builder.colorRange, builder.colorTransfer, builder.hdrInfo, builder.lumaBits, builder.chromaBits);
		}
		Looper myLooper = Looper.myLooper();
		// Must run on a thread with a Looper, otherwise checkNotNull throws; the handler is stored
		// on the host before the graph is built.
		Intrinsics.checkNotNull(myLooper);
		HandlerWrapper createHandler = host.handlerFactory.createHandler(myLooper, null);
		host.handler = createHandler;
		try {
			VideoGraphFactoryProxy videoGraphFactoryProxy = host.videoGraphFactory;
			Context context = host.context;
			DelegatingExecutor delegatingExecutor = new DelegatingExecutor(0, createHandler);
			host.videoGraph = videoGraphFactoryProxy.create(context, colorInfo2, host, delegatingExecutor, ImmutableArray.EMPTY);
			// A surface set before initialization is applied to the new graph here.
			Pair pair = host.outputSurfaceInfo;
			if (pair != null) {
				Surface surface = (Surface) pair.first;
				Size offset = (Size) pair.second;
				host.setOutputSurface(surface, offset.getWidth(), offset.getHeight());
			}
			host.videoGraph.registerInput(0);
		} catch (VideoFrameProcessingException e) {
			// On failure the host stays in state 0 and frameProcessor stays null, so isInitialized
			// remains false, while host.handler keeps the new handler.
			throw new SubscriptionEvent(e, format);
		}
		host.state = 1;
		this.frameProcessor = (FrameProcessor) host.videoGraph.getProcessor(0);
	}

	public boolean isInitialized() {
		return this.frameProcessor != null;
	}

	public void applyEffects() {
		ChunkData format = this.inputFormat;
		if (format == null) {
			return;
		}
		ArrayList arrayList = new ArrayList();
		Transformable transformable = this.videoEffect;
		if (transformable != null) {
			arrayList.add(transformable);
		}
		// videoEffect, when set, comes first, followed by pendingEffects in their order.
		arrayList.addAll(this.pendingEffects);
		format.getClass();
		FrameProcessor processor = this.frameProcessor;
		// Throws if initialize has not succeeded.
		Intrinsics.checkNotNull(processor);
		int i = this.streamIndex;
		ColorInfo colorInfo = format.colorInfo;
		if (colorInfo == null || !colorInfo.isValid()) {
			colorInfo = ColorInfo.DEFAULT;
		}
		processor.registerInputStream(i, arrayList, new InputFrameInfo(colorInfo, format.width, format.height, format.pixelWidthHeightRatio, 0L));
		this.pendingTimestampUs = -9223372036854775807L;
	}

	public void render(long positionUs, long elapsedRealtimeUs) throws SubscriptionEvent {
		try {
			// the render call may throw this exception without declaring it
			if (false) {
				throw (ExoPlaybackException) null;
			}
			playerHost.render(positionUs, elapsedRealtimeUs);
		} catch (ExoPlaybackException e) {
			// The exception is wrapped with the current input format, or, when none is set, with
			// an empty format built from a fresh FormatBuilder.
			ChunkData format = this.inputFormat;
			if (format == null) {
				FormatBuilder builder = new FormatBuilder();
				format = new ChunkData(builder);
			}
			throw new SubscriptionEvent(e, format);
		}
	}

	public void setOutputSurface(Surface surface, Size offset) {
		RefCounter host = this.playerHost;
		Pair pair = host.outputSurfaceInfo;
		// Returns early only when both the surface and the size match the stored pair; a first
		// call, with no stored pair, always applies.
		boolean equals = pair != null && ((Surface) pair.first).equals(surface);
		Size offset2 = offset;
		if (equals) {
			Pair pair2 = host.outputSurfaceInfo;
			if (((Size) pair2.second).equals(offset2)) {
				return;
			}
		}
		host.outputSurfaceInfo = Pair.create(surface, offset2);
		host.setOutputSurface(surface, offset2.getWidth(), offset2.getHeight());
	}
}
