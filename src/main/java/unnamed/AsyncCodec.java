package unnamed;

import android.os.Bundle;

import androidx.media3.decoder.CryptoInfo;

/**
 * Library internal: queues codec input off the playback thread. Errors raised on the worker are
 * kept and rethrown by maybeThrowPendingError on the caller's next call.
 */
public interface AsyncCodec {
    void start();

    void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, CryptoInfo info, long presentationTimeUs, int flags);

    void setParameters(Bundle bundle);

    void flush();

    void shutdown();

    void maybeThrowPendingError();
}
