/*
 * Supplier that builds a WebRTC PeerConnectionFactory on each get call from the values of six
 * injected suppliers: a Config, the audio device module, the video encoder and decoder factories,
 * a closeable manager and an audio processing factory. These parts go into a
 * PeerConnectionFactoryCreator, which BlockingRunner.run executes. The non-null result is returned
 * as the factory.
 */
package unnamed;

import livekit.org.webrtc.AudioProcessingFactory;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.VideoDecoderFactory;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.audio.AudioDeviceModule;

public final class PeerConnectionFactoryProvider implements Supplier {
	public final Supplier eglBaseProvider;
	public final Supplier audioDeviceModuleProvider;
	public final EncoderFactoryProvider videoEncoderFactoryProvider;
	public final VideoDecoderFactoryProvider videoDecoderFactoryProvider;
	public final Supplier optionsProvider;
	public final ControllerHolder audioProcessingFactoryProvider;

	public PeerConnectionFactoryProvider(
		Supplier eglBaseProvider,
		Supplier audioDeviceModuleProvider,
		EncoderFactoryProvider videoEncoderFactoryProvider,
		VideoDecoderFactoryProvider videoDecoderFactoryProvider,
		RtcOptions options,
		Supplier optionsProvider,
		ControllerHolder audioProcessingFactoryProvider
	) {
		this.eglBaseProvider = eglBaseProvider;
		this.audioDeviceModuleProvider = audioDeviceModuleProvider;
		this.videoEncoderFactoryProvider = videoEncoderFactoryProvider;
		this.videoDecoderFactoryProvider = videoDecoderFactoryProvider;
		this.optionsProvider = optionsProvider;
		this.audioProcessingFactoryProvider = audioProcessingFactoryProvider;
	}

	@Override
	public final Object get() {
		// Every supplier is queried on every call, so nothing is cached here; whether repeated
		// calls share parts depends on the suppliers.
		Config options = (Config) this.eglBaseProvider.get();
		AudioDeviceModule audioDeviceModule = (AudioDeviceModule) this.audioDeviceModuleProvider.get();
		VideoEncoderFactory videoEncoderFactory = (VideoEncoderFactory) this.videoEncoderFactoryProvider.get();
		VideoDecoderFactory videoDecoderFactory = (VideoDecoderFactory) this.videoDecoderFactoryProvider.get();
		io.livekit.android.memory.CloseableManager initFactory = (io.livekit.android.memory.CloseableManager) this.optionsProvider.get();
		AudioProcessingFactory audioProcessingFactory = (AudioProcessingFactory) this.audioProcessingFactoryProvider.get();
		// Only the Config, the audio device module and the closeable manager are null-checked. The
		// encoder, decoder and audio processing factories may be null and are passed on as given.
		options.getClass();
		audioDeviceModule.getClass();
		initFactory.getClass();
		Object factory = BlockingRunner.run(new PeerConnectionFactoryCreator(audioDeviceModule, audioProcessingFactory, videoEncoderFactory, videoDecoderFactory, null, initFactory));
		// A null result from BlockingRunner.run throws NullPointerException here, before the cast.
		factory.getClass();
		return (PeerConnectionFactory) factory;
	}
}
