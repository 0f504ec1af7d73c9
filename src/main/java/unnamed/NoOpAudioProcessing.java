/*
 * Audio processing hook whose methods all do nothing: initialize and reset keep no state, and
 * process returns without touching the buffer.
 */
package unnamed;

import java.nio.ByteBuffer;

import livekit.org.webrtc.ExternalAudioProcessingFactory;

public final class NoOpAudioProcessing implements ExternalAudioProcessingFactory.AudioProcessing {

    @Override
    public final void initialize(int sampleRate, int channels) {
    }

    @Override
    public final void process(int bands, int frames, ByteBuffer buffer) {
    }

    @Override
    public final void reset(int sampleRate) {
    }
}
