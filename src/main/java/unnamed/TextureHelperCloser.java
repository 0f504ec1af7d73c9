/*
 * Closeable wrapper that shuts down a SurfaceTextureHelper once, however many times close is
 * called.
 */
package unnamed;

import java.io.Closeable;

import livekit.org.webrtc.SurfaceTextureHelper;

public final class TextureHelperCloser implements Closeable {
    public boolean disposed;
    public final SurfaceTextureHelper textureHelper;

    public TextureHelperCloser(SurfaceTextureHelper surfaceTextureHelper) {
        this.textureHelper = surfaceTextureHelper;
    }

    @Override
    public final void close() {
        // The disposed flag makes repeated close calls no-ops; it is set even when the helper is
        // null.
        if (!this.disposed) {
            this.disposed = true;
            SurfaceTextureHelper surfaceTextureHelper = this.textureHelper;
            if (surfaceTextureHelper != null) {
                // stopListening runs first and dispose second, each guarded by its own null check.
                surfaceTextureHelper.stopListening();
            }
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
            }
        }
    }
}
