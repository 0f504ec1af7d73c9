package unnamed;

import io.livekit.android.webrtc.peerconnection.RTCThreadUtilsKt;
import kotlin.jvm.functions.Function0;

/**
 * Runs a block on LiveKit's WebRTC thread and waits for its result (executeBlockingOnRTCThread).
 */
public final class BlockingRunner {
    private BlockingRunner() {
    }

    public static <T> T run(Function0<? extends T> block) {
        return RTCThreadUtilsKt.executeBlockingOnRTCThread(block);
    }
}
