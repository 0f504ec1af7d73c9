/*
 * Forwards each buffer of recorded microphone samples from the WebRTC audio device module to every
 * sink in the set. The callback maps the reported format code to a sample width, derives frames
 * per 10 ms chunk, and gives all sinks one shared timestamp. The method is synchronized on this
 * object.
 */
package unnamed;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedHashSet;

import livekit.org.webrtc.AudioTrackSink;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;

// Dispatches raw audio data to subscribed AudioTrackSinks
public final class AudioSinkDispatcher implements JavaAudioDeviceModule.SamplesReadyCallback {
    public final LinkedHashSet sinks = new LinkedHashSet<>();
    
    @Override
    public final synchronized void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples audioSamples) {
        // Fails fast with NullPointerException on null samples.
        audioSamples.getClass();
        int format = audioSamples.getAudioFormat();
        // bytes per sample for the reported format
        int bytesPerSample = 0;
        // Codes 1, 2 and 13 give 2 bytes, 3 gives 1 and 4 gives 4; 0 and other codes go to
        // throwIllegal.
        switch (format) {
            case 0: {
                KeyParameterParser.throwIllegal(TextUtil.appendInt("Bad audio format ", format));
                break;
            }
            case 1: // Fallthrough
            case 2: {
                bytesPerSample = 2;
                break;
            }
            case 3: {
                bytesPerSample = 1;
                break;
            }
            case 4: {
                bytesPerSample = 4;
                break;
            }
            default: {
                if (format == 13) {
                    bytesPerSample = 2;
                } else {
                    KeyParameterParser.throwIllegal(TextUtil.appendInt("Bad audio format ", format));
                }
                break;
            }
        }

        int bitsPerSample = bytesPerSample * 8;
        int sampleRate = audioSamples.getSampleRate();
        // Integer division: 48000 Hz gives 480 frames, 44100 gives 441.
        int framesPerChunk = sampleRate / 100;
        long now = SystemClock.elapsedRealtime();

        Iterator sinks = this.sinks.iterator();
        while (sinks.hasNext()) {
            AudioTrackSink sink = (AudioTrackSink)sinks.next();
            // A fresh wrapper per sink keeps positions separate, though all share one backing
            // array.
            ByteBuffer data = ByteBuffer.wrap(audioSamples.getData());
            sink.onData(data, bitsPerSample, audioSamples.getSampleRate(), audioSamples.getChannelCount(), framesPerChunk, now);
        }
    }
}
