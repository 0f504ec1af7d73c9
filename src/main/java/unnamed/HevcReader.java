/*
 * Scans an H.265 byte stream for start codes and routes each NAL unit's bytes to five
 * NalUnitBuffer instances (types 32, 33, 34, 39, 40) and to the SampleReader, which tracks sample
 * starts and keyframes. When the first VPS, SPS and PPS complete, their concatenation becomes the
 * track format, and completed SEI units go to the extra track outputs held by outputs. write must
 * run before handle or setEnabled, since it creates trackOutput and sampleReader. seek sets the
 * time for later units, and close resets stream state.
 */
package unnamed;

import java.util.Collections;

public final class HevcReader implements SessionSink {
    public final TrackOutputHolder outputs;
    /**
     * Start-code search state passed to findNalUnit on every scan; it lives across handle calls
     * and close clears it.
     */
    public final boolean[] prefixFlags;
    public final NalUnitBuffer vpsBuffer;
    public final NalUnitBuffer spsBuffer;
    public final NalUnitBuffer ppsBuffer;
    public final NalUnitBuffer seiPrefixBuffer;
    public final NalUnitBuffer seiSuffixBuffer;
    public SampleReader sampleReader;
    /**
     * True once the format has been sent; after that, parameter sets stop being buffered and
     * samples may be output. No method here sets it back to false.
     */
    public boolean writingPrefixes;
    /**
     * Stream position just past the latest chunk; close sets it to zero.
     */
    public long totalBytesRead;
    public final g34 scratch;
    public long timeUs = -9223372036854775807L;
    public String language;
    public MessageSink trackOutput;

    public HevcReader(TrackOutputHolder recognizerFactory) {
        this.outputs = recognizerFactory;
        this.prefixFlags = new boolean[3];
        this.vpsBuffer = new NalUnitBuffer(32);
        this.spsBuffer = new NalUnitBuffer(33);
        this.ppsBuffer = new NalUnitBuffer(34);
        this.seiPrefixBuffer = new NalUnitBuffer(39);
        this.seiSuffixBuffer = new NalUnitBuffer(40);
        this.scratch = new g34();
    }

