package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * removeAll predicate: true for the bookmark with the same id as the one being removed.
 */
public final class PdfBookmarkRemover implements Function1 {
    public final int kind;
    public final PdfBookmark bookmark;

    public PdfBookmarkRemover(PdfBookmark bookmark, int kind) {
        this.kind = kind;
        this.bookmark = bookmark;
    }

    @Override
    public final Object invoke(Object item) {
        return Objects.equals(((PdfBookmark) item).getId(), bookmark.getId());
    }
}
