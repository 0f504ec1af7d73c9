/*
 * Session provider for media with no DRM support: content without DRM data gets no session, while
 * DRM content gets a session that has already failed with code 6001 and a DrmUnsupportedException.
 * prepare does nothing.
 */
package unnamed;

import android.os.Looper;

public final class TrackRendererProvider implements SessionProvider {
    @Override
    public final q61 create(SessionEventDispatcher eventDispatcher, ChunkData chunkData) {
        if (chunkData.drmData == null) {
            return null;
        }
        return new NoOpDrmSession(new CodedIOException(6001, new DrmUnsupportedException()));
    }

    @Override
    public final int getSupportLevel(ChunkData chunkData) {
        return chunkData.drmData != null ? 1 : 0;
    }

    @Override
    public final void prepare(Looper looper, PlayerHandle playerHandle) {
    }
}
