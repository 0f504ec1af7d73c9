/*
 * Works out which of three packet formats a paged stream carries, then runs a state machine that
 * reads setup headers, picks a seeker and writes each payload as a sample. detectBitstreamType
 * peeks at the first page and tests the start of its payload against each format's signature in
 * turn, installing the matching reader. read runs detection lazily, creates a single track once,
 * and then advances the reader's state by one step per call. seek clears page-parsing state and
 * either restarts the reader or aims its seeker at a target granule. init must come before read,
 * because read checks that output is set.
 */
package unnamed;

import java.util.Arrays;

public final class BitstreamProbeExtractor implements Extractor {
    public ExtractorOutput output;
    public StreamReader reader;
    public boolean initialized;

    public final boolean detectBitstreamType(ExtractorInput extractorInput) throws ParserException {
        ProbeHeader oggHeader = new ProbeHeader();

        if (oggHeader.probe(extractorInput, true)) {

            // Only a page with flag bit 0x02 set is examined; any other page makes detection
            // return false.
            if ((oggHeader.flags & 0x02) == 0x02) {
                // At most 8 bytes are peeked, fewer if the page's header size is smaller; read
                // later calls resetPeekPosition, so these bytes are read again.
                int length = Math.min(oggHeader.headerSize, 8);
                ParsableByteArray scratch = new ParsableByteArray(length);
                extractorInput.peekFully(scratch.data, 0, length);
                scratch.setPosition(0);

                // At least 5 bytes are needed: one marker byte plus a 4-byte big-endian value.
                if (scratch.bytesLeft() >= 5
                        && scratch.readUnsignedByte() == 127
                        && scratch.readUnsignedInt() == 1179402563L) {
                    reader = new OggOpusReader();
                    return true;
                }

                // Each signature check consumes scratch, so it is rewound to 0 before the next
                // candidate.
                scratch.setPosition(0);
                try {
                    // A ParserException from this probe is swallowed so the remaining signature
                    // check still runs.
                    if (CodecUtils.probeStream(1, scratch, true)) {

                        reader = new VorbisExtractor();
                        return true;
                    }
                } catch (ParserException e) {
                }

                scratch.setPosition(0);
                if (FlacExtractor.matchesSignature(scratch, FlacExtractor.SIGNATURE)) {
                    reader = new FlacExtractor();
                    return true;
                }
            }

        }

        return false;
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        try {
            return this.detectBitstreamType(input);
        } catch (ParserException ignored) {
            return false;
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.output = output;
    }

    @Override
    public final int read(ExtractorInput input, LongValue seekPosition)
            throws ParserException {
        Objects2.checkNotNull(output);
        if (reader == null) {
            if (!detectBitstreamType(input)) {
                throw ParserException.create(null, "Failed to determine bitstream type");
            }

            // Resetting the peek position makes header parsing start at the same page the probe
            // looked at.
            input.resetPeekPosition();
        }
        // One-time setup: a single track is created, the output is told no more tracks follow, and
        // the reader is wired to both before reset(true).
        if (!initialized) {
            SingleTrackOutput trackOutput = output.track(0, 1);
            output.endTracks();
            reader.output = output;
            reader.trackOutput = trackOutput;
            reader.reset(true);
            initialized = true;
        }
        StreamReader streamReader = reader;
        PacketReader packet = streamReader.packet;
        ParsableByteArray payload = packet.payload;
        Objects2.checkNotNull(streamReader.trackOutput);
        int sdk = Platform.sdkInt;
        // state 0: reading headers, 1: skipping to the payload, 2: reading the payload, 3: end of input
        int state = streamReader.state;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state == 3) {
                        return -1;
                    }
                    Unreachable.unexpected();
                    return 0;
                }
                // A result of 0 or more is a byte position the caller must move to (returns 1);
                // below -1 it encodes a granule as -(result + 2), so -7 means 5; -1 means keep
                // reading.
                long seekResult = streamReader.seeker.read(input);
                if (seekResult >= 0L) {
                    seekPosition.value = seekResult;
                    return 1;
                }
                if (seekResult < -1L) {
                    streamReader.onSeek(-(seekResult + 2L));
                }
                // The seek map is sent only once, after the seeker's first read.
                if (!streamReader.seekMapSet) {
                    SeekMap seekMap = streamReader.seeker.createSeekMap();
                    Objects2.checkNotNull(seekMap);
                    streamReader.output.seekMap(seekMap);
                    streamReader.seekMapSet = true;
                }
                // A positive readLength means a packet read while parsing headers is still
                // pending, so populate is skipped; running out of packets ends the stream.
                if (streamReader.readLength <= 0L && !packet.populate(input)) {
                    streamReader.state = 3;
                    return -1;
                }
                streamReader.readLength = 0L;
                long granules = streamReader.preparePayload(payload);
                // Negative counts write nothing. After a seek, a packet is written only once
                // currentGranule plus its count reaches targetGranule; at -1 every packet
                // qualifies. With granule 48000 and sampleRate 48000, timeUs is 1000000.
                if (granules >= 0L) {
                    long granule = streamReader.currentGranule;
                    if (granule + granules >= streamReader.targetGranule) {
                        long timeUs = granule * 1000000L / streamReader.sampleRate;
                        streamReader.trackOutput.sampleData(payload, payload.limit, 0);
                        streamReader.trackOutput.sampleMetadata(timeUs, 1, payload.limit, 0, null);
                        streamReader.targetGranule = -1L;
                    }
                }
                // The granule advances even for packets that were not written, so skipped packets
                // still move time forward.
                streamReader.currentGranule += granules;
                return 0;
            }
            // Skips payloadStartPosition bytes, then moves on to payload reading.
            input.skipFully((int) streamReader.payloadStartPosition);
            streamReader.state = 2;
            return 0;
        }
        while (packet.populate(input)) {
            long position = input.getPosition();
            long start = streamReader.payloadStartPosition;
            streamReader.readLength = position - start;
            // readHeaders returns true while more header packets are expected; each one moves
            // payloadStartPosition past itself, and the first non-header packet leaves the loop.
            if (streamReader.readHeaders(payload, start, streamReader.setupData)) {
                streamReader.payloadStartPosition = input.getPosition();
                continue;
            }
            TrackFormat format = (TrackFormat) streamReader.setupData.format;
            streamReader.sampleRate = format.sampleRate;
            if (!streamReader.formatSet) {
                streamReader.trackOutput.format(format);
                streamReader.formatSet = true;
            }
            OverrideSeeker overrideSeeker = (OverrideSeeker) streamReader.setupData.seeker;
            // Seeker choice: a seeker supplied by the reader wins, an unknown length (-1) gets a
            // FixedSeeker, and otherwise a page seeker spans from the payload start to the end
            // using the current page's size, granule and last-page flag bit 4.
            if (overrideSeeker != null) {
                streamReader.seeker = overrideSeeker;
            } else if (input.getLength() == -1L) {
                streamReader.seeker = new FixedSeeker(15);
            } else {
                ProbeHeader pageHeader = packet.pageHeader;
                boolean lastPage = (pageHeader.flags & 4) != 0;
                streamReader.seeker = new DefaultPageSeeker(streamReader, streamReader.payloadStartPosition,
                        input.getLength(), pageHeader.prefixSize + pageHeader.headerSize,
                        pageHeader.granulePosition, lastPage);
            }
            streamReader.state = 2;
            byte[] data = payload.data;
            // The payload buffer is grown to at least 65025 bytes unless it already has exactly
            // that size; copyOf keeps its contents and replaceData keeps the limit.
            if (data.length == 65025) {
                return 0;
            }
            byte[] grown = Arrays.copyOf(data, Math.max(65025, payload.limit));
            payload.replaceData(payload.limit, grown);
            return 0;
        }
        // Running out of pages while still reading headers ends the stream.
        streamReader.state = 3;
        return -1;
    }

    @Override
    public final void seek(long position, long timeUs) {
        StreamReader streamReader = this.reader;
        if (streamReader != null) {
            PacketReader packet = streamReader.packet;
            ProbeHeader pageHeader = packet.pageHeader;
            // Page header and packet state are cleared so the next populate starts at a fresh
            // page.
            pageHeader.flags = 0;
            pageHeader.granulePosition = 0L;
            pageHeader.segmentCount = 0;
            pageHeader.prefixSize = 0;
            pageHeader.headerSize = 0;
            packet.payload.reset(0);
            packet.currentSegmentIndex = -1;
            packet.populated = false;
            // Seeking to 0 restarts the reader; its argument is true only while no seek map has
            // been sent.
            if (position == 0L) {
                streamReader.reset(!streamReader.seekMapSet);
                return;
            }
            // Seeks made before headers finish are ignored here. With sampleRate 48000 and timeUs
            // 2000000 the target is 96000.
            if (streamReader.state != 0) {
                long target = streamReader.targetGranule = streamReader.sampleRate * timeUs / 1000000L;
                PageSeeker seeker = streamReader.seeker;
                int sdk = Platform.sdkInt;
                seeker.startSeek(target);
                streamReader.state = 2;
            }
        }
    }

    @Override
    public final void release() {
        // Do nothing.
    }

}
