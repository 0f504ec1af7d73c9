/*
 * Declares storage for cache entries: adding and binding entries, reading, writing and restoring
 * metadata maps, checking validity, deleting, and setting a position.
 */
package unnamed;

import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;

public interface StreamStorage {
    void addTrack(CacheEntry cachedContent);

    void bindTrack(CacheEntry cachedContent, boolean removeReadOnly);

    void delete() throws CodedOutputException;

    boolean isValid() throws CodedOutputException;

    void readMetadata(HashMap indexMap) throws IOException;

    void restoreState(HashMap indexMap, SparseArray cachedContentIndex)
            throws IOException;

    void setPosition(long position);

    void writeMetadata(HashMap indexMap) throws IOException;
}
