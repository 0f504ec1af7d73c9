/*
 * Fans capturer lifecycle events and frames out from one source to every registered
 * CapturerObserver, and also hands each captured frame to every registered VideoSink. Both public
 * sets keep insertion order, so listeners are called in the order they were added, and each
 * dispatch method is synchronized on this object.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;

import livekit.org.webrtc.CapturerObserver;
import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoSink;

/**
 * Broadcasts capture events to all registered {@link CapturerObserver}s; captured frames
 * are also passed to all registered {@link VideoSink}s.
 */
public final class BroadcastCapturerObserver implements CapturerObserver {

    public final LinkedHashSet captureObservers = new LinkedHashSet();

    public final LinkedHashSet videoSinks = new LinkedHashSet();

    @Override
    public final synchronized void onCapturerStarted(boolean success) {
        Iterator it = captureObservers.iterator();
        while (it.hasNext()) {
            ((CapturerObserver) it.next()).onCapturerStarted(success);
        }
    }

    @Override
    public final synchronized void onCapturerStopped() {
        Iterator it = captureObservers.iterator();
        while (it.hasNext()) {
            ((CapturerObserver) it.next()).onCapturerStopped();
        }
    }

    /**
     * Observers receive the frame before any sink does, and the same frame object goes to all of
     * them with no retain or release here.
     */
    @Override
    public final synchronized void onFrameCaptured(VideoFrame frame) {
        Iterator it = captureObservers.iterator();
        while (it.hasNext()) {
            ((CapturerObserver) it.next()).onFrameCaptured(frame);
        }
        Iterator it2 = videoSinks.iterator();
        while (it2.hasNext()) {
            ((VideoSink) it2.next()).onFrame(frame);
        }
    }
}
