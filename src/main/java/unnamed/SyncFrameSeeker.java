/*
 * Locates a target sample by scanning for frames that start with syncWord and pass
 * checkFrameHeader. seekTo runs scanForSync twice, the second time after a step of at least 6, and
 * compares the two sample values it gets back with the target to build a SearchResult. scanForSync
 * returns scanResult.value, which checkFrameHeader receives. It returns totalSamples instead once
 * input.i() reaches input.o() minus 6.
 */
package unnamed;

public final class SyncFrameSeeker implements TimestampSearcher {
    public final StreamMetadata extractorConfig;
    public final int syncWord;
    public final LongValue scanResult;


    public SyncFrameSeeker(final StreamMetadata extractorConfig, final int syncWord) {
        this.extractorConfig = extractorConfig;
        this.syncWord = syncWord;
        scanResult = new LongValue();
    }

    @Override
    public final SearchResult seekTo(ExtractorInput input, long targetGranule) {
        final long position = input.getPosition();
        final long upperBoundSearchStartOffsetBytes = scanForSync(input);
        final long upperBoundSearchEndOffsetBytes = input.i();
        // The step is never below 6: a minFrameSize of 0 gives 6, and one of 16 gives 16.
        input.j(Math.max(6, this.extractorConfig.minFrameSize));
        final long lowerBoundSearchEndOffsetBytes = scanForSync(input);
        final long lowerBoundSearchStartOffsetBytes = input.i();
        // A target at or after the first value and before the second gives type 0 with the offset
        // recorded after the first scan. A target at or past the second value gives -2 with that
        // value and its offset. Any other target lies before the first value and gives -1 with the
        // entry position.
        if (upperBoundSearchStartOffsetBytes <= targetGranule && lowerBoundSearchEndOffsetBytes > targetGranule)
            return new SearchResult(-9223372036854775807L, 0, upperBoundSearchEndOffsetBytes);


        if (lowerBoundSearchEndOffsetBytes <= targetGranule)
            return new SearchResult(lowerBoundSearchEndOffsetBytes, -2, lowerBoundSearchStartOffsetBytes);

        return new SearchResult(upperBoundSearchStartOffsetBytes, -1, position);
    }

    public final long scanForSync(ExtractorInput extractorInput) {
        final StreamMetadata extractorConfig = this.extractorConfig;
        final LongValue result = scanResult;

        while (extractorInput.i() < extractorInput.o() - 6L) {
            boolean headerFound = false;
            final long frameStartPosition = extractorInput.i();
            final byte[] headerData = new byte[2];
            extractorInput.y(headerData, 0, 2);

            // The two bytes form a big-endian 16-bit word; for example, bytes 0xFF and 0xF8 give
            // 0xFFF8.
            final int syncBytes = (headerData[0] & 0xFF) << 8 | (headerData[1] & 0xFF);

            if (syncBytes == syncWord) {
                final ParsableByteArray headerByteData = new ParsableByteArray(16);
                // Copy the sync bytes that were already peeked.
                System.arraycopy(headerData, 0, headerByteData.a, 0, 2);

                // Peek the rest of the header after the sync bytes.
                final byte[] data = headerByteData.a;
                int totalBytesRead = 0;
                // Up to 14 more bytes fill the 16-byte buffer after the 2 sync bytes. A read can
                // return fewer bytes, so the loop repeats until 14 arrive or -1 ends the input
                // early.
                while (totalBytesRead < 14) {
                    final int bytesRead = extractorInput.p(data, 2 + totalBytesRead, 14 - totalBytesRead);
                    if (bytesRead == -1) break;
                    totalBytesRead += bytesRead;
                }
                headerByteData.F(totalBytesRead);

                // Return the peek position to the start of the candidate frame.
                extractorInput.t();
                extractorInput.j((int) (frameStartPosition - extractorInput.getPosition()));

                headerFound = ActionBarHelper.checkFrameHeader(headerByteData, extractorConfig, syncWord, result);
            } else {
                extractorInput.t();
                extractorInput.j((int) (frameStartPosition - extractorInput.getPosition()));
            }

            // Only a header that checkFrameHeader accepts stops the scan. A rejected sync match
            // moves on by one byte, the same as a mismatch.
            if (headerFound)
                break;

            extractorInput.j(1);
        }

        // Both a found header and the end margin leave the loop, so this re-test tells them apart.
        if (extractorInput.i() >= extractorInput.o() - 6L) {
            extractorInput.j((int) (extractorInput.o() - extractorInput.i()));
            return extractorConfig.totalSamples;
        }
        return result.value;
    }
}
