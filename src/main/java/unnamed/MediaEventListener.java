/*
 * Callbacks for playback events: position, size, start, stop, and a track change that carries a
 * VideoFrameProcessingException.
 */
package unnamed;
import androidx.media3.common.VideoFrameProcessingException;

public interface MediaEventListener {
    void onPositionChanged(long position);

    void onSizeChanged(int width, int height);

    void onStarted();

    void onStopped();

    void onTrackChanged(VideoFrameProcessingException current);
}
