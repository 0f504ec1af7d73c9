package unnamed;

import android.os.Looper;

/**
 * Creates the dispatcher that renders one feature entry on the given looper.
 */
public interface RendererHandlerFactory {
    Dispatcher createHandler(FeatureEntry entry, Looper looper, ChannelCallback callback, RequestParams params);
}
