/*
 * Extracts a whole subtitle file as one sample stream. read first buffers every byte of the input,
 * then parses it once into sorted cues and their timestamps; after a seek, read replays cues from
 * the seek time through writeCue. The state field drives the sequence: 0 created, 1 ready to
 * buffer, 2 buffering, 3 skipping input before a replay, 4 finished and 5 released. init must come
 * before read or seek, and release ends all use.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import com.google.common.primitives.Ints;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;
import androidx.media3.common.util.Assertions;

public final class SubtitleSampleExtractor implements Extractor
{
    public final ByteEncoder subtitleParser;
    public final ChunkData format;
    public final ArrayList cues;
    public final ParsableByteArray buffer;
    public byte[] sampleData;
    /**
     * Number of bytes of sampleData filled so far.
     */
    public int seekState;
    public int state;
    public long[] timestamps;
    /**
     * Keeps the constructor's sentinel until seek stores a real time; read uses it to pick parse
     * options and the replay start.
     */
    public long seekTimeUs;
    public MessageSink trackOutput;

    public SubtitleSampleExtractor(ByteEncoder byteEncoder, ChunkData format) {
        this.subtitleParser = byteEncoder;
        this.sampleData = Util.EMPTY_BYTE_ARRAY;
        this.buffer = new ParsableByteArray();
        final FormatBuilder builder = format.buildUpon();
        // The output track carries parsed cues, while codecs records the input's original sample
        // MIME type.
        builder.sampleMimeType = androidx.media3.common.MimeTypes.normalizeMimeType("application/x-media3-cues");
        builder.codecs = format.sampleMimeType;
        builder.cueBehavior = byteEncoder.getQuality();
        this.format = new ChunkData(builder);
        this.cues = new ArrayList();
        this.state = 0;
        this.timestamps = Util.EMPTY_LONG_ARRAY;
        this.seekTimeUs = -9223372036854775807L;
    }

    public final boolean sniff(final ExtractorInput extractorInput) {
        return true;
    }

    public final void init(final ExtractorOutput extractorOutput) {
        final int state = this.state;
        boolean b = false;
        if (state == 0) {
            b = true;
        }
        // init is allowed only once, straight after construction.
        Assertions.checkState(b);
        this.trackOutput = extractorOutput.track(0, 3);
        this.trackOutput.handleFrame(this.format);
        extractorOutput.endTracks();
        // The seek map has a single entry, position 0 at time 0.
        extractorOutput.seekMap(new PointSeekMap(-9223372036854775807L, new long[] { 0L }, new long[] { 0L }));
        this.state = 1;
    }

    public final int read(final ExtractorInput extractorInput, final LongValue longValue) throws IOException {
        final int state = this.state;
        boolean b = true;
        Assertions.checkState(state != 0 && state != 5);
        if (this.state == 1) {
            int number;
            // The buffer is sized to the input length when known, or 1024 bytes to start;
            // checkedCast throws if the length exceeds int range.
            if (extractorInput.getLength() != -1L) {
                number = Ints.checkedCast(extractorInput.getLength());
            }
            else {
                number = 1024;
            }
            if (number > this.sampleData.length) {
                this.sampleData = new byte[number];
            }
            // Buffering restarts from offset 0 each time state 1 is entered, including after a
            // seek during buffering.
            this.seekState = 0;
            this.state = 2;
        }
        final ArrayList cues = this.cues;
        if (this.state == 2) {
            final byte[] sampleData = this.sampleData;
            // A full buffer grows by 1024 bytes. For example, an unknown-length 1500-byte input
            // fills the first 1024 bytes, grows to 2048 and hits end of input at 1500.
            if (sampleData.length == this.seekState) {
                this.sampleData = Arrays.copyOf(sampleData, sampleData.length + 1024);
            }
            final byte[] sampleData2 = this.sampleData;
            final int seekState = this.seekState;
            final int read = extractorInput.read(sampleData2, seekState, sampleData2.length - seekState);
            if (read != -1) {
                this.seekState += read;
            }
            final long length = extractorInput.getLength();
            // Parsing starts once the known length has been read or the input reports end of
            // input; until then each call returns 0 and the caller keeps calling read.
            if ((length != -1L && this.seekState == length) || read == -1) {
                try {
                    final long seekTimeUs = this.seekTimeUs;
                    androidx.media3.extractor.text.SubtitleParser.OutputOptions unset;
                    // After a seek the parser is asked for cues from that time onward, then the
                    // earlier ones; otherwise it outputs all cues.
                    if (seekTimeUs != -9223372036854775807L) {
                        unset = androidx.media3.extractor.text.SubtitleParser.OutputOptions.cuesAfterThenRemainingCuesBefore(seekTimeUs);
                    }
                    else {
                        unset = androidx.media3.extractor.text.SubtitleParser.OutputOptions.allCues();
                    }
                    this.subtitleParser.encodeBlock(this.sampleData, 0, this.seekState, unset, new DispatchingCallback(16, this));
                    // Sorting keeps timestamps ascending, which binarySearchFloor in state 3
                    // relies on.
                    Collections.sort(cues);
                    this.timestamps = new long[cues.size()];
                    for (int i = 0; i < cues.size(); ++i) {
                        this.timestamps[i] = ((CueSample) cues.get(i)).timeUs;
                    }
                    // The raw bytes are dropped once parsed; a later seek replays the stored cues
                    // instead of rereading the input.
                    this.sampleData = Util.EMPTY_BYTE_ARRAY;
                }
                catch (RuntimeException ex) {
                    // Any RuntimeException from the parser is reported as a malformed container.
                    throw ParserException.createForMalformedContainer("SubtitleParser failed.", ex);
                }
                this.state = 4;
            }
        }
        if (this.state == 3) {
            int number2;
            if (extractorInput.getLength() != -1L) {
                number2 = Ints.checkedCast(extractorInput.getLength());
            }
            else {
                number2 = 1024;
            }
            // The input is skipped until skip returns -1 at its end, and only then are cues
            // written again.
            if (extractorInput.skip(number2) == -1) {
                long seekTimeUs2;
                if ((seekTimeUs2 = this.seekTimeUs) == -9223372036854775807L) {
                    seekTimeUs2 = 0L;
                }
                else {
                    // binarySearchFloor returns the last cue at or before the seek time and stays
                    // in bounds. For example, timestamps 0, 2000000 and 5000000 with a seek to
                    // 3000000 give index 1, so replay starts at 2000000.
                    seekTimeUs2 = Util.binarySearchFloor(this.timestamps, seekTimeUs2, true, true);
                }
                for (int j = (int)seekTimeUs2; j < cues.size(); ++j) {
                    this.writeCue((CueSample) cues.get(j));
                }
                this.state = 4;
            }
        }
        // Returns -1 once finished and 0 while more read calls are needed.
        if (this.state != 4) {
            b = false;
        }
        int n;
        if (b) {
            n = -1;
        }
        else {
            n = 0;
        }
        return n;
    }

    public final void seek(final long position, final long timeUs) {
        final int state = this.state;
        boolean b = true;
        if (state == 0 || state == 5) {
            b = false;
        }
        Assertions.checkState(b);
        this.seekTimeUs = timeUs;
        // A seek during buffering restarts buffering from scratch, and a seek after parsing moves
        // to state 3 so cues replay from seekTimeUs. In states 1 and 3 only the time is updated.
        if (this.state == 2) {
            this.state = 1;
        }
        if (this.state == 4) {
            this.state = 3;
        }
    }

    public final void release() {
        if (this.state == 5) {
            return;
        }
        // release is idempotent: the parser is reset only on the first call.
        this.subtitleParser.reset();
        this.state = 5;
    }

    public final void writeCue(final CueSample cue) {
        Intrinsics.checkNotNull(this.trackOutput);
        final byte[] d = cue.data;
        final int length = d.length;
        final ParsableByteArray buffer = this.buffer;
        // The shared buffer is reset to wrap each cue's bytes in turn; trackOutput must already be
        // set by init or checkNotNull throws.
        buffer.reset(d, length);
        this.trackOutput.sendHeader(buffer, d.length, 0);
        this.trackOutput.sendPacket(cue.timeUs, 1, d.length, 0, null);
    }
}
