/*
 * Wraps a Supplier of a WebRTC PeerConnectionFactory. Each get returns a new
 * RtpCapabilitiesFunction bound to the factory the delegate returns.
 */
package unnamed;

import livekit.org.webrtc.PeerConnectionFactory;

public final class PeerConnectionFactoryProvider2 implements Supplier {
    public final Supplier delegate;

    public PeerConnectionFactoryProvider2(Supplier supplier) {
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        PeerConnectionFactory factory = (PeerConnectionFactory) this.delegate.get();
        // getClass fails fast with a NullPointerException if the delegate yields null.
        factory.getClass();
        return new RtpCapabilitiesFunction(factory);
    }
}
