/*
 * Seeks within the Ogg data between startOffset and endOffset through a state machine driven by
 * repeated getNextSeekPosition calls. States 0 and 1 scan for the last page's granule, state 2
 * narrows toward the target granule by interpolated bisection, state 3 steps forward page by page,
 * and state 4 is idle. Each call returns a byte position to read from next, -1 when nothing is
 * left to do, or a negative value that encodes lowGranule. startSeek must run first to set the
 * target and bounds, and getSeekMap yields a map only once lastGranule is known.
 */
package unnamed;

import java.io.EOFException;

public final class OggSeeker implements SeekSource {
    public final StreamReader dataSource;
    public final long startOffset;
    public final long endOffset;
    public int state;
    public long startPosition;
    public long lastGranule;
    public final ProbeHeader pageReader;
    public long targetGranule;
    public long lowPosition;
    public long highPosition;
    public long lowGranule;
    public long highGranule;

    /**
     * When length equals the span between the offsets, or skipCheck is set, granule is taken as
     * lastGranule and seeking starts idle; otherwise state 0 scans for it.
     */
    public OggSeeker(StreamReader dataSource, long startOffset, long endOffset, long length, long granule, boolean skipCheck) {
        Objects2.checkArgument(startOffset >= 0 && endOffset > startOffset);
        this.dataSource = dataSource;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        if (length != endOffset - startOffset && !skipCheck) {
            state = 0;
        } else {
            lastGranule = granule;
            state = 4;
        }
        pageReader = new ProbeHeader();
    }

    @Override
    public long getNextSeekPosition(SeekableInput input) throws MalformedStreamException {
        switch (state) {
            case 0:
                startPosition = input.getPosition();
                state = 1;
                // Read from close to the end of the stream to find the last page.
                long position = endOffset - 65307;
                // If jumping back from the end would not move past the current position, control
                // falls through to case 1 and scans from where the input already is.
                if (position > startPosition) {
                    return position;
                }
            case 1:
                // Clears the page fields so that values left from an earlier read cannot affect
                // the scan.
                pageReader.headerType = 0;
                pageReader.granulePosition = 0;
                pageReader.segmentCount = 0;
                pageReader.headerSize = 0;
                pageReader.bodySize = 0;
                if (pageReader.skipToNextPage(input, -1)) {
                    pageReader.populate(input, false);
                    input.skipFully(pageReader.headerSize + pageReader.bodySize);
                    position = pageReader.granulePosition;
                    // Walk the pages until the last one is reached.
                    while ((pageReader.headerType & 4) != 4
                            && pageReader.skipToNextPage(input, -1)
                            && input.getPosition() < endOffset
                            && pageReader.populate(input, true)) {
                        int pageSize = pageReader.headerSize + pageReader.bodySize;
                        try {
                            // skipFully declares no checked exception; this keeps the EOFException catch legal.
                            if (false) {
                                throw (EOFException) null;
                            }
                            input.skipFully(pageSize);
                        } catch (EOFException e) {
                            break;
                        }
                        position = pageReader.granulePosition;
                    }
                    // After recording the last granule, returns the original startPosition so the
                    // caller resumes reading where it began.
                    lastGranule = position;
                    state = 4;
                    return startPosition;
                }
                KeyParameterParser.throwEof();
                return 0;
            case 2:
                // Binary search between the low and high positions.
                if (lowPosition == highPosition) {
                    position = -1;
                } else {
                    long currentPosition = input.getPosition();
                    // If no page is found before highPosition, reading restarts at lowPosition; if
                    // that is already the current position, no progress is possible and it fails.
                    if (!pageReader.skipToNextPage(input, highPosition)) {
                        position = lowPosition;
                        if (position == currentPosition) {
                            Unreachable.fail("No ogg page can be found.");
                            return 0;
                        }
                    } else {
                        pageReader.populate(input, false);
                        input.resetPeekPosition();
                        long granuleDistance = targetGranule - pageReader.granulePosition;
                        int pageSize = pageReader.headerSize + pageReader.bodySize;
                        // A page whose granule is at most 71999 below the target ends the
                        // bisection, and the rest is left to the page-by-page scan.
                        if (0 <= granuleDistance && granuleDistance < 72000) {
                            position = -1;
                        } else {
                            if (granuleDistance < 0) {
                                highPosition = currentPosition;
                                highGranule = pageReader.granulePosition;
                            } else {
                                lowPosition = input.getPosition() + pageSize;
                                lowGranule = pageReader.granulePosition;
                            }
                            position = lowPosition;
                            // Once the bounds are under 100000 bytes apart they are collapsed, so
                            // the next call reaches the equal-bounds exit.
                            if (highPosition - lowPosition < 100000) {
                                highPosition = lowPosition;
                            } else {
                                // Example: with low 0, high 1,000,000 and granules 0 to 100,000, a
                                // page read at position 100,000 holds granule 10,000 and is 4,000
                                // bytes long. With a target of 90,000, low becomes 104,000 and the
                                // distance is 80,000. The estimate is 96,000 + 896,000 * 80,000 /
                                // 90,000 = 892,444, which lies within [104,000, 999,999].
                                long offset = pageSize * (granuleDistance <= 0 ? (long) 2 : (long) 1);
                                long targetPosition = input.getPosition() - offset;
                                position = Util.clamp(
                                        targetPosition + (highPosition - lowPosition) * granuleDistance / (highGranule - lowGranule),
                                        lowPosition,
                                        highPosition - 1);
                            }
                        }
                    }
                }
                if (position != -1) {
                    return position;
                }
                state = 3;
            case 3:
                // Skip pages forward until the target granule is passed.
                while (true) {
                    pageReader.skipToNextPage(input, -1);
                    pageReader.populate(input, false);
                    if (pageReader.granulePosition <= targetGranule) {
                        input.skipFully(pageReader.headerSize + pageReader.bodySize);
                        lowPosition = input.getPosition();
                        lowGranule = pageReader.granulePosition;
                        continue;
                    } else {
                        input.resetPeekPosition();
                        break;
                    }
                }
                state = 4;
                // For a non-negative lowGranule the result is -2 or less, which keeps it apart
                // from the -1 returned by idle and finished states.
                return -(lowGranule + 2);
            case 4:
                return -1;
        }
        Unreachable.raise();
        return 0;
    }

    @Override
    public TimelineSource getSeekMap() {
        // A lastGranule of 0 means the stream length is unknown, so no seek map is offered.
        if (lastGranule != 0) {
            return new OggSeekMap(this);
        }
        return null;
    }

    @Override
    public void startSeek(long timeUs) {
        // timeUs is used directly as the target granule and clamped to [0, lastGranule - 1], and
        // the search bounds reset to the full range.
        targetGranule = Util.clamp(timeUs, 0, lastGranule - 1);
        state = 2;
        lowPosition = startOffset;
        highPosition = endOffset;
        lowGranule = 0;
        highGranule = lastGranule;
    }
}
