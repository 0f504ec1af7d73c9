/*
 * Sends each camera capturer callback (error, disconnect, freeze, opening, first frame, closed) on
 * to every handler in one shared set, so a single capturer can feed several listeners. Every event
 * method works the same way: it takes a snapshot of the set, then calls the matching method on
 * each element in insertion order.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;

import livekit.org.webrtc.CameraVideoCapturer;

// Forwards camera events to every registered listener, iterating over a copy of the set.
public final class CameraEventsDispatcher implements CameraVideoCapturer.CameraEventsHandler {
    /**
     * The set keeps listeners in insertion order and drops duplicates, so a listener added twice
     * is called only once. Each dispatch casts its elements to CameraEventsHandler, so anything
     * else put here throws ClassCastException during delivery.
     */
    public final LinkedHashSet listeners;

    public CameraEventsDispatcher() {
        this.listeners = new LinkedHashSet();
    }

    /**
     * This method synchronizes on the instance. A dispatch already iterating over its own copy is
     * not affected, so a listener removed during an event can still receive that event.
     */
    public final synchronized void removeListener(CameraListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final void onCameraError(String errorDescription) {
        // Copying first lets a listener remove itself or others from inside its callback without a
        // ConcurrentModificationException on the live set. Later removals don't change the copy
        // being walked.
        Iterator iterator = (new LinkedHashSet(this.listeners)).iterator();

        while(iterator.hasNext()) {
            ((CameraVideoCapturer.CameraEventsHandler)iterator.next()).onCameraError(errorDescription);
        }

    }

    @Override
    public final void onCameraDisconnected() {
        Iterator iterator = (new LinkedHashSet(this.listeners)).iterator();

        while(iterator.hasNext()) {
            ((CameraVideoCapturer.CameraEventsHandler)iterator.next()).onCameraDisconnected();
        }

    }

    @Override
    public final void onCameraFreezed(String errorDescription) {
        Iterator iterator = (new LinkedHashSet(this.listeners)).iterator();

        while(iterator.hasNext()) {
            ((CameraVideoCapturer.CameraEventsHandler)iterator.next()).onCameraFreezed(errorDescription);
        }

    }

    @Override
    public final void onCameraOpening(String cameraName) {
        Iterator iterator = (new LinkedHashSet(this.listeners)).iterator();

        while(iterator.hasNext()) {
            ((CameraVideoCapturer.CameraEventsHandler)iterator.next()).onCameraOpening(cameraName);
        }

    }

    @Override
    public final void onFirstFrameAvailable() {
        Iterator iterator = (new LinkedHashSet(this.listeners)).iterator();

        while(iterator.hasNext()) {
            ((CameraVideoCapturer.CameraEventsHandler)iterator.next()).onFirstFrameAvailable();
        }

    }

    @Override
    public final void onCameraClosed() {
        Iterator iterator = (new LinkedHashSet(this.listeners)).iterator();

        while(iterator.hasNext()) {
            ((CameraVideoCapturer.CameraEventsHandler)iterator.next()).onCameraClosed();
        }

    }
}