    @Override
    public final void handle(g34 input) {
        Objects2.checkNotNull(this.trackOutput);
        int position = s16.a;
        while (input.a() > 0) {
            int offset = input.b;
            int limit = input.c;
            byte[] data = input.a;
            // Counted for the whole chunk before scanning, so totalBytesRead already points past
            // the chunk's end while its start codes are handled.
            this.totalBytesRead += (long) input.a();
            this.trackOutput.sendHeader(input, input.a(), 0);

            while (offset < limit) {
                // A result equal to limit means no start code remains: the tail belongs to the
                // open NAL unit, so it is appended and handle returns.
                int startCodeOffset = ActionBarHelper.findNalUnit(data, offset, limit, this.prefixFlags);
                if (startCodeOffset == limit) {
                    this.appendToNalBuffers(data, offset, limit);
                    return;
                }

                // The NAL unit type sits in bits 1-6 of the first header byte after the start code
                int nalType = (data[startCodeOffset + 3] & 0x7e) >> 1;
                // For the type, header byte 0x42 gives (0x42 & 0x7e) >> 1 = 33, an SPS.
                // previousNalBytes counts bytes of the open unit lying before this start code in
                // this chunk; a negative count becomes bytesInPrevious for the endNalUnit calls.
                int previousNalBytes = startCodeOffset - offset;

                if (previousNalBytes > 0) {
                    this.appendToNalBuffers(data, offset, startCodeOffset);
                }

                // Example: totalBytesRead 1000, limit 200 and a start code at 150 give endOffset
                // 50 and endPosition 950, the start code's absolute position.
                int endOffset = limit - startCodeOffset;
                long endPosition = this.totalBytesRead - (long) endOffset;
                int bytesInPrevious = previousNalBytes < 0 ? -previousNalBytes : 0;
                long presentationTimeUs = this.timeUs;
                MessageSink[] outputs = (MessageSink[]) this.outputs.trackOutputs;
                SampleReader sampleReader = this.sampleReader;
                boolean writingPrefixes = this.writingPrefixes;

                // Settles the unit that just ended. A first slice after prefix units only fixes
                // the keyframe flag and leaves prefix mode. Otherwise a first prefix unit or first
                // slice opens a new sample at that unit's position and time, first outputting any
                // sample in progress once the format exists.
                if (sampleReader.readingPrefix && sampleReader.isFirstSlice) {
                    sampleReader.sampleIsKeyframe = sampleReader.nalUnitHasKeyframeData;
                    sampleReader.readingPrefix = false;
                } else if (sampleReader.isFirstPrefixNalUnit || sampleReader.isFirstSlice) {
                    if (writingPrefixes && sampleReader.readingSample) {
                        sampleReader.outputSample((int) (endPosition - sampleReader.nalUnitPosition) + endOffset);
                    }
                    sampleReader.samplePosition = sampleReader.nalUnitPosition;
                    sampleReader.sampleTimeUs = sampleReader.nalUnitTimeUs;
                    sampleReader.sampleIsKeyframe = sampleReader.nalUnitHasKeyframeData;
                    sampleReader.readingSample = true;
                }

                // Parameter-set buffers are closed only before the format exists; the format is
                // built when all three are complete after the same start code.
                if (!this.writingPrefixes) {
                    this.vpsBuffer.endNalUnit(bytesInPrevious);
                    this.spsBuffer.endNalUnit(bytesInPrevious);
                    this.ppsBuffer.endNalUnit(bytesInPrevious);

                    if (this.vpsBuffer.isCompleted && this.spsBuffer.isCompleted && this.ppsBuffer.isCompleted) {
                        MessageSink trackOutput = this.trackOutput;
                        String language = this.language;
                        NalUnitBuffer vps = this.vpsBuffer;
                        NalUnitBuffer sps = this.spsBuffer;
                        NalUnitBuffer pps = this.ppsBuffer;

                        int vpsSize = vps.nalLength;
                        int spsSize = sps.nalLength;
                        int ppsSize = pps.nalLength;

                        // Initialization data is a single array of VPS, SPS and PPS in that order,
                        // nalLength bytes each.
                        byte[] combinedData = new byte[vpsSize + spsSize + ppsSize];
                        System.arraycopy(vps.nalData, 0, combinedData, 0, vpsSize);
                        System.arraycopy(sps.nalData, 0, combinedData, vpsSize, spsSize);
                        System.arraycopy(pps.nalData, 0, combinedData, vpsSize + spsSize, ppsSize);

                        zo3 hevcConfig = ActionBarHelper.parseSpsNalUnit((byte[]) sps.nalData, 3, sps.nalLength);

                        String codecs = DurationParser.buildCodecString(
                                hevcConfig.a,
                                hevcConfig.b,
                                hevcConfig.c,
                                hevcConfig.d,
                                hevcConfig.g,
                                hevcConfig.h
                        );

                        FormatBuilder formatBuilder = new FormatBuilder();
                        formatBuilder.id = language;
                        formatBuilder.sampleMimeType = zl3.k("video/hevc");
                        formatBuilder.codecs = codecs;
                        formatBuilder.width = hevcConfig.i;
                        formatBuilder.height = hevcConfig.j;
                        gj0 colorInfo = new gj0(
                                hevcConfig.m,
                                hevcConfig.n,
                                hevcConfig.o,
                                null,
                                hevcConfig.e + 8,
                                hevcConfig.f + 8
                        );
                        formatBuilder.colorInfo = colorInfo;
                        formatBuilder.pixelWidthHeightRatio = hevcConfig.k;
                        formatBuilder.maxNumReorderSamples = hevcConfig.l;
                        formatBuilder.initializationData = Collections.singletonList(combinedData);

                        ChunkData chunkData = new ChunkData(formatBuilder);
                        trackOutput.handleFrame(chunkData);

                        this.writingPrefixes = true;
                    }
                }

                // Each completed SEI buffer, prefix then suffix, is loaded into scratch with the
                // length from unescapeStream and passed with presentationTimeUs to
                // consumeSeiNalUnits.
                boolean seiPrefixCompleted = this.seiPrefixBuffer.endNalUnit(bytesInPrevious);
                g34 scratch = this.scratch;

                if (seiPrefixCompleted) {
                    byte[] data2 = (byte[]) this.seiPrefixBuffer.nalData;
                    scratch.E(ActionBarHelper.unescapeStream(this.seiPrefixBuffer.nalLength, data2), (byte[]) this.seiPrefixBuffer.nalData);
                    scratch.H(5);
                    ThemeAndResourceUtils.consumeSeiNalUnits(presentationTimeUs, scratch, outputs);
                }

                if (this.seiSuffixBuffer.endNalUnit(bytesInPrevious)) {
                    byte[] data3 = (byte[]) this.seiSuffixBuffer.nalData;
                    scratch.E(ActionBarHelper.unescapeStream(this.seiSuffixBuffer.nalLength, data3), (byte[]) this.seiSuffixBuffer.nalData);
                    scratch.H(5);
                    ThemeAndResourceUtils.consumeSeiNalUnits(presentationTimeUs, scratch, outputs);
                }

                long timeUs = this.timeUs;
                SampleReader reader = this.sampleReader;
                boolean writingPrefixes2 = this.writingPrefixes;
                reader.isFirstSlice = false;
                reader.isFirstPrefixNalUnit = false;
                reader.nalUnitTimeUs = timeUs;
                reader.nalUnitBytesRead = 0;
                reader.nalUnitPosition = endPosition;
                boolean maybeFirstPrefix = true;

                // Types 32 and up, except suffix SEI (40), end an open sample that is not in
                // prefix mode, outputting it only once the format exists. Types 32 to 35 and 39
                // (VPS, SPS, PPS, access unit delimiter, prefix SEI) enter prefix mode, marking a
                // first prefix unit only if prefix mode was off.
                if (nalType >= 32 && nalType != 40) {
                    if (reader.readingSample && !reader.readingPrefix) {
                        if (writingPrefixes2) {
                            reader.outputSample(endOffset);
                        }
                        reader.readingSample = false;
                    }

                    if (32 <= nalType && nalType <= 35 || nalType == 39) {
                        boolean isFirstPrefix = !reader.readingPrefix;
                        reader.isFirstPrefixNalUnit = isFirstPrefix;
                        reader.readingPrefix = true;
                    }
                }

                // Types 16 to 21 are the H.265 random access picture types, so they mark keyframe
                // data.
                boolean isIdrOrCra = 16 <= nalType && nalType <= 21;
                reader.nalUnitHasKeyframeData = isIdrOrCra;
                // Slice types 0 to 9 and 16 to 21 keep the first-slice search on: type 1 sets it
                // true, type 34 sets it false.
                boolean isNonSliceNalUnit = !isIdrOrCra && nalType > 9;

                if (isNonSliceNalUnit) {
                    maybeFirstPrefix = false;
                }
                reader.lookingForFirstSliceFlag = maybeFirstPrefix;

                if (!this.writingPrefixes) {
                    this.vpsBuffer.startNalUnit(nalType);
                    this.spsBuffer.startNalUnit(nalType);
                    this.ppsBuffer.startNalUnit(nalType);
                }
                this.seiPrefixBuffer.startNalUnit(nalType);
                this.seiSuffixBuffer.startNalUnit(nalType);

                // Scanning resumes after the three start-code bytes, so the next append starts at
                // this unit's header.
                offset = startCodeOffset + 3;
            }
        }
    }

