/*
 * Holds one note pinned to a PDF page: its page, its x/y position, a MediaType, optional text and
 * an optional audio file name. It also has a random UUID id and a creation time in epoch
 * milliseconds, both fixed at construction. Only position and text can change afterwards. equals,
 * hashCode and toString cover every field, so two stickies built from the same arguments still
 * differ by id and createdAt.
 */
package unnamed;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class PdfSticky {
    private final String id;
    private final int page;
    private float x;
    private float y;
    private final MediaType type;
    private String text;
    private String audioFileName;
    private final long createdAt;

    /**
     * Each call draws a new random id and reads the clock. For example, a mask of 0x60 nulls both
     * text and audioFileName, 0x20 nulls only text, and other bits are ignored here.
     */
    public PdfSticky(int page, float x, float y, MediaType type, String text, String audioFileName, int defaultsMask) {
        String uuid = UUID.randomUUID().toString();
        long currentTimeMillis = System.currentTimeMillis();
        // A set bit in the mask makes the matching argument fall back to null
        String resolvedText = (defaultsMask & 0x20) != 0 ? null : text;
        String resolvedAudioFileName = (defaultsMask & 0x40) != 0 ? null : audioFileName;
        this.id = uuid;
        this.page = page;
        this.x = x;
        this.y = y;
        this.type = type;
        this.text = resolvedText;
        this.audioFileName = resolvedAudioFileName;
        this.createdAt = currentTimeMillis;
    }

    public final String getAudioFileName() {
        return this.audioFileName;
    }

    public final String getId() {
        return this.id;
    }

    public final int getPage() {
        return this.page;
    }

    public final String getText() {
        return this.text;
    }

    public final MediaType getType() {
        return this.type;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }

    /**
     * Float.compare treats NaN coordinates as equal and 0.0 and -0.0 as different. Because x, y
     * and text are mutable and part of equality, setX, setY or setText changes equals and
     * hashCode, so a sticky must leave any hash-based set, or stop being a map key, before it is
     * edited.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PdfSticky)) {
            return false;
        }
        PdfSticky pdfSticky = (PdfSticky) obj;
        return Intrinsics.areEqual(this.id, pdfSticky.id) && this.page == pdfSticky.page && Float.compare(this.x, pdfSticky.x) == 0 && Float.compare(this.y, pdfSticky.y) == 0 && this.type == pdfSticky.type && Intrinsics.areEqual(this.text, pdfSticky.text) && Intrinsics.areEqual(this.audioFileName, pdfSticky.audioFileName) && this.createdAt == pdfSticky.createdAt;
    }

    public int hashCode() {
        // Folds the fields in equals order (id, page, x, y, type, then text, audioFileName and
        // createdAt), multiplying by 31 between steps. A null text or audioFileName contributes 0,
        // while a null type throws here.
        int hashCode = (this.type.hashCode() + HashHelpers.mixFloat(this.y, HashHelpers.mixFloat(this.x, HashHelpers.mixInt(this.page, this.id.hashCode() * 31, 31), 31), 31)) * 31;
        int audioHash = 0;
        int textHash = (hashCode + (this.text == null ? 0 : this.text.hashCode())) * 31;
        if (this.audioFileName != null) {
            audioHash = this.audioFileName.hashCode();
        }
        return Long.hashCode(this.createdAt) + ((textHash + audioHash) * 31);
    }

    public String toString() {
        String id = this.id;
        int page = this.page;
        float x = this.x;
        float y = this.y;
        MediaType type = this.type;
        String text = this.text;
        String audioFileName = this.audioFileName;
        long createdAt = this.createdAt;
        StringBuilder sb = new StringBuilder();
        sb.append("PdfSticky(id=");
        sb.append(id);
        sb.append(", page=");
        sb.append(page);
        sb.append(", x=");
        sb.append(x);
        sb.append(", y=");
        sb.append(y);
        sb.append(", type=");
        sb.append(type);
        sb.append(", text=");
        sb.append(text);
        sb.append(", audioFileName=");
        sb.append(audioFileName);
        sb.append(", createdAt=");
        sb.append(createdAt);
        sb.append(")");
        return sb.toString();
    }
}
