/*
 * Builds a video encoder factory on each get call. It pulls a Config and an EGL context from the
 * two injected suppliers. Because the flag is set to true, it returns a
 * SoftwareFallbackEncoderFactory on that context rather than a plain SoftwareVideoEncoderFactory.
 */
package unnamed;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.SoftwareVideoEncoderFactory;

/**
 * Provides the video encoder factory, built on the EGL context when enabled and falling back
 * to a software encoder factory otherwise.
 */
public final class EncoderFactoryProvider implements Supplier {

  // ╔═══════════════════════════════════════════════════════════╗
  // ║ Properties                                                ║
  // ╚═══════════════════════════════════════════════════════════╝
  public final Supplier factoryProvider;



  public final EglContextSupplier eglContextProvider;



  // ╔═══════════════════════════════════════════════════════════╗
  // ║ Constructor                                               ║
  // ╚═══════════════════════════════════════════════════════════╝



  public EncoderFactoryProvider(Supplier factoryProvider, EglContextSupplier eglContextProvider, RequestParams params) {

    this.factoryProvider = factoryProvider;
    this.eglContextProvider = eglContextProvider;



  }

  // ╔═══════════════════════════════════════════════════════════╗
  // ║ Methods                                                   ║
  // ╚═══════════════════════════════════════════════════════════╝
  @Override
  public final Object get() {
    Config params = (Config) factoryProvider.get();
    boolean flag = Boolean.TRUE;
    // The context is fetched on every call, so each returned factory uses whatever context the
    // supplier gives at that moment.
    EglBase.Context context = (EglBase.Context) eglContextProvider.get();
    // Throws NullPointerException when the config supplier yielded null, before any factory is
    // created.
    params.getClass();

        if (flag) {
      return new SoftwareFallbackEncoderFactory(context);
    } else {
      return new SoftwareVideoEncoderFactory();
    }
  }
}
