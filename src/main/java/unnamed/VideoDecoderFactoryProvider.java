/*
 * Builds a WebRTC video decoder factory on each get(), using the EGL context supplied by
 * contextProvider. hwDecodingEnabled is fixed at true, so get() always returns a DecoderFactory.
 * The config.getClass() call throws only when the supplier yields null.
 */
package unnamed;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.SoftwareVideoDecoderFactory;

public final class VideoDecoderFactoryProvider
        implements Supplier {
    public final Supplier provider;
    public final EglContextSupplier contextProvider;

    public VideoDecoderFactoryProvider(Supplier provider, EglContextSupplier contextProvider, LoadSizeSpec loadSizeSpec) {
        this.provider = provider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Config config = (Config) this.provider.get();
        boolean hwDecodingEnabled = true;
        EglBase.Context eglContext = (EglBase.Context) this.contextProvider.get();
        config.getClass();
        if (hwDecodingEnabled) {
            return new DecoderFactory(eglContext);
        } else {
            return new SoftwareVideoDecoderFactory();
        }
    }
}
