/*
 * Deferred call that applies the stored WebRTC RTCConfiguration to the object in owner.c. When
 * invoked, it returns whatever setConfiguration yields, as an Object.
 */
package unnamed;

import livekit.org.webrtc.PeerConnection;
import kotlin.jvm.functions.Function0;

public final class SetConfigurationTask extends gc2 implements Function0 {
    public final n84 owner;
    public final PeerConnection.RTCConfiguration configuration;

    public SetConfigurationTask(n84 owner, PeerConnection.RTCConfiguration configuration) {
        super(0);
        this.owner = owner;
        this.configuration = configuration;
    }

    @Override
    public final Object invoke() {
        return this.owner.c.setConfiguration(this.configuration);
    }
}
