/*
 * Releases one media resource on close, choosing the release steps by a kind code given at
 * construction. Kind 0 is an audio track controller, 1 a WebRTC audio device module, 2 an EGL
 * context, and any other kind a peer connection factory.
 */
package unnamed;

import android.media.AudioTrack;

import java.io.Closeable;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;
import io.livekit.android.webrtc.peerconnection.RTCThreadUtilsKt;

public final class ResourceCloser implements Closeable {
    public final int kind;
    public final Object resource;

    public ResourceCloser(int kind, Object resource) {
        this.kind = kind;
        this.resource = resource;
    }

    @Override
    public final void close() {
        int kind = this.kind;
        Object resource = this.resource;
        switch (kind) {
            case 0: {
                AudioTrackController controller = (AudioTrackController) resource;
                // Closes the scope and stops the controller before releasing the track; the
                // release holds the track's monitor.
                controller.scope.close();
                controller.stop();
                AudioTrack track = controller.track;
                if (track != null) {
                    synchronized (track) {
                        track.release();
                    }
                }
                return;
            }
            case 1:
                ((JavaAudioDeviceModule) resource).release();
                return;
            case 2:
                ((EglBase) resource).release();
                return;
            default:
                // Wraps the factory in a DeferredTask with code 7 and runs it through
                // executeBlockingOnRTCThread.
                RTCThreadUtilsKt.executeBlockingOnRTCThread(new DeferredTask(7, (PeerConnectionFactory) resource));
        }
    }
}
