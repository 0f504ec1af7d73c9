package unnamed;

import java.util.Comparator;

/**
 * Orders PDF bookmarks by ascending page; equal pages compare as 0.
 */
public final class PdfBookmarkComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return Integer.compare(((PdfBookmark) a).getPage(), ((PdfBookmark) b).getPage());
    }
}
