/*
 * Builds a ManagedPeerConnection from the caller's configuration, observer and constraints. It
 * adds the coroutine dispatcher in PlayerDefaults.defaultLevel, a PeerConnectionFactory fetched
 * from the module's provider on every call, and the shared TypedFactory.
 */
package unnamed;

import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.PeerConnectionFactory;

public final class PeerConnectionProvider implements PeerConnectionCreator {

    public final PeerConnectionModule provider;

    public PeerConnectionProvider(PeerConnectionModule m) {
        super();
        this.provider = m;
    }

    public final ManagedPeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer, PeerConnectionConstraints constraints) {
        kotlinx.coroutines.CoroutineDispatcher defaultLevel = PlayerDefaults.defaultLevel;
        // A null dispatcher is reported through Unreachable.fail, and null is returned if that
        // call returns.
        if (defaultLevel == null) { Unreachable.fail("Cannot return null from a non-@Nullable @Provides method"); return null;}
        PeerConnectionFactory fac = (PeerConnectionFactory) this.provider.factoryProvider.get();
        TypedFactory typedFactoryInstance = TypedFactory.INSTANCE;
        return new ManagedPeerConnection(rtcConfig, observer, constraints, defaultLevel, fac, typedFactoryInstance);
    }
}
