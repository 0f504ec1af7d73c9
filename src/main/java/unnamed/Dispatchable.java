package unnamed;

import androidx.media3.session.MediaSession;

/**
 * Library internal (media3 session): a task run for one controller's request on the session side.
 */
public interface Dispatchable {
    void dispatch(MediaSession.ControllerInfo request);
}
