package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import livekit.org.webrtc.Camera2Capturer;
import livekit.org.webrtc.Camera2Enumerator;
import livekit.org.webrtc.CameraEnumerator;
import livekit.org.webrtc.VideoCapturer;

public final class Camera2CapturerFactory implements CameraCapturerProvider {
    public Camera2Enumerator enumerator;

    @Override
    public final int getSourceType() {
        return 2;
    }

    @Override
    public final VideoCapturer createCapturer(Context context, VideoTrackOptions videoTrackOptions, CameraEventsForwarder cameraEventsForwarder) {
        // getClass() only forces a NullPointerException when context is null. The same holds for
        // capturer and service below.
        context.getClass();
        CameraEnumerator enumerator = getEnumerator(context);
        String cameraIdentifier = CameraCapturerHelper.findDeviceName(enumerator, videoTrackOptions.deviceId, videoTrackOptions.position, true);
        // The enumerator is always a Camera2Enumerator here, so the capturer it returns can be
        // cast to Camera2Capturer.
        Camera2Capturer capturer = (Camera2Capturer) enumerator.createCapturer(cameraIdentifier, cameraEventsForwarder);
        capturer.getClass();
        Object service = context.getSystemService("camera");
        service.getClass();
        return new Camera2SizedCapturer(capturer, (CameraManager) service, cameraIdentifier, cameraEventsForwarder);
    }

    @Override
    public final CameraEnumerator getEnumerator(Context context) {
        context.getClass();
        // The enumerator is created on the first call and then reused. Once it is cached, any
        // context passed later is ignored.
        Camera2Enumerator enumerator = this.enumerator;
        if (enumerator != null) {
            return enumerator;
        }
        Camera2Enumerator camera2Enumerator = new Camera2Enumerator(context);
        this.enumerator = camera2Enumerator;
        return camera2Enumerator;
    }

    @Override
    public final boolean isSupported(Context context) {
        context.getClass();
        return Camera2Enumerator.isSupported(context);
    }
}
