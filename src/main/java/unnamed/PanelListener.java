package unnamed;

import android.os.Bundle;

import androidx.media3.decoder.CryptoInfo;

// Feeds input buffers to a codec: plain or encrypted samples, codec parameters, and its
// start/flush/shutdown life cycle.
public interface PanelListener {
    void start();

    void flush();

    void shutdown();

    void queueInput(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInput(int index, CryptoInfo cryptoInfo, long presentationTimeUs, int flags);

    void setParameters(Bundle params);
}
