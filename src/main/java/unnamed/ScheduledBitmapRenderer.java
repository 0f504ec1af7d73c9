/*
 * Feeds one loaded bitmap into a sample stream as a run of frames, retrying on a single scheduler
 * thread until the stream takes it. start marks the task as running, reports the duration and a
 * code, and loads the bitmap from the media item's URI with a listener that runs on the scheduler.
 * processBitmap first obtains the stream from the callback and schedules a retry task, then on
 * later calls queues the bitmap with constant-rate timestamps built from duration and rate.
 * getProgress reports the state and, only while running, the progress; release resets the state
 * and stops the scheduler.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import androidx.media3.common.util.Assertions;

public final class ScheduledBitmapRenderer implements Dispatcher {
    public final boolean dropFrames;
    public final ChannelCallback callback;
    public final FeatureEntry settings;
    public SampleStream renderer;
    public final ScheduledExecutorService scheduler;
    public final ServiceBinder source;
    /**
     * Set to 2 by start and to 0 by release; getProgress returns it.
     */
    public int state = 0;
    /**
     * Volatile so that a value written on the scheduler thread is seen by readers on other
     * threads.
     */
    public volatile int progress;

    public ScheduledBitmapRenderer(FeatureEntry featureEntry, ChannelCallback channelCallback, ServiceBinder serviceBinder, boolean dropFrames) {
        this.dropFrames = dropFrames;
        long j = featureEntry.duration;
        // Duration may not be Long.MIN_VALUE + 1 and rate may not be Integer.MIN_VALUE + 1, the
        // values media3 uses to mean unset.
        Assertions.checkArgument(j != -9223372036854775807L);
        Assertions.checkArgument(featureEntry.rate != -2147483647);
        this.settings = featureEntry;
        this.callback = channelCallback;
        this.source = serviceBinder;
        // A single thread runs the retries and the load listener one at a time, in the order they
        // were submitted.
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    public final void processBitmap(Bitmap bitmap, ChunkData chunkData) {
        try {
            SampleStream sampleStream = this.renderer;
            // The first call only obtains the stream and schedules a retry task 10 ms later; the
            // bitmap is not queued yet.
            if (sampleStream == null) {
                this.renderer = this.callback.read(chunkData);
                this.scheduler.schedule(new BitmapRetryTask(this, bitmap, chunkData, 0), 10L, TimeUnit.MILLISECONDS);
                return;
            }
            int result = sampleStream.queueInput(bitmap, new androidx.media3.common.util.ConstantRateTimestampIterator(this.settings.duration, this.settings.rate));
            // Result 1 sets progress to 100 and signals end of input; 2 schedules a retry after 10
            // ms; 3 sets progress to 100 without signalling the end.
            if (result == 1) {
                this.progress = 100;
                this.renderer.signalEnd();
            } else if (result == 2) {
                this.scheduler.schedule(new BitmapRetryTask(this, bitmap, chunkData, 1), 10L, TimeUnit.MILLISECONDS);
            } else {
                if (result != 3) {
                    throw new IllegalStateException();
                }
                this.progress = 100;
            }
        } catch (RendererException e) {
            this.callback.onFailure(e);
        } catch (RuntimeException e2) {
            // Any runtime failure, including the IllegalStateException for an unknown result, is
            // wrapped with code 1000 and sent to the callback's failure path.
            this.callback.onFailure(RendererException.wrap(1000, e2));
        }
    }

    @Override
    public final com.google.common.collect.ImmutableMap getProperties() {
        return com.google.common.collect.ImmutableMap.of();
    }

    @Override
    public final int getProgress(ProgressHolder progressHolder) {
        if (this.state == 2) {
            progressHolder.progress = this.progress;
        }
        return this.state;
    }

    @Override
    public final void release() {
        this.state = 0;
        // Pending retries are cancelled, and since the executor is not recreated, later scheduling
        // on it is rejected.
        this.scheduler.shutdownNow();
    }

    @Override
    public final void start() {
        this.state = 2;
        this.callback.onTimeout(this.settings.duration);
        this.callback.onCode(1);
        com.google.common.util.concurrent.ListenableFuture future = this.source.loadBitmap(this.settings.media.localConfiguration.uri);
        future.addListener(new FutureCallbackAdapter(future, 0, new ControllerHolder(6, this)), this.scheduler);
    }
}
