/*
 * Implements media3's Extractor so that it never claims a stream: sniff rejects every input, read
 * reports end of input on its first call, and init, seek and release keep no state.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;

/**
 * An extractor that recognises no container: sniffing always fails and reading ends at once.
 */
public final class NoOpExtractor implements Extractor {
    @Override
    public boolean sniff(ExtractorInput input) {
        return false;
    }

    @Override
    public void init(ExtractorOutput output) {
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) {
        // Nothing is consumed from input, so any read ends the stream at once.
        return Extractor.RESULT_END_OF_INPUT;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }
}
