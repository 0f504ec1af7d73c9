/*
 * Bookmark for a PDF page with a label, given a random UUID id and the creation time in
 * milliseconds when constructed. equals, hashCode and toString all cover id, page, label and
 * createdAt.
 */
package unnamed;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class PdfBookmark {
    private final String id;
    private final int page;
    private String label;
    private final long createdAt;

    public PdfBookmark(int page, String label) {
        // A fresh random id on each construction means two bookmarks made for the same page and
        // label still differ.
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        id = uuid;
        this.page = page;
        this.label = label;
        createdAt = currentTimeMillis;
    }

    public final String getId() {
        return id;
    }

    public final String getLabel() {
        return label;
    }

    public final int getPage() {
        return page;
    }

    @Override
    public final boolean equals(Object x) {
        if (this == x) {
            return true;
        }
        if (!(x instanceof PdfBookmark)) {
            return false;
        }
        PdfBookmark other = (PdfBookmark) x;
        // Equality in practice needs the same id; label may be null on either side.
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (page != other.page) {
            return false;
        }
        if (!Intrinsics.areEqual(label, other.label)) {
            return false;
        }
        return createdAt == other.createdAt;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the same order as equals, with factor 31, so equal bookmarks hash
        // equally.
        int i = id.hashCode() * 31;
        int combined = HashUtils.hashCombineString(HashUtils.combineHashInt(page, i, 31), 31, label);
        return Long.hashCode(createdAt) + combined;
    }

    @Override
    public final String toString() {
        String id = this.id;
        int page = this.page;
        String label = this.label;
        long createdAt = this.createdAt;
        // Produces text such as PdfBookmark(id=..., page=3, label=Intro, createdAt=...).
        return HashUtils.newBuilderWithInt("PdfBookmark(id=", id, ", page=", page, ", label=").append(label).append(", createdAt=")
                .append(createdAt).append(")").toString();
    }
}
