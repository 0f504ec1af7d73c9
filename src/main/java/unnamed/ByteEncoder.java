/*
 * Defines a block encoder whose default encode collects every item encodeBlock hands to the
 * callback, using all-cues output options, into an immutable list wrapped as a subtitle; reset
 * does nothing unless overridden.
 */
package unnamed;

import androidx.media3.extractor.text.CuesWithTimingSubtitle;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;
import com.google.common.collect.ImmutableList;

public interface ByteEncoder {

    void encodeBlock(byte[] buf, int offset, int length, SubtitleParser.OutputOptions encodeMode, Consumer2 result);

    int getQuality();

    default void reset() {
    }

    default Subtitle encode(byte[] uncompressed, int offset, int length) {
        ImmutableList.Builder output = ImmutableList.builder();
        // Encodes the requested range of the array, starting at offset.
        encodeBlock(uncompressed, offset, length, SubtitleParser.OutputOptions.allCues(), output::add);
        // The list is built once encodeBlock returns, so items added to the builder after that are
        // not included.
        return new CuesWithTimingSubtitle(output.build());
    }
}
