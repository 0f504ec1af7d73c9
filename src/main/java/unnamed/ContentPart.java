/*
 * Pairs a content type with its byte payload; the array reference is kept as passed.
 */
package unnamed;

public final class ContentPart {
    public final String contentType;
    public final byte[] data;

    public ContentPart(String contentType, byte[] data) {
        this.contentType = contentType;
        this.data = data;
    }
}
