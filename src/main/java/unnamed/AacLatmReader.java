/*
 * Parses an LATM audio stream that arrives in chunks of any size, cuts it into frames and forwards
 * each frame's payload as one sample with a running timestamp. handle drives a four-state machine
 * kept in parseState: it hunts for the 0x56 sync byte, checks the second header byte, reads the
 * 13-bit frame length, then gathers the frame into packetBuffer, whose array bitBuffer also reads,
 * so one frame may span many handle calls. A finished frame's mux configuration is either parsed
 * or reused from the last one, and a new format from a version-0 configuration is sent to
 * trackOutput before that frame's sample. write must run first to set trackOutput and language,
 * seek supplies the first timestamp, and close returns the reader to its starting state.
 */
package unnamed;

import java.util.Collections;

public final class AacLatmReader implements SessionSink {
    public String codecs;
    public String language;
    public MessageSink trackOutput;
    public ChunkData format;
    /**
     * Holds the frame being gathered; its data array is shared with bitBuffer, and both are
     * re-pointed together when a longer frame needs a bigger array.
     */
    public final ParsableByteArray packetBuffer;
    public final BitReader bitBuffer;
    public final String trackId;
    public final int trackIndex;
    /**
     * 0 drops bytes until 0x56, 1 checks the next header byte, 2 reads the low length byte, 3
     * gathers and then parses the frame; every finished or dropped frame returns to 0.
     */
    public int parseState;

    /**
     * Kept between states 1 and 2 because its low five bits are the high bits of the frame length.
     */
    public int lastHeaderByte;
    /**
     * Set once a frame carries its own mux configuration and cleared by close; until then, frames
     * that ask to reuse the previous configuration are dropped.
     */
    public boolean hasConfig;
    /**
     * Bytes of the current frame already copied into packetBuffer, from 0 up to frameLength.
     */
    public int bufferOffset;
    public int channelCount;
    /**
     * frameLengthType, extensionFlag and audioObjectType keep the values of the last parsed
     * configuration and are all checked for zero before every payload, including frames that reuse
     * that configuration.
     */
    public int frameLengthType;
    /**
     * Bits to skip after the payload when otherDataPresent is set, summed in a long.
     */
    public long otherDataLength;
    public int extensionFlag;
    public int audioObjectType;

    public AacLatmReader(String str, int i) {
        this.trackId = str;
        this.trackIndex = i;
        // 1024 bytes is only the starting capacity; state 2 replaces the array when a frame is
        // longer.
        packetBuffer = new ParsableByteArray(1024);
        byte[] data = packetBuffer.data;
        bitBuffer = new BitReader(data.length, data);
        // Marks the timestamp as unset; sending a sample fails its state check until seek supplies
        // a time.
        sampleTimeUs = -9223372036854775807L;
    }

    public long sampleTimeUs;
    /**
     * Microseconds added to sampleTimeUs per frame, set only when a version-0 configuration yields
     * a new format.
     */
    public long frameDurationUs;
    public int sampleRate;
    public boolean otherDataPresent;
    /**
     * Length in bytes of the frame being gathered; with 13 bits it is at most 8191.
     */
    public int frameLength;