    /**
     * Feeds bytes of the open NAL unit to every active buffer. While the sampleReader is looking
     * for it, this also reads the top bit of the byte two past the unit's start, just after the
     * two header bytes, as the first-slice flag. Example: with nalUnitBytesRead 0 and offset 100
     * it reads data[102]; a one-byte chunk instead raises nalUnitBytesRead to 1, so the next chunk
     * reads its data[1].
     */
    public final void appendToNalBuffers(byte[] data, int offset, int limit) {
        SampleReader sampleReader = this.sampleReader;
        if (sampleReader.lookingForFirstSliceFlag) {
            int availableForParse = sampleReader.nalUnitBytesRead;
            int seekBackLimit = offset + 2 - availableForParse;
            if (seekBackLimit < limit) {
                sampleReader.isFirstSlice = (data[seekBackLimit] & 0x80) != 0;
                sampleReader.lookingForFirstSliceFlag = false;
            } else {
                sampleReader.nalUnitBytesRead = (limit - offset) + availableForParse;
            }
        }
        if (!this.writingPrefixes) {
            this.vpsBuffer.appendToNalUnit(data, offset, limit);
            this.spsBuffer.appendToNalUnit(data, offset, limit);
            this.ppsBuffer.appendToNalUnit(data, offset, limit);
        }
        this.seiPrefixBuffer.appendToNalUnit(data, offset, limit);
        this.seiSuffixBuffer.appendToNalUnit(data, offset, limit);
    }

