/*
 * Holds one cached item's id, key, metadata, a sorted set of spans and a list of locked ranges.
 * containsRange scans the locked ranges to test whether a requested range is covered. Equality
 * compares id, key, spans and metadata, while the hash uses only id, key and metadata.
 */
package unnamed;

import java.util.ArrayList;
import java.util.TreeSet;

public final class CachedContent {

    public final int contentId;
    public final String key;
    public final TreeSet spans;
    public final ArrayList locks;
    public ContentMetadata metadata;

    public CachedContent(int contentId, String key, ContentMetadata metadata) {
        this.contentId = contentId;
        this.key = key;
        this.metadata = metadata;
        spans = new TreeSet();
        locks = new ArrayList();
    }

    /**
     * Returns true as soon as any locked range covers the request. A range of length -1 covers
     * every position at or after its start. A bounded range covers only a bounded request lying
     * wholly inside it: start 100 and length 50 cover position 120 with length 30 (150 <= 150) but
     * not length 31. A request of length -1 is never covered by a bounded range.
     */
    public final boolean containsRange(long position, long length) {
        for (int i = 0; i < locks.size(); i++) {
            ContentRange range = (ContentRange) locks.get(i);
            long fileStart = range.start;
            long fileLength = range.length;
            if (fileLength == -1L) {
                if (position >= fileStart) {
                    return true;
                }
            } else if (length != -1L && fileStart <= position && position + length <= fileStart + fileLength) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        CachedContent cachedContent = (CachedContent) other;
        return contentId == cachedContent.contentId &&
                key.equals(cachedContent.key) &&
                spans.equals(cachedContent.spans) &&
                metadata.equals(cachedContent.metadata);
    }

    @Override
    public final int hashCode() {
        int result = contentId;
        result = MiscUtils.hashCombineString(result * 31, 31, key);
        return metadata.hashCode() + result;
    }
}
