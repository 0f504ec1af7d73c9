package unnamed;

import android.content.Context;

import androidx.media3.effect.PreviewingSingleInputVideoGraph$Factory;

import java.util.List;

public final class VideoGraphFactoryProxy implements GraphFactory {
    public final LoaderConfig delegate;

    public VideoGraphFactoryProxy(LoaderConfig delegate) {
        this.delegate = delegate;
    }

    // Creates the real factory reflectively and hands the call on to it.
    @Override // unnamed.GraphFactory
    public final ProcessingGraph create(Context context, gj0 colorInfo, LoaderStore store, DelegatingExecutor executor, List list) throws RetryException {
        try {
            Class[] classes = new Class[1];
            classes[0] = LoaderConfig.class;
            // The constructor is looked up by exactly one LoaderConfig parameter. A new factory is
            // built on every call.
            return ((GraphFactory) PreviewingSingleInputVideoGraph$Factory.class.getConstructor(classes).newInstance(delegate)).create(context, colorInfo, store, executor, list);
        } catch (Exception e) {
            throw RetryException.wrap(e);
        }
    }
}
