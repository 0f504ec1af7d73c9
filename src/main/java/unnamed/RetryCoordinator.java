package unnamed;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.Consumer;

/**
 * Hands frame-processing errors on to the callback that decides whether to retry.
 */
public final class RetryCoordinator {
    public final Consumer<VideoFrameProcessingException> callback;

    public RetryCoordinator(Consumer<VideoFrameProcessingException> callback) {
        this.callback = callback;
    }
}
