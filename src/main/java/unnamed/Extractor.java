package unnamed;

import java.io.IOException;

/**
 * Pulls samples out of a container: sniff checks the format, init attaches the output, read
 * consumes input (0 to continue, -1 at the end, 1 when positionHolder names a seek), seek
 * restarts at a position and release frees resources.
 */
public interface Extractor {
    boolean sniff(ExtractorInput input) throws IOException;

    void init(ExtractorOutput output);

    int read(ExtractorInput input, LongValue positionHolder) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
