package unnamed;

import androidx.media3.session.legacy.MediaControllerCompat;

/**
 * Library internal (media3 session): a controller connected to a legacy (media1) session, as
 * wrapped by its media3 controller; commands such as queue edits go through controller.
 */
public final class LegacyControllerWrapper {
    public final MediaControllerCompat controller;

    public LegacyControllerWrapper(MediaControllerCompat controller) {
        this.controller = controller;
    }
}
