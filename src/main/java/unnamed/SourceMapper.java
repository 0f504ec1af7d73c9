/*
 * Answers a command by dispatching it to the session core with a one-element list holding the
 * stored media item.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import com.google.common.collect.ImmutableList;

public final class SourceMapper implements StateListener2 {

    public final int mode;
    public final MediaItem source;

    public SourceMapper(MediaItem source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object apply(MediaSessionCore core, CommandRequest request, int type) {
        // Each mode makes the same dispatch call, and the type argument is not read, so the result
        // depends only on the core, the request and the item.
        switch (mode) {
            case 0: {
                return core.dispatch(request, ImmutableList.of(source));
            }
            case 1: {
                return core.dispatch(request, ImmutableList.of(source));
            }
            default: {
                return core.dispatch(request, ImmutableList.of(source));
            }
        }
    }
}
