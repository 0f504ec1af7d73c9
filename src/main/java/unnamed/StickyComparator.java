package unnamed;

import java.util.Comparator;

/**
 * Orders PDF comments (stickies) by ascending page; equal pages compare as 0.
 */
public final class StickyComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return Integer.compare(((PdfSticky) a).getPage(), ((PdfSticky) b).getPage());
    }
}
