/*
 * Changes the speed and pitch of PCM audio, and resamples it, through a SonicStretcher. process
 * only records the input and output formats. flush makes those formats active and builds a new
 * stretcher once configured, or else zeroes the existing stretcher's state. setInput copies
 * samples into the stretcher, getOutput drains processed frames into a reusable direct buffer, and
 * end pads with silence so the tail is emitted. inputBytes and outputBytes count bytes in each
 * direction, so convertTime can map times through the ratio actually achieved.
 */
package unnamed;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class TempoAudioProcessor implements BufferCodec {
    /**
     * Defaults to 1. Speed and pitch are read when flush builds a stretcher, so a change reaches
     * the audio only after the next flush.
     */
    public float speed = 1.0f;
    public float pitch = 1.0f;
    public AudioFormatInfo inputFormat;
    public AudioFormatInfo outputFormat;
    public AudioFormatInfo activeInputFormat;
    public AudioFormatInfo activeOutputFormat;
    public ByteBuffer outputBuffer;
    public ShortBuffer outputShortBuffer;
    public ByteBuffer pendingOutput;
    /**
     * -1 means process keeps the input sample rate for the output.
     */
    public int sampleRateOverride;
    /**
     * Set by process and cleared only by reset. While it is set, each flush builds a fresh
     * stretcher.
     */
    public boolean configured;
    public SonicStretcher stretcher;
    public long inputBytes;
    public long outputBytes;
    public boolean ended;

    public TempoAudioProcessor() {
        AudioFormatInfo audioFormatInfo;
        this.inputFormat = audioFormatInfo = AudioFormatInfo.NOT_SET;
        this.outputFormat = audioFormatInfo;
        this.activeInputFormat = audioFormatInfo;
        this.activeOutputFormat = audioFormatInfo;
        ByteBuffer byteBuffer = EMPTY_BUFFER;
        this.outputBuffer = byteBuffer;
        this.outputShortBuffer = byteBuffer.asShortBuffer();
        this.pendingOutput = byteBuffer;
        this.sampleRateOverride = -1;
    }

    @Override
    public final boolean isEmpty() {
        // Returns false while the output rate is still -1. Otherwise it returns true when speed or
        // pitch is at least 0.0001 away from 1, or when the rates differ. Speed 1.00005 at equal
        // rates returns false.
        if (this.outputFormat.sampleRate != -1) {
            boolean bl = Math.abs(this.speed - 1.0f) >= 0.0001f || Math.abs(this.pitch - 1.0f) >= 0.0001f || this.outputFormat.sampleRate != this.inputFormat.sampleRate;
            return bl;
        }
        return false;
    }

    @Override
    public final ByteBuffer getOutput() {
        SonicStretcher sonicStretcher = this.stretcher;
        if (sonicStretcher != null) {
            // Bytes waiting equal frames × channels × 2 bytes per sample. For example, 100 stereo
            // frames give 400 bytes.
            int n = sonicStretcher.outputFrames * sonicStretcher.channels * 2;
            if (n > 0) {
                int n2;
                // The buffer is reallocated only when it is too small. Native order makes the
                // short view match the sample layout.
                if (this.outputBuffer.capacity() < n) {
                    this.outputBuffer = ByteBuffer.allocateDirect(n).order(ByteOrder.nativeOrder());
                    this.outputShortBuffer = this.outputBuffer.asShortBuffer();
                } else {
                    this.outputBuffer.clear();
                    this.outputShortBuffer.clear();
                }
                ShortBuffer shortBuffer = this.outputShortBuffer;
                int n3 = sonicStretcher.channels;
                // The copy is capped by the room in the buffer. The arraycopy then shifts any
                // leftover frames to the front of the stretcher's output array.
                n2 = Math.min(shortBuffer.remaining() / n3, sonicStretcher.outputFrames);
                shortBuffer.put(sonicStretcher.outputBuffer, 0, n2 * n3);
                sonicStretcher.outputFrames -= n2;
                short[] sArray = sonicStretcher.outputBuffer;
                System.arraycopy(sArray, n2 *= n3, sArray, 0, sonicStretcher.outputFrames * n3);
                this.outputBytes += (long)n;
                this.outputBuffer.limit(n);
                this.pendingOutput = this.outputBuffer;
            }
        }
        // Each buffer is handed out once. Later calls with no new frames return the empty buffer.
        ByteBuffer byteBuffer = this.pendingOutput;
        this.pendingOutput = EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public final void setInput(ByteBuffer byteBuffer) {
        // Needs a stretcher built by flush, because the code below dereferences it for any
        // non-empty input.
        if (!byteBuffer.hasRemaining()) {
            return;
        }
        SonicStretcher sonicStretcher = this.stretcher;
        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        int n = byteBuffer.remaining();
        this.inputBytes += (long)n;
        int n2 = shortBuffer.remaining();
        int n3 = sonicStretcher.channels;
        // Frames equal shorts divided by channels. For example, 4096 bytes of stereo are 2048
        // shorts, or 1024 frames.
        int n4 = n2 / n3;
        sonicStretcher.inputBuffer = sonicStretcher.ensureCapacity(sonicStretcher.inputBuffer, sonicStretcher.inputFrames, n4);
        shortBuffer.get(sonicStretcher.inputBuffer, sonicStretcher.inputFrames * n3, n4 * n3 * 2 / 2);
        sonicStretcher.inputFrames += n4;
        sonicStretcher.processFrames();
        // Marks every remaining byte of the input as consumed.
        byteBuffer.position(byteBuffer.position() + n);
    }

    @Override
    public final AudioFormatInfo process(AudioFormatInfo audioFormatInfo) throws InputFormatException {
        // Only encoding 2 is accepted. The output format keeps encoding 2 and the input's channel
        // count.
        if (audioFormatInfo.encoding != 2) {
            throw new InputFormatException(audioFormatInfo);
        }
        // With an override of 48000 and an input rate of 44100, the output rate is 48000, and that
        // rate mismatch alone makes isEmpty true.
        int n = this.sampleRateOverride == -1 ? audioFormatInfo.sampleRate : this.sampleRateOverride;
        this.inputFormat = audioFormatInfo;
        this.outputFormat = new AudioFormatInfo(n, audioFormatInfo.channelCount, 2);
        this.configured = true;
        return this.outputFormat;
    }

    @Override
    public final void end() {
        if (this.stretcher != null) {
            int n;
            float f;
            SonicStretcher sonicStretcher = this.stretcher;
            int n2 = sonicStretcher.inputFrames;
            float f2 = sonicStretcher.speed;
            float f3 = sonicStretcher.pitch;
            f = sonicStretcher.rate * f3;
            // Expected output frames after the tail. For example, with speed 2, pitch 1, rate 1,
            // 1000 buffered input frames, no pending output and offset 0, the result is (1000 / 2
            // + 0) / 1 + 0.5, truncated to 500.
            int n3 = sonicStretcher.outputFrames + (int)((n2 / (f2 / f3) + sonicStretcher.fractionalOffset) / f + 0.5f);
            // Twice overlapFrames of silence are appended so processFrames can finish the last
            // overlap. Output is then trimmed to the expected count so the padding adds no extra
            // audio.
            int n4 = sonicStretcher.overlapFrames * 2;
            sonicStretcher.inputBuffer = sonicStretcher.ensureCapacity(sonicStretcher.inputBuffer, n2, n4 + n2);
            for (n = 0; n < n4 * sonicStretcher.channels; ++n) {
                sonicStretcher.inputBuffer[n2 * sonicStretcher.channels + n] = (short)0;
            }
            sonicStretcher.inputFrames += n4;
            sonicStretcher.processFrames();
            if (sonicStretcher.outputFrames > n3) {
                sonicStretcher.outputFrames = n3;
            }
            // Clears the buffered input and phase so nothing carries into later input.
            sonicStretcher.inputFrames = 0;
            sonicStretcher.phase = 0;
            sonicStretcher.fractionalOffset = 0;
        }
        this.ended = true;
    }

    @Override
    public final boolean needsInput() {
        // Returns true only after end, once the stretcher is absent or its output is drained.
        // Before end it returns false.
        if (this.ended) {
            return this.stretcher == null || this.stretcher.outputFrames * this.stretcher.channels * 2 == 0;
        }
        return false;
    }

    @Override
    public final void flush() {
        // Formats and the stretcher change only when isEmpty is true. Otherwise the previous
        // active formats and stretcher stay in place.
        if (this.isEmpty()) {
            this.activeInputFormat = this.inputFormat;
            this.activeOutputFormat = this.outputFormat;
            if (this.configured) {
                this.stretcher = new SonicStretcher(this.speed, this.pitch, this.activeInputFormat.sampleRate, this.activeInputFormat.channelCount, this.activeOutputFormat.sampleRate);
            } else if (this.stretcher != null) {
                this.stretcher.inputFrames = 0;
                this.stretcher.outputFrames = 0;
                this.stretcher.fractionalOffset = 0;
                this.stretcher.inputCursor = 0;
                this.stretcher.outputCursor = 0;
                this.stretcher.phase = 0;
                this.stretcher.searchBlock = 0;
                this.stretcher.bestOffset = 0;
                this.stretcher.searchRange = 0;
                this.stretcher.lastPeriod = 0;
            }
        }
        // These resets happen on every flush, whether or not the processor is active.
        this.pendingOutput = EMPTY_BUFFER;
        this.inputBytes = 0L;
        this.outputBytes = 0L;
        this.ended = false;
    }

    @Override
    public final long convertTime(long l) {
        long l2;
        // Below 1024 output bytes the time is simply divided by speed, so 1,000,000 at speed 2
        // gives 500,000. Above that, the measured byte ratio is used, multiplied by the two rates
        // when they differ, and passed to s16.Q with floor rounding.
        if (this.outputBytes >= 1024L) {
            long l3 = this.inputBytes;
            SonicStretcher sonicStretcher = this.stretcher;
            // Input bytes that were actually consumed: the total read minus frames still buffered
            // in the stretcher.
            long l4 = l3 - (long)(sonicStretcher.inputFrames * sonicStretcher.channels * 2);
            int n = this.activeOutputFormat.sampleRate;
            int n2 = this.activeInputFormat.sampleRate;
            l2 = n == n2 ? s16.Q(l, this.outputBytes, l4, RoundingMode.FLOOR) : s16.Q(l, this.outputBytes * (long)n2, l4 * (long)n, RoundingMode.FLOOR);
        } else {
            l2 = (long)((double)l / this.speed);
        }
        return l2;
    }

    @Override
    public final void reset() {
        // Restores the constructor's defaults and drops the stretcher, so process and then flush
        // must run again before setInput.
        this.speed = 1.0f;
        this.pitch = 1.0f;
        this.inputFormat = AudioFormatInfo.NOT_SET;
        this.outputFormat = this.inputFormat;
        this.activeInputFormat = this.inputFormat;
        this.activeOutputFormat = this.inputFormat;
        this.outputBuffer = EMPTY_BUFFER;
        this.outputShortBuffer = this.outputBuffer.asShortBuffer();
        this.pendingOutput = EMPTY_BUFFER;
        this.sampleRateOverride = -1;
        this.configured = false;
        this.stretcher = null;
        this.inputBytes = 0L;
        this.outputBytes = 0L;
        this.ended = false;
    }
}