    @Override
    public final void close() {
        // Clears byte count, time, search flags, buffers and sampleReader flags; writingPrefixes,
        // language, trackOutput and sampleReader itself stay as they were.
        this.totalBytesRead = 0L;
        this.timeUs = -9223372036854775807L;
        ActionBarHelper.clearPrefixFlags(this.prefixFlags);
        this.vpsBuffer.reset();
        this.spsBuffer.reset();
        this.ppsBuffer.reset();
        this.seiPrefixBuffer.reset();
        this.seiSuffixBuffer.reset();
        SampleReader sampleReader = this.sampleReader;
        if (sampleReader != null) {
            sampleReader.lookingForFirstSliceFlag = false;
            sampleReader.isFirstSlice = false;
            sampleReader.isFirstPrefixNalUnit = false;
            sampleReader.readingSample = false;
            sampleReader.readingPrefix = false;
        }
    }

    @Override
    public final void setEnabled(boolean enable) {
        Objects2.checkNotNull(this.trackOutput);
        int position = s16.a;
        // With enable true, the open unit's keyframe flag is applied and outputSample gets
        // totalBytesRead minus that unit's position. The position then moves to totalBytesRead,
        // outputSample(0) follows, and readingSample is cleared.
        if (enable) {
            SampleReader sampleReader = this.sampleReader;
            long totalBytesRead = this.totalBytesRead;
            sampleReader.sampleIsKeyframe = sampleReader.nalUnitHasKeyframeData;
            sampleReader.outputSample((int) (totalBytesRead - sampleReader.nalUnitPosition));
            sampleReader.samplePosition = sampleReader.nalUnitPosition;
            sampleReader.nalUnitPosition = totalBytesRead;
            sampleReader.outputSample(0);
            sampleReader.readingSample = false;
        }
    }

    @Override
    public final void seek(long timeUs, int flags) {
        this.timeUs = timeUs;
    }

    @Override
    public final void write(jh1 extractorOutput, IdGenerator trackIdGenerator) {
        // Creates a new id, keeps its string in language, obtains trackOutput for it, builds
        // sampleReader on that output, then has outputs create its tracks.
        trackIdGenerator.generateNewId();
        trackIdGenerator.checkIdGenerated();
        this.language = trackIdGenerator.currentIdString;
        trackIdGenerator.checkIdGenerated();
        this.trackOutput = extractorOutput.w(trackIdGenerator.currentId, 2);
        this.sampleReader = new SampleReader(this.trackOutput);
        this.outputs.createTracks(extractorOutput, trackIdGenerator);
    }
}
