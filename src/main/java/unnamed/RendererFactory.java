/*
 * Contract for building an array of Renderers from a Handler and four RendererListener callbacks.
 */
package unnamed;

import android.os.Handler;

/**
 * A factory that creates renderers.
 */
public interface RendererFactory {

    /**
     * The four listeners share one type, so callers must keep their order.
     */
    Renderer[] createRenderers(Handler audioHandler, RendererListener audioFlags,
                               RendererListener videoFlags,
                               RendererListener notifyVideo,
                               RendererListener notifySub
    );
}
