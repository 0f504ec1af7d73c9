package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.livekit.android.dagger.RTCModule;
import io.livekit.android.webrtc.CustomAudioProcessingFactory;

/**
 * One small holder whose kind decides what value is and which interface method does work: the
 * image loader's bitmap callback (6), a provider reading its config holder (18), the app lifecycle
 * owner's resume hook (19), the room's audio processing factory provider (20), a task runner's
 * thread pool (EXECUTOR) and a built media notification (NOTIFICATION). The other fields are the
 * named slots the holders of browser service, insets and pager callers read.
 */
public final class ControllerHolder implements Runnable, Supplier, ResultCallback3 {
    public static final int EXECUTOR = 100;
    public static final int NOTIFICATION = 101;

    public final int kind;
    public final Object value;
    public Object listener;
    public Object service;
    public Object host;
    public Object controller;
    public Object executor;
    public Object keyboardController;

    public ControllerHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
        if (kind == 6) {
            this.controller = value;
        }
    }

    /** A task runner backend: an unbounded pool of threads that idle out after 60 seconds. */
    public ControllerHolder(ThreadFactory threadFactory) {
        this.kind = EXECUTOR;
        this.value = threadFactory;
        this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), threadFactory);
    }

    /** A built media notification, handed on to be posted. */
    public ControllerHolder(Object notification) {
        this.kind = NOTIFICATION;
        this.value = notification;
    }

    @Override
    public void run() {
        if (kind == 19) {
            // The lifecycle owner's resume hook: counts the resume and sends ON_RESUME the first time.
            ((ResumeLifecycleOwner) value).activityResumed();
        }
    }

    @Override
    public Object get() {
        switch (kind) {
            case 18:
                return ((ConfigHolder) value).config;
            case 20:
                return RTCModule.INSTANCE.audioProcessingFactory(
                        (CustomAudioProcessingFactory) ((Supplier) value).get());
            default:
                return value;
        }
    }

    /** Kind 6: the loaded bitmap becomes one raw-image track, queued on the renderer's scheduler. */
    @Override
    public void onSuccess(Object result) {
        ScheduledBitmapRenderer renderer = (ScheduledBitmapRenderer) controller;
        Bitmap bitmap = (Bitmap) result;
        renderer.progress = 50;
        try {
            FormatBuilder builder = new FormatBuilder();
            builder.height = bitmap.getHeight();
            builder.width = bitmap.getWidth();
            builder.sampleMimeType = "image/raw";
            // sRGB transfer (2), BT.709 (1), full range (1).
            builder.colorInfo = new ColorInfo(1, 1, 2, null, -1, -1);
            ChunkData format = new ChunkData(builder);
            // 2: the track is delivered decoded.
            renderer.callback.onMessage(2, format);
            renderer.scheduler.submit(new TaskRunnable3(this, bitmap, format, 14));
        } catch (RuntimeException e) {
            renderer.callback.onFailure(RendererException.wrap(1000, e));
        }
    }

    /** Kind 6: a failed load is reported as an I/O error (2000). */
    @Override
    public void onError(Throwable throwable) {
        ScheduledBitmapRenderer renderer = (ScheduledBitmapRenderer) controller;
        renderer.callback.onFailure(RendererException.wrap(2000, throwable));
    }
}
