/*
 * Streams raw AAC audio framed with ADTS headers into an AdtsReader, which owns the track output.
 * sniff first skips any leading ID3 tags, then hops from header to header using each header's
 * length field, and accepts the input once several back-to-back headers are found. init must run
 * before read, because read checks that the output was stored. read feeds blocks of up to 2048
 * bytes to the reader and reports an unseekable stream. seek resets the reader and records a start
 * time, which the next read hands to it.
 */
package unnamed;

public final class AdtsExtractor implements Extractor {

    public final AdtsReader adtsReader;
    /**
     * Refilled from offset 0 on each read; read resets its position and limit so the reader sees
     * only the bytes just read.
     */
    public final ParsableByteArray frameBuffer = new ParsableByteArray(2048);

    public long firstSyncPosition;
    public boolean foundFirstFrame;
    public long startTimeUs;

    public final ParsableByteArray headerBuffer;
    public final BitReader scratchBits;

    public AdtsExtractor() {
        this.adtsReader = new AdtsReader(true, null, 0);
        this.firstSyncPosition = -1L;
        ParsableByteArray parsableByteArray = new ParsableByteArray(10);
        this.headerBuffer = parsableByteArray;
        // Ten bytes hold a full ID3 header as well as the four-byte ADTS peek. scratchBits wraps
        // the same array, so whatever sniff peeks into headerBuffer can be read directly as bits.
        this.scratchBits = new BitReader(parsableByteArray.data.length, parsableByteArray.data);
    }

    @Override
    public void init(ExtractorOutput output) {
        this.extractorOutput = output;

        IdGenerator trackId = new IdGenerator(0, 1);
        this.adtsReader.createTracks(output, trackId);
        output.endTracks();
    }

    @Override
    public void seek(long position, long timeUs) {
        // Cleared so that the next read pushes startTimeUs into the reader before its first
        // consume.
        this.foundFirstFrame = false;
        this.adtsReader.seek();
        this.startTimeUs = timeUs;
    }

    @Override
    public void release() {
    }

    public ExtractorOutput extractorOutput;

    public boolean formatSent;

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws ParserException {
        Objects2.checkNotNull(this.extractorOutput);

        input.resetPeekPosition();

        int bytesRead = input.read(this.frameBuffer.data, 0, 2048);
        boolean endOfData = (bytesRead == -1);

        if (!this.formatSent) {
            // Sent once, before the end-of-data check, so even an empty input reports a seek map.
            this.extractorOutput.seekMap(new UnseekableMap(-9223372036854775807L));
            this.formatSent = true;
        }
        // Returns -1 at end of input; after a consume it returns 0 so the caller reads again.
        if (endOfData) return -1;

        this.frameBuffer.setPosition(0);
        this.frameBuffer.setLimit(bytesRead);

        if (!this.foundFirstFrame) {
            this.adtsReader.timeUs = this.startTimeUs;
            this.foundFirstFrame = true;
        }

        this.adtsReader.consume(this.frameBuffer);
        return 0;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        int startPos = 0;
        // Skip leading ID3 tags ("ID3" header)
        while (true) {
            ParsableByteArray header = this.headerBuffer;
            input.peekFully(header.data, 0, 10);
            header.setPosition(0);
            if (header.readUnsignedInt24() != 4801587) {
                break;
            }
            header.skipBytes(3);
            // The synchsafe size does not count the 10-byte header, which the peek has already
            // passed, so advancing by tagSize lands just after the tag.
            int tagSize = header.readSynchsafeInt();
            startPos += tagSize + 10;
            input.advancePeekPosition(tagSize);
        }

        input.resetPeekState();
        input.advancePeekPosition(startPos);

        if (this.firstSyncPosition == -1L) {
            this.firstSyncPosition = startPos;
        }

        int consecutiveFrames = 0;
        int frameSize = 0;
        int i = startPos;

        while (true) {
            byte[] peekBuf = this.headerBuffer.data;
            ((DefaultExtractorInput) input).peekFully(peekBuf, 0, 2, false);
            this.headerBuffer.setPosition(0);

            // 12-bit sync word followed by layer 0
            boolean validSync = (this.headerBuffer.readUnsignedShort() & 65526) == 65520;

            if (validSync) {
                ++consecutiveFrames;
                // Frame sizes are added after this check, so the fourth header is judged by the
                // first three frames: three 100-byte frames give 300, which passes.
                if (consecutiveFrames >= 4 && frameSize > 188) {
                    return true;
                }

                ((DefaultExtractorInput) input).peekFully(this.headerBuffer.data, 0, 4, false);
                // The four peeked bytes start two bytes into the header, so bit 14 here is bit 30
                // of the header, where the 13-bit frame length begins.
                this.scratchBits.seekToBit(14);
                int frameSizeVal = this.scratchBits.readBits(13);

                // The frame length includes the six header bytes already peeked, so a length of
                // 400 advances 394 to the next header. A length of 6 or less cannot hold a frame,
                // so the scan resyncs one byte further on.
                if (frameSizeVal > 6) {
                    ((DefaultExtractorInput) input).advancePeekPosition(frameSizeVal - 6, false);
                    frameSize += frameSizeVal;
                    continue;
                }
                i++;
                ((DefaultExtractorInput) input).peekPosition = 0;
                ((DefaultExtractorInput) input).advancePeekPosition(i, false);
            } else {
                i++;
                ((DefaultExtractorInput) input).peekPosition = 0;
                ((DefaultExtractorInput) input).advancePeekPosition(i, false);
            }
            consecutiveFrames = 0;
            frameSize = 0;

            // Gives up once the resync point is 8192 bytes past the tags.
            if (i - startPos >= 8192) return false;
        }
    }

}
