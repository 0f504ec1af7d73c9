package unnamed;
import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoFrameProcessor;
import androidx.media3.common.VideoGraph;

import android.content.Context;

import java.util.List;

public final class VideoGraphFactoryProxy implements GraphFactory {
    public final VideoFrameProcessor.Factory delegate;

    public VideoGraphFactoryProxy(VideoFrameProcessor.Factory delegate) {
        this.delegate = delegate;
    }

    // Creates the real factory reflectively and hands the call on to it.
    @Override // unnamed.GraphFactory
    public final VideoGraph create(Context context, ColorInfo colorInfo, VideoGraph.Listener store, DelegatingExecutor executor, List list) throws VideoFrameProcessingException {
        try {
            Class[] classes = new Class[1];
            classes[0] = VideoFrameProcessor.Factory.class;
            // The constructor is looked up by exactly one VideoFrameProcessor.Factory parameter. A new factory is
            // built on every call.
            return ((GraphFactory) Class.forName("androidx.media3.effect.PreviewingSingleInputVideoGraph$Factory").getConstructor(classes).newInstance(delegate)).create(context, colorInfo, store, executor, list);
        } catch (Exception e) {
            throw VideoFrameProcessingException.from(e);
        }
    }
}