    /**
     * Consumes every input byte, advancing the state machine; a frame still incomplete when input
     * runs out resumes on the next call at bufferOffset. Throws ParserException for configurations
     * this reader does not accept.
     */
    @Override
    public final void handle(ParsableByteArray parsableByteArray) throws ParserException {
        // trackOutput is assigned only in write, so write has to come before the first handle.
        Objects2.checkNotNull(this.trackOutput);
        while (parsableByteArray.bytesLeft() > 0) {
            int i = this.parseState;
            if (i != 0) {
                ParsableByteArray packet = this.packetBuffer;
                BitReader bitBuffer = this.bitBuffer;
                if (i == 1) {
                    int headerByte = parsableByteArray.readUnsignedByte();
                    // 224 is 0xE0: the top three bits set complete the sync pattern after 0x56.
                    // Another 0x56 keeps the state at 1 as a fresh first sync byte; any other byte
                    // restarts the search.
                    if ((headerByte & 224) == 224) {
                        this.lastHeaderByte = headerByte;
                        this.parseState = 2;
                    } else if (headerByte != 86) {
                        this.parseState = 0;
                    }
                } else if (i == 2) {
                    // The low five bits of the header byte and the next byte give the frame length.
                    int length = ((this.lastHeaderByte & (-225)) << 8) | parsableByteArray.readUnsignedByte();
                    // -225 is the mask ~0xE0. For example header byte 0xE1 and next byte 0x2C give
                    // (0x01 << 8) | 0x2C = 300 bytes.
                    this.frameLength = length;
                    // The array only grows, so shorter frames reuse it; after reset, bitBuffer is
                    // pointed at the new array so the two stay in step.
                    if (length > packet.data.length) {
                        packet.reset(length);
                        byte[] data = packet.data;
                        bitBuffer.reset(data.length, data);
                    }
                    this.bufferOffset = 0;
                    this.parseState = 3;
                } else {
                    if (i != 3) {
                        Unreachable.fail();
                        return;
                    }
                    // Copies no more than is both available and still missing, so input ending
                    // mid-frame leaves bufferOffset partway and state 3 resumes next call.
                    int bytesToRead = Math.min(parsableByteArray.bytesLeft(), this.frameLength - this.bufferOffset);
                    parsableByteArray.readBytes(bitBuffer.data, this.bufferOffset, bytesToRead);
                    int offset = this.bufferOffset + bytesToRead;
                    this.bufferOffset = offset;
                    if (offset == this.frameLength) {
                        bitBuffer.setPosition(0);
                        // A set first bit means the frame reuses the last configuration; if none
                        // has been seen since construction or close, the frame is discarded.
                        if (bitBuffer.readBit()) {
                            if (!this.hasConfig) {
                                this.parseState = 0;
                                continue;
                            }
                        } else {
                            this.hasConfig = true;
                            // Version 1 adds a bit that must be zero; version 0 has none, so
                            // extensionFlag becomes 0.
                            int muxVersion = bitBuffer.readBits(1);
                            int extension = muxVersion == 1 ? bitBuffer.readBits(1) : 0;
                            this.extensionFlag = extension;
                            if (extension != 0) {
                                throw ParserException.create(null, null);
                            }
                            if (muxVersion == 1) {
                                // Discards a value whose byte count is two bits plus one: bits 01
                                // mean 2 bytes, so 16 bits are read.
                                bitBuffer.readBits((bitBuffer.readBits(2) + 1) * 8);
                            }
                            // This bit must be set or the configuration is rejected.
                            if (!bitBuffer.readBit()) {
                                throw ParserException.create(null, null);
                            }
                            // The 6-bit field stored here must be zero when the payload is read
                            // below.
                            this.audioObjectType = bitBuffer.readBits(6);
                            int programs = bitBuffer.readBits(4);
                            int layers = bitBuffer.readBits(3);
                            // Only a configuration whose 4-bit and 3-bit counts are both zero is
                            // accepted.
                            if (programs != 0 || layers != 0) {
                                throw ParserException.create(null, null);
                            }
                            if (muxVersion == 0) {
                                // Records the start and the bits left so the bits parseAacConfig
                                // consumes can be counted and then copied out.
                                int startPosition = bitBuffer.getPosition();
                                int bitsLeftBefore = bitBuffer.bitsLeft();
                                AacConfig aacConfig = ContinuationHelper.parseAacConfig(bitBuffer, true);
                                this.codecs = aacConfig.codecs;
                                this.sampleRate = aacConfig.sampleRate;
                                this.channelCount = aacConfig.channelCount;
                                // For example 13 consumed bits give a (13 + 7) / 8 = 2 byte array.
                                int configBits = bitsLeftBefore - bitBuffer.bitsLeft();
                                // Rewinds so the same bits are read again into config, which
                                // leaves the position after the configuration once more.
                                bitBuffer.setPosition(startPosition);
                                byte[] config = new byte[(configBits + 7) / 8];
                                bitBuffer.readBitsToArray(configBits, config);
                                FormatBuilder formatBuilder = new FormatBuilder();
                                formatBuilder.language = this.language;
                                formatBuilder.sampleMimeType = MimeTypes.normalize("audio/mp4a-latm");
                                formatBuilder.codecs = this.codecs;
                                formatBuilder.channelCount = this.channelCount;
                                formatBuilder.sampleRate = this.sampleRate;
                                formatBuilder.initializationData = Collections.singletonList(config);
                                formatBuilder.id = this.trackId;
                                formatBuilder.roleFlags = this.trackIndex;
                                ChunkData chunkData = new ChunkData(formatBuilder);
                                // An equal format is not re-sent. The duration is 1024 × 1,000,000
                                // divided by the sample rate: at 48000 Hz that is 21333 after
                                // truncation.
                                if (!chunkData.equals(this.format)) {
                                    this.format = chunkData;
                                    this.frameDurationUs = 1024000000L / chunkData.sampleRate;
                                    this.trackOutput.handleFrame(chunkData);
                                }
                            } else {
                                // Version 1 states the configuration length in bits first, with
                                // the same two-bit byte-count scheme.
                                int configLength = bitBuffer.readBits((bitBuffer.readBits(2) + 1) * 8);
                                int bitsLeftBefore = bitBuffer.bitsLeft();
                                AacConfig aacConfig = ContinuationHelper.parseAacConfig(bitBuffer, true);
                                this.codecs = aacConfig.codecs;
                                this.sampleRate = aacConfig.sampleRate;
                                this.channelCount = aacConfig.channelCount;
                                // Skips whatever of the stated length parseAacConfig left unread:
                                // 40 stated bits with 16 consumed skips 24. No format is emitted
                                // on this path.
                                bitBuffer.skipBits(configLength - (bitsLeftBefore - bitBuffer.bitsLeft()));
                            }
                            // Each type skips its own field: type 0 skips 8 bits, type 1 nine,
                            // types 3 to 5 six, types 6 and 7 one; type 2 reaches Unreachable.fail
                            // and handle returns. Any nonzero type is rejected below.
                            int lengthType = bitBuffer.readBits(3);
                            this.frameLengthType = lengthType;
                            if (lengthType != 0) {
                                if (lengthType == 1) {
                                    bitBuffer.skipBits(9);
                                } else if (lengthType != 3 && lengthType != 4 && lengthType != 5) {
                                    if (lengthType != 6 && lengthType != 7) {
                                        Unreachable.fail();
                                        return;
                                    }
                                    bitBuffer.skipBits(1);
                                } else {
                                    bitBuffer.skipBits(6);
                                }
                            } else {
                                bitBuffer.skipBits(8);
                            }
                            boolean hasOtherData = bitBuffer.readBit();
                            this.otherDataPresent = hasOtherData;
                            this.otherDataLength = 0L;
                            if (hasOtherData) {
                                // Version 0 reads 9-bit groups, a continue bit then 8 value bits,
                                // shifting the total left by 8 each time: groups (1, 0x01) then
                                // (0, 0x20) give (1 << 8) + 0x20 = 288.
                                if (muxVersion == 1) {
                                    this.otherDataLength = bitBuffer.readBits((bitBuffer.readBits(2) + 1) * 8);
                                } else {
                                    boolean more;
                                    do {
                                        more = bitBuffer.readBit();
                                        this.otherDataLength = bitBuffer.readBits(8) + (this.otherDataLength << 8);
                                    } while (more);
                                }
                            }
                            // When set, an 8-bit field follows and is skipped.
                            if (bitBuffer.readBit()) {
                                bitBuffer.skipBits(8);
                            }
                        }
                        // Stored values persist, so every later frame reusing a rejected
                        // configuration throws here as well.
                        if (this.extensionFlag != 0) {
                            throw ParserException.create(null, null);
                        }
                        if (this.audioObjectType != 0) {
                            throw ParserException.create(null, null);
                        }
                        if (this.frameLengthType != 0) {
                            throw ParserException.create(null, null);
                        }
                        // Payload length is a sum of bytes, continued while a byte is 255.
                        int payloadLength = 0;
                        int lengthByte;
                        // Bytes 255, 255, 10 give 520; a first byte below 255 is the whole length.
                        do {
                            lengthByte = bitBuffer.readBits(8);
                            payloadLength += lengthByte;
                        } while (lengthByte == 255);
                        // On a byte boundary the payload is read in place from bit position / 8;
                        // otherwise its bits are copied to the start of the same array so they are
                        // byte-aligned from offset 0.
                        int position = bitBuffer.getPosition();
                        if ((position & 7) == 0) {
                            packet.setPosition(position >> 3);
                        } else {
                            bitBuffer.readBitsToArray(payloadLength * 8, packet.data);
                            packet.setPosition(0);
                        }
                        // Payload first, then sample metadata with flag 1 at the current time; the
                        // check fails unless seek set a time since construction or close.
                        this.trackOutput.sendHeader(packet, payloadLength, 0);
                        Objects2.checkState(this.sampleTimeUs != -9223372036854775807L);
                        this.trackOutput.sendPacket(this.sampleTimeUs, 1, payloadLength, 0, null);
                        this.sampleTimeUs += this.frameDurationUs;
                        if (this.otherDataPresent) {
                            // Skips the trailing other-data bits before returning to sync search.
                            bitBuffer.skipBits((int) this.otherDataLength);
                        }
                        this.parseState = 0;
                    }
                }
            } else if (parsableByteArray.readUnsignedByte() == 86) {
                // State 0 drops every byte until 0x56.
                this.parseState = 1;
            }
        }
    }

    /**
     * Returns to sync search and forgets the timestamp and configuration, so the next usable frame
     * must carry its own configuration and seek must set a time; format and frameDurationUs are
     * kept.
     */
    @Override
    public final void close() {
        this.parseState = 0;
        this.sampleTimeUs = -9223372036854775807L;
        this.hasConfig = false;
    }


    @Override
    public final void setEnabled(boolean z) {
    }

    /**
     * Sets the timestamp for the next frame; the second argument is ignored.
     */
    @Override
    public final void seek(long j, int i) {
        this.sampleTimeUs = j;
    }

    /**
     * Registers one output track of type 1 under the generator's current id and takes language
     * from its current id string; generateNewId2 runs first and checkIdGenerated before each read
     * of the generator's fields.
     */
    @Override
    public final void write(ExtractorOutput extractorOutput, IdGenerator idGenerator) {
        idGenerator.generateNewId2();
        idGenerator.checkIdGenerated();
        this.trackOutput = extractorOutput.track(idGenerator.currentId, 1);
        idGenerator.checkIdGenerated();
        this.language = idGenerator.currentIdString;
    }
}
