package unnamed;

import androidx.media3.common.VideoFrameProcessingException;

/**
 * A frame-processing step that may fail; a failure is reported to listener (on whatever thread
 * reports it) as a VideoFrameProcessingException.
 */
public final class RetryTask {
    /** Hears the failure of the step. */
    public interface ErrorListener {
        void onResult(VideoFrameProcessingException error);
    }

    public final ErrorListener listener;

    public RetryTask(ErrorListener listener) {
        this.listener = listener;
    }
}
