package unnamed;

import android.graphics.Bitmap;

/**
 * Scheduled retry of ScheduledBitmapRenderer.processBitmap for one bitmap. kind 0 is the first
 * attempt after the renderer was created, kind 1 a retry after the consumer asked to try later;
 * both queue the same bitmap again.
 */
public final class BitmapRetryTask implements Runnable {
    public final ScheduledBitmapRenderer renderer;
    public final Bitmap bitmap;
    public final ChunkData format;
    public final int kind;

    public BitmapRetryTask(ScheduledBitmapRenderer renderer, Bitmap bitmap, ChunkData format, int kind) {
        this.renderer = renderer;
        this.bitmap = bitmap;
        this.format = format;
        this.kind = kind;
    }

    @Override
    public void run() {
        renderer.processBitmap(bitmap, format);
    }
}
