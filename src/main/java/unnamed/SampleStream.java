package unnamed;

import android.graphics.Bitmap;

import androidx.media3.common.util.TimestampIterator;

/**
 * Consumer of input samples for an export (Media3 Transformer's SampleConsumer role): a bitmap
 * is queued with the timestamps it is shown at; signalEnd marks the end of the input.
 * queueInput returns 1 when accepted, 2 to try again later, 3 when the input has already ended.
 */
public interface SampleStream {
    int queueInput(Bitmap bitmap, TimestampIterator timestamps) throws RendererException;

    void signalEnd();
}
