package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Points a MediaExtractor or a MediaMetadataRetriever at one kind of video source (for example a
 * ByteBuffer) so frames and metadata can be read from it.
 */
public interface MediaInitializer {
    void setDataSourceFromBuffer(MediaExtractor extractor, Object value) throws IOException;

    void setRetrieverSource(MediaMetadataRetriever retriever, Object value);
}
