/*
 * Builds Camera1 video capturers from a single enumerator that is created lazily and reused.
 * createCapturer picks a device name through CameraHelper.selectDevice from the requested device
 * id and position. It then has the enumerator create a capturer for that name and wraps the result
 * in a Camera1VideoCapturer.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import livekit.org.webrtc.Camera1Capturer;
import livekit.org.webrtc.Camera1Enumerator;
import livekit.org.webrtc.Camera1Helper;
import livekit.org.webrtc.CameraEnumerator;
import livekit.org.webrtc.CameraVideoCapturer;
import livekit.org.webrtc.VideoCapturer;

public final class Camera1CapturerFactory implements CameraCapturerFactory {
    /**
     * Built from SwitchSupplier.INSTANCE and read through getValue, so every method of this
     * factory shares the same Camera1Enumerator instance.
     */
    public final SynchronizedLazy2 enumerator;

    public Camera1CapturerFactory() {
        SwitchSupplier supplier = SwitchSupplier.INSTANCE;
        this.enumerator = new SynchronizedLazy2(supplier);
    }

    @Override
    public final int getApiLevel() {
        return 1;
    }

    @Override
    public final CameraEnumerator getEnumerator(Context context) {
        return (Camera1Enumerator) this.enumerator.getValue();
    }

    @Override
    public final boolean isSupported(Context context) {
        return true;
    }

    @Override
    public final VideoCapturer createCapturer(Context context, LocalVideoTrackOptions options, CameraEventsDispatcher cameraEventsDispatcher) {
        ArrayList items = CameraHelper.items;
        SynchronizedLazy2 synchronizedLazy2 = this.enumerator;
        // The device name chosen here is reused for both the format query and the capturer, so
        // both refer to the same camera.
        String strSelectDevice = CameraHelper.selectDevice((Camera1Enumerator) synchronizedLazy2.getValue(), options.deviceId, options.position, true);
        Camera1Helper.Companion companion = Camera1Helper.Companion;
        companion.getSupportedFormats(companion.getCameraId(strSelectDevice));
        // The same dispatcher is handed to the enumerator as the capturer's events handler and
        // then to the wrapper below.
        CameraVideoCapturer cameraVideoCapturerCreateCapturer = ((Camera1Enumerator) synchronizedLazy2.getValue()).createCapturer(strSelectDevice, cameraEventsDispatcher);
        return new Camera1VideoCapturer((Camera1Capturer) cameraVideoCapturerCreateCapturer, strSelectDevice, cameraEventsDispatcher);
    }
}
