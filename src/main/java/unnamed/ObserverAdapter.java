/*
 * Bridges java.util.Observable notifications to a renderer. Every update, whatever its source or
 * argument, triggers a visibility recompute.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

public final class ObserverAdapter implements Observer {
    public final VideoTrackRenderer renderer;

    public ObserverAdapter(VideoTrackRenderer videoTrackRenderer) {
        this.renderer = videoTrackRenderer;
    }

    public final void update(Observable observable, Object arg) {
        this.renderer.updateVisibility();
    }
}
