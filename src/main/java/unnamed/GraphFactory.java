package unnamed;

import android.content.Context;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoGraph;

import java.util.List;

/**
 * Builds the video graph that a video sink renders through (Media3's previewing video graph
 * factory role): output color, the listener for graph events, the executor the listener runs on
 * and the composition effects.
 */
public interface GraphFactory {
    VideoGraph create(Context context, ColorInfo outputColorInfo, VideoGraph.Listener listener, DelegatingExecutor listenerExecutor, List compositionEffects) throws VideoFrameProcessingException;
}
